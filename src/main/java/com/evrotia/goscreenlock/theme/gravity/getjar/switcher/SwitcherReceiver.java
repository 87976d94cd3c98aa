/*
 * Receives the switch command broadcast for SwitcherService and acts on that service's
 * package-private controllers. A switch_state of 0 asks each non-null controller to broadcast its
 * state; 1 toggles the controller chosen by switch_type. Type 13 is toggled here on the torch
 * surface instead of through handler13, with the result kept in SwitcherService.enabled and
 * announced in a broadcast.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SwitcherReceiver extends BroadcastReceiver {
	final SwitcherService service;

	SwitcherReceiver(SwitcherService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			try {
				// Bundle.getInt returns 0 for a missing key, so extras without switch_state are
				// treated as a state query.
				switch (b.getInt("switch_state")) {
					case 0:
						if (service.handler20 != null) {
							service.handler20.broadcastState();
						}
						if (service.handler21 != null) {
							service.handler21.broadcastState();
						}
						if (service.handler15 != null) {
							service.handler15.broadcastState();
						}
						if (service.handler13 != null) {
							service.handler13.broadcastState();
						}
						if (service.ringerHandler != null) {
							service.ringerHandler.broadcastState();
						}
						break;
					case 1:
						// A missing or unlisted switch_type matches no case and does nothing.
						switch (b.getInt("switch_type")) {
							case 20:
								if (service.handler20 != null) {
									service.handler20.toggle();
								}
								break;
							case 13:
								// turnOn also returns true when it only defers the start until the
								// surface exists, so enabled can read true before the flash is
								// lit.
								if (!SwitcherService.enabled) {
									SwitcherService.enabled = service.torchSurface.turnOn();
								} else {
									SwitcherService.enabled = false;
									service.torchSurface.turnOff();
								}
								Intent torchlightStatus = new Intent("gravity_flash_light_change");
								Bundle torchBundle = new Bundle();
								// STATUS1 is 1 for on and 0 for off, the same convention as the
								// controllers' state broadcasts.
								torchBundle.putInt("STATUS1", SwitcherService.enabled ? 1 : 0);
								torchlightStatus.putExtras(torchBundle);
								service.sendBroadcast(torchlightStatus);
								break;
							case 21:
								if (service.handler21 != null) {
									service.handler21.toggle();
								}
								break;
							case 15:
								if (service.handler15 != null) {
									service.handler15.toggle();
								}
								break;
							case 5:
								if (service.ringerHandler != null) {
									service.ringerHandler.toggle();
								}
								break;
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
