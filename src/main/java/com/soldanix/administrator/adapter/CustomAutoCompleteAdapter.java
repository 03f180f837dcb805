package com.soldanix.administrator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Dropdown adapter over the names the server returned; the server has already matched them, so
 * its filter offers every name of the list as it stands.
 */
public class CustomAutoCompleteAdapter extends ArrayAdapter<String> {
    private final ArrayList<String> names;

    public CustomAutoCompleteAdapter(Context context, ArrayList<String> names) {
        super(context, android.R.layout.simple_dropdown_item_1line, names);
        // This is the same list the ArrayAdapter holds, so names added to it later are what the
        // filter hands back.
        this.names = names;
    }

    @Override
    public Filter getFilter() {
        // Every filter pass returns the whole list as it stands, whatever the typed text, so
        // narrowing the names is left to whoever fills the list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = names;
                results.count = names.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The rows already come from the shared list, so redrawing is all that is needed;
                // an empty list shows no rows.
                notifyDataSetChanged();
            }
        };
    }
}
