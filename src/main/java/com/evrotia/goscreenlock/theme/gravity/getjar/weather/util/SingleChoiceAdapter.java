/*
 * Supplies the rows of a single-choice dialog list, each a label from the DialogBuilder's items
 * and a radio button checked only at builder.checkedItem.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

final class SingleChoiceAdapter extends BaseAdapter {

    DialogBuilder builder;
    private LayoutInflater inflater;
    
    public SingleChoiceAdapter(DialogBuilder builder, CancelOnTouchDialog dialog) {
        this.builder = builder;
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
        // Only new rows are inflated; recycled rows are rebound below.
        if (convertView == null) {
            LinearLayout item = (LinearLayout) inflater.inflate(
                    R.layout.weather_dialog_single_choice_item, null);
           
            convertView = item;
        }
        TextView text = (TextView) convertView.findViewById(R.id.single_item_text);
        RadioButton radio = (RadioButton) convertView.findViewById(R.id.single_item_ratiobutton);
        
        text.setText(builder.items[position]);
        // Both branches set the radio, so a recycled row drops a stale check; with checkedItem 2,
        // only row 2 shows as checked.
        if (position == builder.checkedItem) {
            radio.setChecked(true);
        } else {
            radio.setChecked(false);
        }
        return convertView;
    }
}
