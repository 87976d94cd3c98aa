/*
 * Cycles the system screen-off timeout through six preset values. The constructor registers a
 * TimeoutObserver on that setting. Each change posts a message to TimeoutMessageHandler, which
 * calls broadcastState. broadcastState reads the setting back and maps it to a preset index in
 * level. It then sends that index as STATUS1 on "gravity_switch_timeout_change".
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class ScreenTimeoutSwitch implements SwitchController
{
    private Context context;
    /**
     * Presets in milliseconds, indexed by level 0 to 5.
     */
    private final int[] timeoutLevels = new int[]
    {
            15000, 30000, 60000, 300000, 600000, -1
    };
    /**
     * Starts at 0 and is only resynchronised with the real setting by broadcastState. A toggle
     * before any broadcast therefore steps from 0 to 1.
     */
    private int level;
    private Handler handler;
    private TimeoutObserver observer;
    private ContentResolver resolver;
    private String settingKey;

    public ScreenTimeoutSwitch(Context context)
    {
        this.context = context;
        this.handler = new TimeoutMessageHandler(this);
        this.resolver = context.getContentResolver();
        this.settingKey = Settings.System.SCREEN_OFF_TIMEOUT;
        observer = new TimeoutObserver(this, handler);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);

        context.getContentResolver().registerContentObserver(uri, true, observer);
    }

    @Override
    public final void toggle()
    {
        // For example, level 5 wraps to 0 and writes 15000, and level 2 becomes 3 and writes
        // 300000.
        if (level >= 5) {
			level = 0;
		} else {
			level++;
		}
		
        Settings.System.putInt(resolver, settingKey, timeoutLevels[level]);
    }

    @Override
    public final void release()
    {
        if (observer != null && context != null)
        {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public final void broadcastState()
    {
        Intent intent = new Intent("gravity_switch_timeout_change");
        try
        {
            int screenTimeout = Settings.System.getInt(resolver, settingKey);
            // Values between presets round up to the next one, so 45000 gives level 2. Anything
            // above 300000 gives 4 and -1 gives 5. Zero or other negatives leave level unchanged.
            if((screenTimeout <= 15000)&&(screenTimeout > 0))
            {
            	level = 0;
            }
            else if((screenTimeout > 15000)&&(screenTimeout <= 30000))
            {
            	level = 1;
            }
            else if((screenTimeout > 30000)&&(screenTimeout <= 60000))
            {
            	level = 2;
            }
            else if((screenTimeout > 60000)&&(screenTimeout <= 300000))
            {
            	level = 3;
            }
            else if(screenTimeout > 300000)
            {
            	level = 4;
            }
            else if(screenTimeout == -1)
            {
            	level = 5;
            }
        }
        catch (Settings.SettingNotFoundException e)
        {
            // keep the previous level
        }
        intent.putExtra("STATUS1", level);
        context.sendBroadcast(intent);
    }

    @Override
    public final int getType()
    {
        return 2;
    }

}
