/*
 * Static helpers used across the app: console printing, toasts, front-camera lookup, keyboard
 * hiding, a connectivity check, a date picker that writes into a TextView, and date and time
 * checks against the current clock. The checks toast a message and return false when input breaks
 * a rule. Each helper works only on the Context or view passed in and keeps no state.
 */
package com.soldanix.administrator.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Constant
{


	public static void Sop(String msg){
		try {
			System.out.println(msg);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void Log(String log, String msg){
		try {

		}catch (Exception e){
			e.printStackTrace();
		}
	}


	public static void ToastShort(Context context, String message)
	{
		try {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public static void ToastLong(Context context, String message)
	{
		try {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Scans camera indices in order and returns the first front-facing one, or -1 when there is
	 * none, including on a device with zero cameras.
	 */
	public static int findFrontFacingCamera() {
		int cameraId = -1;

		// search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		Log("No of Camera",numberOfCameras+"");
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}



	public static  void hidekeyboard(Context context, View view){
		InputMethodManager imm =(InputMethodManager)context. getSystemService(Context. INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}


	/**
	 * Hide keyboard
	 */
	public static void hideSoftKeyboard(Activity activity) {
		Sop("Hide keyboard=====");
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the method returns without
		// hiding anything.
		if(currentFocus == null)return;
		inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	/**
	 * Request focus for the given view
	 */
	public void showSoftKeyboard(View view) {
		view.requestFocus();
	}




	public static boolean isNetConnected(Context ctx)
	{
		ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// True only when an active network exists and reports itself both available and connected;
		// the null check comes first so the later calls are never made on null.
		return conMgr.getActiveNetworkInfo() != null &&
				conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Opens a date picker preset to today and writes the chosen date into textView as
	 * day/month/year, without zero padding.
	 */
	public static void setDatePicker(Context ctx,final TextView textView, final String type){
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		final int date = cal.get(Calendar.DATE);
		DatePickerDialog datePicker = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The picker's months start at 0, so 1 is added; day 5 of monthOfYear 0 is written
				// as 5/1 followed by the year.
				monthOfYear = monthOfYear+1;
				String str_dare = dayOfMonth+"/"+monthOfYear+"/"+year;
				textView.setText(str_dare);
			}
		}, year, month, date);
		datePicker.show();
	}



	/**
	 * Checks dates in dd/MM/yyyy form against each other or today, chosen by key: from, tour or
	 * to. It toasts and returns false on a broken rule, and returns true otherwise, including for
	 * any other key or unparsable text.
	 */
	public static boolean compareDate(Context ctx,String start_date,String end_date,String key)
	{

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// Formatting today and parsing it back drops the time of day, so curDate is today's
			// midnight and compares equal to a same-day input.
			String cur_date = sdf.format(Calendar.getInstance().getTime());
			// An empty argument keeps this current instant with its time of day, not a parsed
			// midnight.
			Date strartDate=new Date();
			Date endDate=new Date();
			Date curDate=new Date();
			curDate = sdf.parse(cur_date);
			if(!TextUtils.isEmpty(end_date))
				endDate = sdf.parse(end_date);
			if(!TextUtils.isEmpty(start_date))
				strartDate = sdf.parse(start_date);
			if (key.equalsIgnoreCase("from")) {
				if (curDate.before(strartDate)) {
					ToastShort(ctx,"from date should not be greater than current date");
					return false;
				} else
					return true;
			}
			else if(key.equalsIgnoreCase("tour")){
				if (endDate.before(strartDate))
				{
					ToastShort(ctx,"to date should not be greater than from date");
					return false;
				} else
					return true;
			}
			else if(key.equalsIgnoreCase("to")){
				// Today itself passes, since after() is false for equal dates; the start check
				// runs only once the end date is not in the future.
				if (endDate.after(curDate)) {
					ToastShort(ctx,"to date should not be greater than current date");
					return false;
				} else if (endDate.before(strartDate)) {
					ToastShort(ctx,"to date should not be greater than from date");
					return false;
				} else
					return true;
			}
		}catch(ParseException e){
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Accepts an HH:mm input that is now or later today, writes it into the EditText and returns
	 * true; otherwise it toasts and returns false. At 14:30, inputs 14:45 and 14:30 pass and 13:59
	 * fails on the hour. Input with no colon throws instead of returning.
	 */
	public static boolean comparePickerTime(Context ctx,EditText time,String input_time){

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String formattedDate = df.format(c.getTime());
		String[] real_time = formattedDate.split(":");
		String[] ip_time = input_time.split(":");
		int cur_hours = Integer.parseInt(real_time[0].trim());
		int ip_hours = Integer.parseInt(ip_time[0].trim());
		int cur_min = Integer.parseInt(real_time[1].trim());
		int ip_min = Integer.parseInt(ip_time[1].trim());
		if(ip_hours >= cur_hours)
		{
			if(ip_hours > cur_hours || ip_min >= cur_min){
				time.setText(input_time);
				return true;
			}
			else{
				Constant.ToastShort(ctx,"You cannot select the previous time");
				return false;
			}
		}else{
			Constant.ToastShort(ctx,"You cannot select the previous time");
			return false;
		}
	}

	/**
	 * For type user, true only when the input has the current hour and a minute not after the
	 * current one, so at 10:20 input 10:15 passes and 09:50 fails; any other type needs an exact
	 * HH:mm match. Parts are not trimmed here, so spaces make parsing throw.
	 */
	private static boolean compareTime(Context ctx,String input_time,String type)
	{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String formattedDate = df.format(c.getTime());
		String[] real_time = formattedDate.split(":");
		String[] ip_time = input_time.split(":");
		int cur_hours = Integer.parseInt(real_time[0]);
		int ip_hours = Integer.parseInt(ip_time[0]);
		int cur_min = Integer.parseInt(real_time[1]);
		int ip_min = Integer.parseInt(ip_time[1]);
		if(type.equalsIgnoreCase("user")){
			if ((cur_hours == ip_hours) && (cur_min >= ip_min)) {
				return true;
			} else {
				return false;
			}
		}
		else
		{
			if (formattedDate.equals(input_time)) {
				return true;
			} else {
				return false;
			}
		}

	}


}
