/*
 * An ArrayAdapter of Items for spinners that shows each item's getName(). ArrayAdapter builds the
 * TextView from the given resource, and this class then overwrites its text and colors. The count,
 * the items and the ids all come from the values list passed in.
 */
package com.soldanix.administrator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldanix.administrator.winner.R;

import java.util.ArrayList;

public class Custom_spinner_Adapter extends ArrayAdapter<Items> {
    private Context context;
    private ArrayList<Items> values;

    public Custom_spinner_Adapter(Context context, int textViewResourceId,
                                  ArrayList<Items> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        // The same list reference is also given to super. It is kept here because getCount,
        // getItem and both view methods read from it.
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Items getItem(int position) {
        return values.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter throws IllegalStateException unless the resource's root view is a TextView,
        // so this cast holds whenever super succeeds.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setTextColor(context.getResources().getColor(R.color.color_black));
        label.setText(values.get(position).getName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getName());
        // Both branches set black text on a white background, so every dropdown row looks the
        // same.
        if (position % 2 == 0) {
            label.setTextColor(context.getResources().getColor(R.color.color_black));
            label.setBackgroundColor(context.getResources().getColor(R.color.colorwhite));
        } else {
            label.setTextColor(context.getResources().getColor(R.color.color_black));
            label.setBackgroundColor(context.getResources().getColor(R.color.colorwhite));

        }
        return label;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
