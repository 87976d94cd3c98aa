/*
 * Carries a billing response code and its message; only response 0 counts as success, and toString
 * gives, for example, Not set up (response 3).
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.billing;

/**
 * Outcome of a billing call: 0 is success.
 */
public class BillingResult {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int BILLING_UNAVAILABLE = 3;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public int getResponse() {
		return response;
	}

	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
