/*
 * Checks how the shift preferences decide which alarms TaskList creates. Ward.clockAt moves the
 * default time zone so the local hour is fixed, and Ward.shift writes a shift as Setting does.
 * alarmFor inserts one once-reminder, rebuilds alarms, clears the table again and returns the
 * trigger time or null. The cases cover times ahead of now inside the shift, times outside it, a
 * shift that has ended, and one across midnight.
 */
package com.evvidor.nursetaskminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() {
		Ward.reset();
	}

	private static int shown(Setting s) {
		// The toggle's state is read back from the drawable resource its image was created from.
		return shadowOf(((ImageButton) s.findViewById(R.id.B_setting)).getDrawable()).getCreatedFromResId();
	}

	private static int buttonValue() {
		// The -1 default tells a never-written flag apart from an explicit 0.
		return PreferenceManager.getDefaultSharedPreferences(Ward.app()).getInt("buttonValue", -1);
	}

	@Test
	public void switchingOnSchedulesRemindersInsideTheShiftAndOffCancelsThem() {
		Calendar now = Ward.clockAt(10);
		// Duration 0 with reminders off. The start shown is replaced through the picker below.
		Ward.shift(now, 0, 0);
		Ward.insertOnce("12", "Insulin", Ward.hhmm(Ward.plus(now, 120)));
		Ward.insertOnce("14", "Fluids", Ward.hhmm(Ward.plus(now, 600)));
		Robolectric.buildActivity(TaskList.class).setup();
		Setting s = Robolectric.buildActivity(Setting.class).setup().get();

		((TextView) s.findViewById(R.id.ED_durationtime)).setText("");
		// With an empty duration the button refuses with a message and the flag stays 0.
		s.findViewById(R.id.B_setting).performClick();
		assertEquals("Please enter all field", Ward.alertMessage());
		assertEquals(0, buttonValue());

		// A start an hour ago with 8 hours: Insulin at +2 h falls inside, Fluids at +10 h is past
		// the end, so one alarm results.
		Calendar start = Ward.plus(now, -60);
		s.findViewById(R.id.TV_StartTime).performClick();
		Ward.pickTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
		assertEquals(Ward.hhmm(start), Ward.text(s, R.id.TV_StartTime));
		((TextView) s.findViewById(R.id.ED_durationtime)).setText("8");
		s.findViewById(R.id.B_setting).performClick();
		assertEquals(1, buttonValue());
		assertEquals(R.drawable.enablebt, shown(s));
		assertEquals(1, Ward.alarms().size());
		Intent fires = Ward.firedBy(Ward.alarms().get(0));
		assertEquals(CreatenotiActivity.class.getName(), fires.getComponent().getClassName());
		assertEquals("12 Insulin", fires.getStringExtra("roomno") + " " + fires.getStringExtra("medicine"));

		// A second press switches off, swaps the image and cancels the alarm.
		s.findViewById(R.id.B_setting).performClick();
		assertEquals(0, buttonValue());
		assertEquals(R.drawable.disablebt, shown(s));
		assertEquals(0, Ward.alarms().size());

		// A new Setting screen reads back the stored start, the duration "8" and the off state.
		Setting again = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals(Ward.hhmm(start), Ward.text(again, R.id.TV_StartTime));
		assertEquals("8", Ward.text(again, R.id.ED_durationtime));
		assertEquals(R.drawable.disablebt, shown(again));
	}

	/** Schedules one once-reminder at the given time; returns its alarm's trigger, or null. */
	private static Calendar alarmFor(TaskList tl, Calendar at) {
		Ward.insertOnce("12", "Insulin", Ward.hhmm(at));
		// Removing before setting leaves only this reminder's alarm in the list.
		tl.removeAllAlarm();
		tl.setNewAlarm();
		// "pk!=0" matches every row, so the next call starts from an empty table.
		DataBaseManager.getDBAdapterInstance(Ward.app()).deleteRecordInDB("reminder", "pk!=0", null);
		if (Ward.alarms().isEmpty()) {
			return null;
		}
		Calendar trigger = Calendar.getInstance();
		trigger.setTimeInMillis(Ward.alarms().get(0).triggerAtTime);
		return trigger;
	}

	@Test
	public void dayShiftTakesOnlyTimesAheadInsideIt() {
		Calendar now = Ward.clockAt(10);
		TaskList tl = Robolectric.buildActivity(TaskList.class).setup().get();
		// A shift from 09:00 to 17:00 with now at 10:00: 12:00 is set for today. 09:30 has passed,
		// and 18:00 is after the end, so both give null.
		Ward.shift(Ward.plus(now, -60), 8, 1);
		Calendar inside = alarmFor(tl, Ward.plus(now, 120));
		assertEquals(Ward.hhmm(Ward.plus(now, 120)), Ward.hhmm(inside));
		assertEquals(now.get(Calendar.DAY_OF_YEAR), inside.get(Calendar.DAY_OF_YEAR));
		assertEquals(null, alarmFor(tl, Ward.plus(now, -30)));
		assertEquals(null, alarmFor(tl, Ward.plus(now, 8 * 60)));

		// A shift from 11:00 for 4 hours: 10:30 is before the start, so it gives null.
		Ward.shift(Ward.plus(now, 60), 4, 1);
		assertEquals(null, alarmFor(tl, Ward.plus(now, 30)));
	}

	@Test
	public void everyReminderGetsAnAlarmForEachDistinctTimeAfterARepeatedOne() {
		Calendar now = Ward.clockAt(10);
		TaskList tl = Robolectric.buildActivity(TaskList.class).setup().get();
		Ward.shift(Ward.plus(now, -60), 8, 1);
		String first = Ward.hhmm(Ward.plus(now, 60));
		String second = Ward.hhmm(Ward.plus(now, 120));
		// disTime repeats the first time, so three entries yield two alarms, and the later one is
		// at the second time.
		Ward.insert("12", "Fluids", first, "0", "3", first + " | " + first + " | " + second, "1");
		tl.setNewAlarm();
		assertEquals(2, Ward.alarms().size());
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(Ward.alarms().get(1).triggerAtTime);
		assertEquals(second, Ward.hhmm(last));
	}

	@Test
	public void aShiftThatHasEndedMovesToTomorrow() {
		Calendar now = Ward.clockAt(10);
		TaskList tl = Robolectric.buildActivity(TaskList.class).setup().get();
		// The shift 07:00 to 09:00 is over at 10:00, so the 08:00 reminder is set for 08:00
		// tomorrow.
		Ward.shift(Ward.plus(now, -180), 2, 1);
		Calendar tomorrow = alarmFor(tl, Ward.plus(now, -120));
		assertEquals(Ward.hhmm(Ward.plus(now, -120)), Ward.hhmm(tomorrow));
		assertEquals(Ward.plus(now, 24 * 60).get(Calendar.DAY_OF_YEAR), tomorrow.get(Calendar.DAY_OF_YEAR));
	}

	@Test
	public void shiftOverMidnightPutsEarlyHoursOnTheNextDay() {
		Calendar now = Ward.clockAt(22);
		TaskList tl = Robolectric.buildActivity(TaskList.class).setup().get();
		Calendar start = (Calendar) now.clone();
		start.set(Calendar.HOUR_OF_DAY, 17);
		start.set(Calendar.MINUTE, 40);
		// The shift runs 17:40 to 01:40. 01:05 falls inside it on the next day, while 02:05 is
		// past the end and gives null.
		Ward.shift(start, 8, 1);
		Calendar early = (Calendar) now.clone();
		early.set(Calendar.HOUR_OF_DAY, 1);
		early.set(Calendar.MINUTE, 5);
		Calendar next = alarmFor(tl, early);
		assertEquals("01:05", Ward.hhmm(next));
		assertEquals(Ward.plus(now, 24 * 60).get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
		early.set(Calendar.HOUR_OF_DAY, 2);
		assertEquals(null, alarmFor(tl, early));
	}
}
