/*
 * Drives TaskList and SetReminder through their views and checks the rows kept in the reminder
 * table. The helpers click the list's add button or a row, take the SetReminder intent the list
 * started, pause the list and build SetReminder from that intent. They then type into its fields
 * and press set. Ward.reset drops the shared helper before each test, so the database used is the
 * one of the current test's application.
 */
package com.evvidor.nursetaskminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	@Before
	public void setUp() {
		Ward.reset();
	}

	private static ActivityController<TaskList> list() {
		return Robolectric.buildActivity(TaskList.class).setup();
	}

	/** Opens SetReminder from the intent that the list started, and leaves the list paused. */
	private static SetReminder opened(ActivityController<TaskList> list) {
		// getNextStartedActivity consumes the intent, so each call sees the next activity started
		// after it.
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(SetReminder.class.getName(), intent.getComponent().getClassName());
		// Pausing mirrors the list going behind SetReminder. A later resume makes it reload, as
		// addOnce checks.
		list.pause();
		return Robolectric.buildActivity(SetReminder.class, intent).setup().get();
	}

	private static SetReminder openAdd(ActivityController<TaskList> list) {
		list.get().findViewById(R.id.im_button).performClick();
		return opened(list);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void fill(SetReminder sr, String room, String medicine, String time) {
		type(sr, R.id.ED_roomnumber, room);
		type(sr, R.id.ED_medicinename, medicine);
		type(sr, R.id.tv_time, time);
	}

	private static void every(SetReminder sr, String hours, String times) {
		sr.findViewById(R.id.RB_every).performClick();
		type(sr, R.id.ED_hours, hours);
		type(sr, R.id.ED_times1, times);
	}

	private static ListView listView(ActivityController<TaskList> list) {
		return (ListView) list.get().findViewById(R.id.LV_tasklist);
	}

	private static View row(ListView lv, int position) {
		// A null convertView makes the adapter inflate a new row each time, so rows read here
		// share no views.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void listOrdersByRoomThenPkWithHeaderOnARoomsFirstRow() {
		TaskList empty = list().get();
		// An empty list shows the add button and hides delete-all. With rows present the two swap.
		assertEquals(View.VISIBLE, visibility(empty, R.id.im_button));
		assertEquals(View.GONE, visibility(empty, R.id.B_del));

		Ward.insertOnce("7", "Insulin", "09:30");
		Ward.insertOnce("12", "Fluids", "08:00");
		Ward.insertOnce("7", "Heparin", "10:00");
		ActivityController<TaskList> list = list();
		ListView lv = listView(list);
		assertEquals(3, lv.getAdapter().getCount());
		// Rooms sort as text, so "12" comes before "7" character by character. Within room 7,
		// Insulin was inserted first, has the lower pk and comes before Heparin.
		String[] expected = {"12 Fluids 08:00", "7 Insulin 09:30", "7 Heparin 10:00"};
		// The room header re_top shows only on the first row of each room, so it is hidden on the
		// second row of room 7.
		int[] header = {View.VISIBLE, View.VISIBLE, View.GONE};
		for (int i = 0; i < 3; i++) {
			View row = row(lv, i);
			assertEquals(expected[i], ((TextView) row.findViewById(R.id.TV_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.TV_value)).getText() + " "
					+ ((TextView) row.findViewById(R.id.TV_timevalue)).getText());
			assertEquals(header[i], row.findViewById(R.id.re_top).getVisibility());
		}
		assertEquals(View.GONE, visibility(list.get(), R.id.im_button));
		assertEquals(View.VISIBLE, visibility(list.get(), R.id.B_del));
	}

	@Test
	public void addOnceWithTheTimePickedInTheDialog() {
		ActivityController<TaskList> list = list();
		SetReminder sr = openAdd(list);
		// The time is left blank so that the picker dialog sets it.
		fill(sr, "12", "Insulin", "");
		sr.findViewById(R.id.tv_time).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomTimePickerDialog);
		Ward.pickTime(9, 30);
		assertEquals("09:30", Ward.text(sr, R.id.tv_time));
		sr.findViewById(R.id.b_set).performClick();
		assertTrue(sr.isFinishing());

		Cursor c = Ward.rows();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// A once-reminder is stored with disTime equal to time, and isEvery, hours and times all
		// "0".
		assertEquals("12 Insulin 09:30 09:30 0 0 0", Ward.col(c, "roomNo") + " " + Ward.col(c, "mediName") + " "
				+ Ward.col(c, "time") + " " + Ward.col(c, "disTime") + " " + Ward.col(c, "isEvery") + " "
				+ Ward.col(c, "hours") + " " + Ward.col(c, "times"));
		list.resume();
		assertEquals(1, listView(list).getAdapter().getCount());
	}

	@Test
	public void addEveryStoresEachTimeOfTheDay() {
		SetReminder sr = openAdd(list());
		fill(sr, "12", "Fluids", "08:00");
		// Every 4 hours, 3 times, from 08:00 gives 08:00, 12:00 and 16:00 joined with " | ".
		every(sr, "4", "3");
		assertEquals(View.VISIBLE, visibility(sr, R.id.re_every));
		sr.findViewById(R.id.b_set).performClick();

		Cursor c = Ward.rows();
		c.moveToFirst();
		assertEquals("08:00 | 12:00 | 16:00", Ward.col(c, "disTime"));
		assertEquals("4 3 1", Ward.col(c, "hours") + " " + Ward.col(c, "times") + " " + Ward.col(c, "isEvery"));
	}

	@Test
	public void setRefusesMissingAndOutOfRangeFields() {
		SetReminder sr = openAdd(list());
		fill(sr, "12", "", "08:00");
		sr.findViewById(R.id.b_set).performClick();
		assertEquals("Please enter all field", Ward.alertMessage());

		type(sr, R.id.ED_medicinename, "Fluids");
		// Hours over 12, times of 24 or more, empty hours, and zero hours are each refused with
		// their own message. Each pass overwrites both fields, and nothing is saved or closed.
		String[][] cases = {
				{"13", "2", "Hours must be less then or equals to 12."},
				{"4", "24", "Times must be less then 24."},
				{"", "3", "Please enter Hours and Times."},
				{"0", "3", "Hours and Times must be greater then 0."}};
		for (String[] each : cases) {
			every(sr, each[0], each[1]);
			sr.findViewById(R.id.b_set).performClick();
			assertEquals(each[2], Ward.alertMessage());
		}
		assertFalse(sr.isFinishing());
		assertEquals(0, Ward.rows().getCount());
	}

	@Test
	public void tappingARowEditsThatRowOnly() {
		Ward.insert("12", "Fluids", "08:00", "4", "3", "08:00 | 12:00 | 16:00", "1");
		Ward.insertOnce("14", "Insulin", "09:30");
		ActivityController<TaskList> list = list();
		ListView lv = listView(list);
		// Position 0 is room 12, which sorts before 14.
		lv.performItemClick(row(lv, 0), 0, 0);
		SetReminder sr = opened(list);
		assertEquals("12", Ward.text(sr, R.id.ED_roomnumber));
		assertEquals("Fluids", Ward.text(sr, R.id.ED_medicinename));
		// Trimmed because the edit screen's time label can carry padding around the time.
		assertEquals("08:00", Ward.text(sr, R.id.tv_time).trim());
		assertTrue(((RadioButton) sr.findViewById(R.id.RB_every)).isChecked());
		assertEquals(View.VISIBLE, visibility(sr, R.id.re_every));
		assertEquals("4 3", Ward.text(sr, R.id.ED_hours) + " " + Ward.text(sr, R.id.ED_times1));

		// Changing hours to 6 recomputes from 08:00 to 08:00, 14:00 and 20:00. The second row is
		// unchanged, so only the tapped row was updated.
		type(sr, R.id.ED_hours, "6");
		sr.findViewById(R.id.b_set).performClick();
		Cursor c = Ward.rows();
		c.moveToFirst();
		assertEquals("08:00 | 14:00 | 20:00", Ward.col(c, "disTime"));
		c.moveToNext();
		assertEquals("Insulin 09:30 0", Ward.col(c, "mediName") + " " + Ward.col(c, "disTime") + " " + Ward.col(c, "isEvery"));
	}

	@Test
	public void editingAOnceRowChecksOnceAndHidesTheHours() {
		Ward.insertOnce("14", "Insulin", "09:30");
		ActivityController<TaskList> list = list();
		ListView lv = listView(list);
		lv.performItemClick(row(lv, 0), 0, 0);
		SetReminder sr = opened(list);
		assertTrue(((RadioButton) sr.findViewById(R.id.RB_once)).isChecked());
		assertEquals(View.GONE, visibility(sr, R.id.re_every));
	}

	@Test
	public void homeAndBackLeaveWithoutSaving() {
		SetReminder sr = openAdd(list());
		fill(sr, "12", "Insulin", "09:30");
		sr.findViewById(R.id.im_home).performClick();
		assertTrue(sr.isFinishing());
		sr = openAdd(list());
		fill(sr, "12", "Insulin", "09:30");
		sr.onBackPressed();
		assertTrue(sr.isFinishing());
		assertEquals(0, Ward.rows().getCount());
	}

	@Test
	public void longPressDeletesOnYesKeepsOnNoAndRedoesAlarms() {
		Ward.dueInShift("12", "Insulin", "14", "Fluids");
		ActivityController<TaskList> list = list();
		list.get().setNewAlarm();
		assertEquals(2, Ward.alarms().size());
		ListView lv = listView(list);

		// The long-click listener returns true, consuming the press, and opens a yes/no dialog.
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0));
		Ward.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, Ward.rows().getCount());

		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
		// Yes deletes room 12's row. The list reloads to one row, and the alarms are rebuilt so
		// only Fluids is left.
		Ward.answer(DialogInterface.BUTTON_POSITIVE);
		Cursor c = Ward.rows();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("14", Ward.col(c, "roomNo"));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, Ward.alarms().size());
		assertEquals("Fluids", Ward.firedBy(Ward.alarms().get(0)).getStringExtra("medicine"));
	}

	@Test
	public void deleteAllEmptiesTheTableOnYes() {
		Ward.insertOnce("12", "Insulin", "09:30");
		Ward.insertOnce("14", "Fluids", "10:00");
		TaskList tl = list().get();
		tl.findViewById(R.id.B_del).performClick();
		// Yes on the delete-all dialog empties the table and swaps the buttons back to the empty
		// state.
		Ward.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Ward.rows().getCount());
		assertEquals(View.VISIBLE, visibility(tl, R.id.im_button));
		assertEquals(View.GONE, visibility(tl, R.id.B_del));
	}

	@Test
	public void pickerMinuteRoundsDownToFiveAndWraps() {
		// 37/5 = 7, times 5 gives 35. 64/5*5 = 60, and 60 % 60 wraps to 0.
		assertEquals(35, CustomTimePickerDialog.getRoundedMinute(37));
		assertEquals(40, CustomTimePickerDialog.getRoundedMinute(40));
		assertEquals(0, CustomTimePickerDialog.getRoundedMinute(64));
	}
}
