/*
 * Declares an activity that adds nothing to Activity's own behaviour.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Activity;

public class ForSearch extends Activity
{
}
