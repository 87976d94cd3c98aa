package com.evrotia.goscreenlock.theme.gravity.getjar;

/**
 * Payment settings: read from res/xml/config.xml and properties.xml (ConfigXmlLoader), or set
 * while paying.
 */
public final class PayConfig {
	/**
	 * All fields are static and writable. Values read from the config files can be overwritten
	 * while paying, and fields never read stay null, 0 or false.
	 */
	public static String sponsorPayAppId;
	public static String sponsorPayToken;
	public static String tapjoyAppId;
	public static String tapjoyToken;
	public static String getJarAppId;
	public static String getJarToken;
	public static String securityKey;
	public static boolean isDiscount;
	public static boolean isLogEnabled;
	/** Prices in each channel's coins. */
	public static int getJarPrice;
	public static int sponsorPayPrice;
	public static int tapjoyPrice;
	/** The store's public key for in-app billing; the theme has none configured. */
	public static String iabPublicKey = "";
	/** The GetJar product being bought, kept for the reports. */
	public static String productId;
}
