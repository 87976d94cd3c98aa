/*
 * Click handler that opens the PreviewTheme activity from the held activity.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.PreviewTheme;

final class PreviewThemeClickListener implements View.OnClickListener {

    final ViewPageActivity activity;

    PreviewThemeClickListener(ViewPageActivity vpactivity) {
        activity = vpactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent preview = new Intent(activity, PreviewTheme.class);
        // setFlags overwrites any earlier flags instead of adding to them, so
        // FLAG_ACTIVITY_NEW_TASK is the only flag on this launch.
        preview.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(preview);
    }

}
