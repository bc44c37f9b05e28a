package com.evvidor.nursetaskminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Test helpers: the app's static state reset, a local clock at a chosen hour, rows and a shift. */
final class Ward {
	private static final TimeZone ZONE = TimeZone.getDefault();

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Clears what outlives a test in statics: the shared database and Global's flags. */
	static void reset() {
		TimeZone.setDefault(ZONE);
		DataBaseManager.instance = null;
		Global.setSetUpdate(0);
		Global.setReSechedule(false);
		Global.setAppRunning(false);
		Global.getList_Task().clear();
	}

	/** Moves the default time zone so that the local hour is now the given one. */
	static Calendar clockAt(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = ((hour - utc) % 24 + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
		return Calendar.getInstance();
	}

	static Calendar plus(Calendar from, int minutes) {
		Calendar c = (Calendar) from.clone();
		c.add(Calendar.MINUTE, minutes);
		return c;
	}

	static String hhmm(Calendar c) {
		return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	/** Stores a shift as Setting does, and reminders on (1) or off (0). */
	static void shift(Calendar start, int duration, int buttonValue) {
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putInt("hours", start.get(Calendar.HOUR_OF_DAY)).putInt("min", start.get(Calendar.MINUTE))
				.putInt("day", start.get(Calendar.DAY_OF_MONTH)).putInt("month", start.get(Calendar.MONTH))
				.putInt("year", start.get(Calendar.YEAR)).putInt("duration", duration)
				.putInt("buttonValue", buttonValue).putInt("uniquevalue", 0).commit();
	}

	/** Reminders on, a shift from an hour ago for 8 hours, and once-reminders due 1, 2, ... hours ahead. */
	static void dueInShift(String... roomsAndMedicines) {
		Calendar now = clockAt(10);
		shift(plus(now, -60), 8, 1);
		for (int i = 0; i < roomsAndMedicines.length; i += 2) {
			insertOnce(roomsAndMedicines[i], roomsAndMedicines[i + 1], hhmm(plus(now, 30 * (i + 2))));
		}
	}

	static void insert(String room, String medicine, String time, String hours, String times,
			String disTime, String isEvery) {
		ContentValues row = new ContentValues();
		row.put("roomNo", room);
		row.put("mediName", medicine);
		row.put("time", time);
		row.put("status", "0");
		row.put("hours", hours);
		row.put("times", times);
		row.put("disTime", disTime);
		row.put("isEvery", isEvery);
		DataBaseManager.getDBAdapterInstance(app()).insert("reminder", row);
	}

	static void insertOnce(String room, String medicine, String time) {
		insert(room, medicine, time, "0", "0", time, "0");
	}

	static Cursor rows() {
		return DataBaseManager.getDBAdapterInstance(app()).rawQuery("SELECT * FROM reminder ORDER BY pk");
	}

	static String col(Cursor c, String name) {
		return c.getString(c.getColumnIndex(name));
	}

	static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	static Intent firedBy(ShadowAlarmManager.ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a time in the time dialog that is open, and presses its OK. */
	static void pickTime(int hour, int minute) {
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
