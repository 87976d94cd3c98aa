/*
 * Sets this activity's window brightness to the system brightness setting when created, then posts
 * message 1 to a BrightnessHandler after 10 ms.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = getScreenBrightness(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Maps the 0-255 setting onto the window's 0.0-1.0 range, e.g. 128 gives about 0.502.
        lp.screenBrightness = Float.valueOf(brightness / 255.0f);
        getWindow().setAttributes(lp);

		handler = new BrightnessHandler(this);
		handler.sendEmptyMessageDelayed(1, 10);
	}

	private static int getScreenBrightness(Context context){
		// Stays 0 if the setting cannot be read, which sets the window brightness to 0.
		int brightValue = 0;
		ContentResolver cr = context.getContentResolver();  
		try {
			brightValue = Settings.System.getInt(  
					cr, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brightValue;
	}
	
}
