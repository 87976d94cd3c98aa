/*
 * A dialog in the MyDialog style whose back-key release decides how the activity exits. The dialog
 * always dismisses itself first. When isFromGolocker is set, it starts the detail or manage ad
 * action, passing the theme name plus a space, and finishes. Otherwise it shows a received
 * interstitial ad with a toast and leaves the activity open, or finishes when no ad is ready.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

final class ExitDialog extends Dialog {
	private final DialogActivity activity;

	public ExitDialog(DialogActivity activity, Context context) {
		super(context, R.style.MyDialog);
		this.activity = activity;
	}

	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			if(activity.isFromGolocker) {
				if(activity.isFromDetail) {
					Intent intent = new Intent("action_show_ad_detail");
					intent.putExtra("name", activity.getString(R.string.theme_name) + " ");
					activity.startActivity(intent);
				}
				else {
					Intent intent = new Intent("action_show_ad_manage");
					intent.putExtra("name", activity.getString(R.string.theme_name) + " ");
					activity.startActivity(intent);
				}
				activity.finish();
			}
			else if(activity.adReceived && activity.interstitialAd != null) {
				try {
					activity.interstitialAd.show();
					Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.theme_name) 
							+ " " + activity.getResources().getString(R.string.ads_toust), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				activity.finish();
			}
		}
		else {
			// Returning false reports keys other than back as unhandled.
			handled = false;
		}

		return handled;
	}
}
