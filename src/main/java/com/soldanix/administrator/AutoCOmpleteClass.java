/*
 * An activity with a member search box whose suggestions come from a SOAP lookup. Each non-empty
 * text change that is not caused by picking a suggestion sends the typed text as the Prefix of a
 * GetIntro request. The response is a JSON array of objects with a memberName field; those names
 * refill the shared spid_items list, which is then wrapped in a new CustomAutoCompleteAdapter and
 * shown in the dropdown. Touching the box also opens the dropdown, and picking an entry shows it
 * in a toast.
 */
package com.soldanix.administrator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soldanix.administrator.adapter.CustomAutoCompleteAdapter;
import com.soldanix.administrator.adapter.Items;
import com.soldanix.administrator.utils.Api_Response;
import com.soldanix.administrator.utils.Constant;
import com.soldanix.administrator.winner.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class AutoCOmpleteClass extends AppCompatActivity {

    /**
     * The SOAP action is built as this namespace followed by the method name, so the GetIntro
     * request uses the namespace plus "GetIntro".
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    AutoCompleteTextView memberSearch;
    /**
     * One list is shared by the adapter built in onCreate and by every response, which clears and
     * refills it in place.
     */
    ArrayList<String> spid_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_layout);

        memberSearch = (AutoCompleteTextView) findViewById(R.id.search);


        // The list is created empty before the first adapter wraps it, so the dropdown starts with
        // no entries.
        spid_items = new ArrayList<>();

        memberSearch.setOnItemClickListener(onItemClickListener);

        CustomAutoCompleteAdapter adapters = new CustomAutoCompleteAdapter(AutoCOmpleteClass.this, spid_items);

        // AutoCompleteTextView treats a threshold of 0 or less as 1, so one typed character is
        // enough for filtering.
        memberSearch.setThreshold(0);
        memberSearch.setAdapter(adapters);

        memberSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
            }
        });
        memberSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The dropdown opens on every touch event, not only taps. Returning false lets the
                // widget still handle the touch for focus and cursor placement.
                memberSearch.showDropDown();
                return false;
            }
        });
        memberSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Clearing the box sends no request, so the list keeps the last results.
                if (s.length() != 0) {

                    // Picking a suggestion rewrites the text before the item click listener runs;
                    // that one change, made while the widget performs the completion, sends no
                    // lookup, and the next keystroke queries again.
                    if (!memberSearch.isPerformingCompletion()) {
                        GetIntro_Async("GetIntro", s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Toast.makeText(AutoCOmpleteClass.this, "Clicked item " + parent.getItemAtPosition(position), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Typing "ab", for example, sends GetIntro with the property Prefix = "ab". Constructing
     * Api_Response is the only step taken, and no method is called on it afterwards.
     */
    private void GetIntro_Async(final String apiname, String prefix) {
        String soapAction = NAMESPACE + apiname;
        SoapObject request = new SoapObject(NAMESPACE, apiname);
        request.addProperty("Prefix", prefix);
        new Api_Response(AutoCOmpleteClass.this, true, request, soapAction, URL) {
            @Override
            public ArrayList<Items> response(Object output) {
                super.response(output);
                try {
                    Constant.Sop("Response=======Dashboard" + output);
                    JSONArray members = new JSONArray(output.toString());
                    // An empty array leaves the earlier names in spid_items, so the dropdown keeps
                    // showing the last non-empty result.
                    if (members.length() > 0) {
                        spid_items.clear();
                        for (int i = 0; i < members.length(); i++) {
                            spid_items.add(members.getJSONObject(i).getString("memberName"));
                        }
                    }
                    // A fresh adapter is set for each response instead of notifying the existing
                    // one. Both adapters wrap the same spid_items list.
                    CustomAutoCompleteAdapter adapters = new CustomAutoCompleteAdapter(AutoCOmpleteClass.this, spid_items);
                    memberSearch.setAdapter(adapters);
                    memberSearch.showDropDown();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Results reach the screen through spid_items and the adapter, not through this
                // return value.
                return null;
            }

            @Override
            public void error(SoapFault error) {
                super.error(error);
                // The fault's message is shown as a short toast.
                Constant.ToastShort(AutoCOmpleteClass.this, error.getMessage());
            }
        };
    }
}
