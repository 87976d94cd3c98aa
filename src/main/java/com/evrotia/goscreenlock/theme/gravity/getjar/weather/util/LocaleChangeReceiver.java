/*
 * Closes PopularcityActivity when a broadcast arrives and the default locale's language is
 * Chinese.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LocaleChangeReceiver extends BroadcastReceiver {
        
        final PopularcityActivity activity;
        
        LocaleChangeReceiver(PopularcityActivity context) {
            this.activity = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The check reads the process default locale rather than anything in the intent, and
            // the language-code match ignores case.
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language.equalsIgnoreCase("zh")) {
                activity.finish();
            }
        }
    }
