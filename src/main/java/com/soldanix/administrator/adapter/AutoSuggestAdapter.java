/*
 * An ArrayAdapter of Items that fetches its own suggestions. Its Filter sends the typed text, once
 * it is longer than two characters, as the Prefix of a GetIntro SOAP request. The response
 * callback builds a new list of Items from the memberName fields and swaps it into mlistData.
 * getCount, getItem, getObject and getView all read mlistData rather than ArrayAdapter's own
 * storage, so the dropdown shows whatever mlistData holds when it is drawn.
 */
package com.soldanix.administrator.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.soldanix.administrator.utils.Api_Response;
import com.soldanix.administrator.utils.Constant;
import com.soldanix.administrator.winner.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class AutoSuggestAdapter extends ArrayAdapter<Items> implements Filterable {
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    /**
     * Both the filter and the response callback replace this list rather than modifying it. It
     * starts empty.
     */
    private ArrayList<Items> mlistData;
    Activity context;

    /**
     * The resource id is handed to super, but getView inflates its own layout, and super's
     * internal list stays empty.
     */
    public AutoSuggestAdapter(Activity context, int simple_spinner_dropdown_item) {
        super(context, simple_spinner_dropdown_item);
        mlistData = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public Items getItem(int position) {
        return mlistData.get(position);
    }

    /**
     * Returns the display name at a position. A position outside mlistData throws
     * IndexOutOfBoundsException.
     */
    public String getObject(int position) {
        return mlistData.get(position).getName();
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint yields FilterResults with count 0, which publishResults turns
                // into an invalidation.
                if (constraint != null) {
                    try {
                        String queryString = constraint.toString();
                        // "ab" sends no query but "abc" does. Shorter text republishes the current
                        // list unchanged.
                        if (queryString.length() > 2) {
                            ArrayList<Items> found = GetIntro_Async("GetIntro", queryString);
                            // The helper returns null when the list was empty at call time, and
                            // that becomes a fresh empty list. On the very first query this
                            // publishes count 0, and the dropdown stays invalidated until the
                            // response notifies.
                            mlistData = found != null ? found : new ArrayList<Items>();
                        }
                    } catch (Exception err) {
                        Log.d("HUS", "EXCEPTION " + err);
                    }
                    // publishResults reads only the count; the values are not copied anywhere.
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count above 0 redraws the rows. A count of 0, or null results, invalidate the
                // dropdown.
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
        // A new row is inflated on each call, and convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_layout, parent, false);
        TextView strCountry = (TextView) view.findViewById(R.id.countryName);
        strCountry.setText((mlistData.get(position)).getName());
        return view;
    }

    /**
     * Returns mlistData right after starting the request, so the filter first publishes whatever
     * the list held at that moment; this query's response then replaces the list on the UI thread
     * and notifies the dropdown.
     */
    private ArrayList<Items> GetIntro_Async(final String apiname, String prefix) {
        String soapAction = NAMESPACE + apiname;
        SoapObject request = new SoapObject(NAMESPACE, apiname);
        request.addProperty("Prefix", prefix);
        new Api_Response(context, true, request, soapAction, URL) {
            @Override
            public ArrayList<Items> response(Object output) {
                super.response(output);
                try {
                    Constant.Sop("Response=======Dashboard" + output);
                    JSONArray members = new JSONArray(output.toString());
                    // An empty array keeps the previous list and sends no notification.
                    if (members.length() > 0) {
                        // A new list, filled whole, replaces the field, so a FilterResults that
                        // holds the old list keeps its old contents.
                        ArrayList<Items> names = new ArrayList<>();
                        for (int i = 0; i < members.length(); i++) {
                            Items item = new Items();
                            item.setName(members.getJSONObject(i).getString("memberName"));
                            names.add(item);
                        }
                        mlistData = names;
                        notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            public void error(SoapFault error) {
                super.error(error);
                Constant.ToastShort(AutoSuggestAdapter.this.context, error.getMessage());
            }
        };
        if (mlistData.size() > 0)
            return mlistData;
        else return null;
    }

}
