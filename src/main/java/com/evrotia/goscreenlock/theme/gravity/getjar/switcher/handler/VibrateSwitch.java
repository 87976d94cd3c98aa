/*
 * Turns vibration on and off through AudioManager. It keeps the ringer mode in step with the
 * vibrate settings for notifications and ringer. The constructor registers a VibrateReceiver for
 * vibrate-setting changes. That receiver calls broadcastState, which sends
 * "gravity_switch_vibrate_change" with STATUS1 1 or 0.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class VibrateSwitch implements SwitchController
{
    private AudioManager audioManager;
    private Context context;
    private IntentFilter filter;
    private VibrateReceiver receiver;
    
    public VibrateSwitch(Context context)
    {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        receiver = new VibrateReceiver(this);
        filter = new IntentFilter();
        filter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Vibration counts as on if either the notification or the ringer type is VIBRATE_SETTING_ON.
     * Only both off reads as off.
     */
    private boolean isVibrateOn()
    {
        boolean retValue = true;
        if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON   
                || audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON)
        {
            retValue = true;
        }else
        {
            retValue = false;
        }
        return retValue;
    }

    @Override
    public final void toggle()
    {
        int mode = audioManager.getRingerMode();
        // Silent becomes vibrate. Both vibrate types are switched on first, then the ringer mode
        // changes.
        if (mode == AudioManager.RINGER_MODE_SILENT)
        {
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);

            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE)
        {
            // Vibrate mode goes back to silent, with both vibrate types switched off.
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            
        }else
        {
            // In normal mode the ringer mode is left alone and only the two vibrate settings flip
            // together. For example, one on and one off reads as on, so both become off.
            if (!isVibrateOn())
            {
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                
            } else
            {
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                
            }
        }
    }

    @Override
    public final void broadcastState()
    {
        Intent intent = new Intent("gravity_switch_vibrate_change");
        // STATUS1 reflects only the vibrate settings, not the ringer mode.
        if(isVibrateOn())
        {
        	intent.putExtra("STATUS1", 1);
        }
        else
        {
        	intent.putExtra("STATUS1", 0);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public final void release()
    {
        if(receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public final int getType()
    {
        return 6;
    }
}
