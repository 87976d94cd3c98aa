/*
 * Service that owns the switch controllers and the torch surface and routes switch commands to
 * them. onCreate builds five controllers from the factory, adds a tiny overlay window holding the
 * torch surface so the camera has a preview display, and registers SwitcherReceiver for the
 * command action. Each start re-broadcasts the controllers' states by calling the receiver
 * directly. onDestroy unregisters the receiver first, then releases the controllers and removes
 * the overlay.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.SwitchHandlerFactory;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.SwitchController;

public class SwitcherService extends Service {
	/**
	 * Torch flag read and written by SwitcherReceiver; being static it starts false in each new
	 * process and is not reset by onDestroy.
	 */
	public static boolean enabled = false;
	WindowManager windowManager;
	WindowManager.LayoutParams overlayParams;
	
	FlashTorchSurface torchSurface=null;
	
	/**
	 * Package-private so SwitcherReceiver can reach them; each use checks them for null.
	 */
	SwitchController handler20;
	SwitchController handler21;
	SwitchController handler15;
	SwitchController handler13;
	SwitchController ringerHandler;
	BroadcastReceiver switchReceiver;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler20 = SwitchHandlerFactory.getInstance().createHandler(this, 20);
		handler21 = SwitchHandlerFactory.getInstance().createHandler(this, 21);
		handler15 = SwitchHandlerFactory.getInstance().createHandler(this, 15);
		ringerHandler = SwitchHandlerFactory.getInstance().createHandler(this, 5);
		handler13 = SwitchHandlerFactory.getInstance().createHandler(this, 13);
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		torchSurface = new FlashTorchSurface(this);
		torchSurface.setBackgroundColor(0xff000000);
		overlayParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT needs the system-alert-window permission; at 1x1 in the top-right
		// corner the view still gets a real surface.
		overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		overlayParams.format = 1;
		overlayParams.width  = 1;
		overlayParams.height = 1;
		overlayParams.gravity = Gravity.TOP | Gravity.RIGHT;
		// Not focusable and not touch-modal, so the overlay takes no key input and touches outside
		// it go to other windows.
		overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// The surface is created asynchronously after this; a torch start requested before then is
		// held as pending.
		windowManager.addView(torchSurface, overlayParams);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.gravity.switch");
		switchReceiver = new SwitcherReceiver(this);
		registerReceiver(switchReceiver, filter);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The lock screen asks for the switch states before the service is up: answer on each start.
		switchReceiver.onReceive(this, new Intent().putExtra("switch_state", 0));
	}

	@Override
	public void onDestroy() {
		// Unregistering first means no command reaches a controller after it is released.
		unregisterReceiver(switchReceiver);
		try {
			if (handler20 != null) {
				handler20.release();
			}
			if (handler21 != null) {
				handler21.release();
			}
			if (handler15 != null) {
				handler15.release();
			}
			if (ringerHandler != null) {
				ringerHandler.release();
			}
			if (handler13 != null) {
				handler13.release();
			}
			// Removing the view destroys its surface, and surfaceDestroyed releases any camera
			// still held.
			windowManager.removeView(torchSurface);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}	
}
