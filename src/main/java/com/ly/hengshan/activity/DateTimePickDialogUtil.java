package com.ly.hengshan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog that writes the chosen date ("yyyy-MM-dd") into a TextView. It starts at
 * initDateTime when given (same format), else at the date the TextView shows, else today.
 */
public class DateTimePickDialogUtil {

	private static final String FORMAT = "yyyy-MM-dd";

	private final Activity activity;
	private final String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * Shows the picker with no date limits and returns it.
	 */
	public AlertDialog dateTimePicKDialog(TextView inputDate) {
		return dateTimePicKDialog(inputDate, 0, 0);
	}

	/**
	 * Shows the picker limited to minDate..maxDate (ms; 0 for no limit) and returns it.
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate, long minDate, long maxDate) {
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.setCalendarViewShown(false);
		if (minDate > 0) {
			datePicker.setMinDate(minDate);
		}
		if (maxDate > 0) {
			datePicker.setMaxDate(maxDate);
		}
		Calendar start = initialDate(inputDate.getText().toString());
		datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
				start.get(Calendar.DAY_OF_MONTH));
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("选择日期")
				.setView(datePicker)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar chosen = Calendar.getInstance();
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
		return dialog;
	}

	private Calendar initialDate(String shown) {
		Calendar calendar = Calendar.getInstance();
		String text = TextUtils.isEmpty(initDateTime) ? shown : initDateTime;
		try {
			calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text));
		} catch (ParseException e) {
			// not a date: start today
		}
		return calendar;
	}
}
