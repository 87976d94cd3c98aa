/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.getjar.sdk.listener.EnsureUserAuthListener;

public final class UserAuth {
    private final GetJarContext context;

    public UserAuth(GetJarContext context) {
        this.context = context;
    }

    /** Signs in with the device's first Google account, or as a guest when there is none. */
    public void ensureUserAsync(String title, final EnsureUserAuthListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Account[] accounts = AccountManager.get(context.context).getAccountsByType("com.google");
                listener.userAuthCompleted(new User(accounts.length > 0 ? accounts[0].name : "guest"));
            }
        }).start();
    }
}
