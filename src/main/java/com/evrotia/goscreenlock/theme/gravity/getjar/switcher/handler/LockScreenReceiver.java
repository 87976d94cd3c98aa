package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin receiver with no overrides, using DeviceAdminReceiver's default callbacks.
 */
public class LockScreenReceiver extends DeviceAdminReceiver {
}
