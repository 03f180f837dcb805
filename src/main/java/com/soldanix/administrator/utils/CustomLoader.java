/*
 * Full-screen dialog used as a loading indicator; only the theme constructor inflates the
 * progress_view layout, so the other constructors show no content unless callers set one.
 */
package com.soldanix.administrator.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.soldanix.administrator.winner.R;

public class CustomLoader extends Dialog {
	public CustomLoader(Context context) {
		super(context);
	}

	public CustomLoader(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.progress_view);

	}

	public CustomLoader(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
