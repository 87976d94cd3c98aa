/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import com.getjar.sdk.listener.LicenseListener;

public final class Licensing {
    public Licensing(GetJarContext context) {
    }

    /** The stand-in holds no licences: every product is reported unlicensed. */
    public void isUnmanagedProductLicensedAsync(final String productId, final LicenseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.licenseEvent(productId, false);
            }
        }).start();
    }
}
