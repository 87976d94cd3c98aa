/*
 * Makes a tapped row the single selection: it stores the position in the builder, redraws the list
 * so only that row's radio is checked, then reports the index to singleChoiceListener without
 * dismissing the dialog.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
    
    private SingleChoiceAdapter adapter;
    CancelOnTouchDialog dialog;
    DialogBuilder builder;
    
    SingleChoiceClickListener(DialogBuilder builder, SingleChoiceAdapter adapter, CancelOnTouchDialog dialog) {
        this.builder = builder;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.checkedItem = position;
        adapter.notifyDataSetChanged();
        // Called without a null check, so single-choice mode needs a listener set.
        builder.singleChoiceListener.onClick(dialog, builder.checkedItem);
    }
    
}
