package com.soldanix.administrator.winner;

/**
 * Single-choice dialog; its listener gets the chosen entry or the cancel.
 */
public class SingleChoiceDialogFragment {

    public interface SingleChoiceListener {
        /**
         * position indexes list, the entries the dialog showed.
         */
        void onPositiveButtonClicked(String[] list, int position);

        void onNegativeButtonClicked();
    }
}
