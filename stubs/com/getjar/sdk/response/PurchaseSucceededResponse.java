/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk.response;

import java.io.Serializable;

public final class PurchaseSucceededResponse implements Serializable {
    private final String productId;

    public PurchaseSucceededResponse(String productId) {
        this.productId = productId;
    }
}
