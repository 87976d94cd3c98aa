/*
 * A dialog click listener that does nothing, used for the negative button of the located-city
 * dialog so that pressing it leaves all state unchanged.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
	
	final LocateHandler parent;
	NoOpClickListener(LocateHandler handler) {
		parent = handler;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing...
    }
}
