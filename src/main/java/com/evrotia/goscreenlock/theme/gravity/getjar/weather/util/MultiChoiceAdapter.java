/*
 * Supplies the rows of a multi-choice dialog list, each a text label and a checkbox, drawing both
 * from the DialogBuilder's items and checkedStates arrays at bind time.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

final class MultiChoiceAdapter extends BaseAdapter {
    DialogBuilder builder;
    private LayoutInflater inflater;
    CancelOnTouchDialog dialog;
    
    public MultiChoiceAdapter(DialogBuilder builder, CancelOnTouchDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
        // Rows are inflated with the dialog's own inflater.
        inflater = dialog.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return builder.items.length;
    }

    /**
     * The list does not use items or ids; every row reports null and id 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; recycled rows are rebound below.
            LinearLayout item = (LinearLayout) inflater.inflate(
                    R.layout.weather_dialog_multi_choice_item, null);

            convertView = item;
        }
        TextView text = (TextView) convertView.findViewById(R.id.multi_item_text);
        CheckBox checkBox = (CheckBox) convertView
                .findViewById(R.id.multi_item_checkbox);
        text.setText(builder.items[position]);
        // The checkbox is set from checkedStates on every bind, so a recycled row never keeps
        // another row's state.
        checkBox.setChecked(builder.checkedStates[position]);
        return convertView;
    }
}
