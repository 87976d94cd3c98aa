/*
 * Toggles the checkbox of a tapped multi-choice row, stores the new value in the builder's
 * checkedStates and reports it to multiChoiceListener, leaving the dialog open.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
    
    DialogBuilder builder;
    CancelOnTouchDialog dialog;
    
    MultiChoiceClickListener(DialogBuilder builder, CancelOnTouchDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.multi_item_checkbox);
        // The new state is the inverse of what the row's checkbox shows; multiChoiceListener is
        // called without a null check, so it must be set for this mode.
        builder.checkedStates[position] = !checkBox.isChecked();
        checkBox.setChecked(builder.checkedStates[position]);
        builder.multiChoiceListener.onClick(dialog, position, builder.checkedStates[position]);
    }
}
