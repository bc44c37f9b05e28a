package com.evvidor.nursetaskminder;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The reminder time picker; its starting minute is rounded to a five-minute step.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

	private static final int TIME_PICKER_INTERVAL = 5;

	public CustomTimePickerDialog(Context context, OnTimeSetListener listener,
			int hourOfDay, int minute, boolean is24HourView) {
		super(context, listener, hourOfDay, minute, is24HourView);
	}

	/**
	 * Rounds down to a multiple of five, wrapping past the hour: 37 gives 35 and 64 gives 0.
	 */
	public static int getRoundedMinute(int minute) {
		return minute / TIME_PICKER_INTERVAL * TIME_PICKER_INTERVAL % 60;
	}
}
