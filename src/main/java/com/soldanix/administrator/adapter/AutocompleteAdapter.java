/*
 * An ArrayAdapter over a raw list of Country objects held in mCountry, which the constructor
 * creates empty. Its filter republishes mCountry as it is for any non-null text. publishResults
 * notifies a change when the list has entries and invalidates the dropdown otherwise. getView
 * inflates a row for each position and shows the country's name.
 */
package com.soldanix.administrator.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.soldanix.administrator.utils.Country;
import com.soldanix.administrator.winner.R;

import java.util.ArrayList;

public class AutocompleteAdapter extends ArrayAdapter implements Filterable {
    /**
     * The list is a raw type. Elements are cast to Country in getItem and getView, so any other
     * element type throws ClassCastException there.
     */
    private ArrayList mCountry;
    private String COUNTRY_URL = "http://demo.hackerkernel.com/jqueryui_autocomplete_dropdown_with_php_and_json/country.php?term=";

    public AutocompleteAdapter(Context context, int simple_spinner_dropdown_item) {
        super(context, simple_spinner_dropdown_item);
        mCountry = new ArrayList();
    }

    @Override
    public int getCount() {
        return mCountry.size();
    }

    @Override
    public Country getItem(int position) {
        return (Country) mCountry.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint gives count 0, so the dropdown is invalidated.
                if (constraint != null) {
                    try {
                        constraint.toString();
                    } catch (Exception err) {
                        Log.d("HUS", "EXCEPTION " + err);
                    }
                    // The published values and count come straight from mCountry. For example, an
                    // empty list publishes 0 whatever was typed.
                    filterResults.values = mCountry;
                    filterResults.count = mCountry.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return myFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is ignored.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_layout, parent, false);
        Country country = (Country) mCountry.get(position);
        TextView strCountry = (TextView) view.findViewById(R.id.countryName);
        strCountry.setText(country.getName());
        return view;
    }
}
