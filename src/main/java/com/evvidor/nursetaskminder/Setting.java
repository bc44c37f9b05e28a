/*
 * Edits the shift kept in default SharedPreferences and switches reminders on or off. onCreate
 * shows the stored start, duration and on/off state. The start label opens a 24-hour picker whose
 * result is saved with today's date. The toggle button either switches off and cancels alarms, or
 * saves the entered duration, switches on and has TaskList rebuild its alarms. It works through
 * the TaskList instance held in TaskList.tl.
 */
package com.evvidor.nursetaskminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The shift: its start ("hours", "min" and the date it was set as "day", "month", "year"), its
 * "duration" in hours, and reminders on or off ("buttonValue"), which TaskList schedules from.
 */
public class Setting extends Activity {

	TextView tv_startTime;
	EditText ed_duration;
	ImageButton b_setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		tv_startTime = (TextView) findViewById(R.id.TV_StartTime);
		ed_duration = (EditText) findViewById(R.id.ED_durationtime);
		b_setting = (ImageButton) findViewById(R.id.B_setting);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The defaults of 0 hours and 1 minute show "00:01" until a start is picked.
		showStartTime(prefs.getInt("hours", 0), prefs.getInt("min", 1));
		// Without a stored duration the field stays empty instead of showing 0. The button then
		// refuses to switch on until a duration is typed.
		if (prefs.contains("duration")) {
			ed_duration.setText(String.valueOf(prefs.getInt("duration", 0)));
		}
		showState(prefs.getInt("buttonValue", 0));

		tv_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker reads the preferences at click time, so it opens at the last saved
				// start rather than the one read in onCreate.
				new TimePickerDialog(Setting.this, startTimeListener, prefs.getInt("hours", 0),
						prefs.getInt("min", 1), true).show();
			}
		});

		b_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button toggles on the stored flag, not on the image shown.
				if (prefs.getInt("buttonValue", 0) == 1) {
					prefs.edit().putInt("buttonValue", 0).commit();
					TaskList.tl.removeAllAlarm();
					showState(0);
				} else if (ed_duration.getText().toString().trim().length() == 0) {
					AlertDialog.Builder alert = new AlertDialog.Builder(Setting.this);
					alert.setTitle("Taskminder");
					alert.setMessage("Please enter all field");
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alert.create();
					alert.show();
				} else {
					// Duration and flag are written in one commit before the alarms are rebuilt
					// from them.
					prefs.edit().putInt("duration",
							Integer.parseInt(ed_duration.getText().toString().trim()))
							.putInt("buttonValue", 1).commit();
					// Cancelling first keeps alarms from an earlier on-state from staying next to
					// the new set.
					TaskList.tl.removeAllAlarm();
					TaskList.tl.setNewAlarm();
					showState(1);
				}
			}
		});
	}

	private final TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar today = Calendar.getInstance();
			// The date stored is the day the time is picked, which together with hour and minute
			// fixes the shift's start.
			PreferenceManager.getDefaultSharedPreferences(Setting.this).edit()
					.putInt("hours", hourOfDay).putInt("min", minute)
					.putInt("day", today.get(Calendar.DAY_OF_MONTH))
					.putInt("month", today.get(Calendar.MONTH))
					.putInt("year", today.get(Calendar.YEAR)).commit();
			showStartTime(hourOfDay, minute);
		}
	};

	private void showStartTime(int hour, int minute) {
		// Pads both fields to two digits, so 9 and 5 show as "09:05".
		tv_startTime.setText(String.format("%02d:%02d", hour, minute));
	}

	private void showState(int buttonValue) {
		b_setting.setImageResource(buttonValue == 1 ? R.drawable.enablebt : R.drawable.disablebt);
	}
}
