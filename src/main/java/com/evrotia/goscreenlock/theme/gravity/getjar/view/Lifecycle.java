/*
 * Callbacks a view can implement to follow its host's create, start, resume, pause and stop steps
 * and to save or restore state in a Bundle.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.os.Bundle;

public interface Lifecycle
{

	public abstract void onCreate(Bundle bundle);

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onSaveState(Bundle bundle);

	public abstract void onRestoreState(Bundle bundle);
}
