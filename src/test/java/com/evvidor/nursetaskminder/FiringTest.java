/*
 * Follows a reminder from its alarm to what the nurse sees, under Robolectric. TaskList sets
 * alarms whose intents target CreatenotiActivity. fire() hands such an intent straight to that
 * service, and the tests check the posted notification, the alert dialog and the AlertActivity
 * launch. Other tests check that opening the list starts the Alarm service and that a boot
 * broadcast switches reminders off. Ward.reset runs before each test so the shared database helper
 * and Global flags start fresh.
 */
package com.evvidor.nursetaskminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FiringTest {

	@Before
	public void setUp() {
		Ward.reset();
	}

	/**
	 * Calls onHandleIntent on the built service directly instead of starting it. Idling the main
	 * looper then runs the posted work, such as dialogs and started activities, before the
	 * asserts.
	 */
	private static void fire(Intent intent) {
		Robolectric.buildIntentService(CreatenotiActivity.class, intent).create().get().onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<Notification> notifications() {
		return shadowOf(Ward.app().getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void alarmPostsTheNotificationAndWithTheListInFrontTheDialogs() {
		// dueInShift places Heparin 30*(0+2) = 60 minutes ahead inside an 8-hour shift that began
		// an hour ago, so setNewAlarm makes exactly one alarm.
		Ward.dueInShift("7", "Heparin");
		ActivityController<TaskList> list = Robolectric.buildActivity(TaskList.class).setup();
		list.get().setNewAlarm();
		Intent fires = Ward.firedBy(Ward.alarms().get(0));

		fire(fires);
		Notification posted = notifications().get(0);
		assertEquals("7", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Heparin", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// With the list in front, firing also shows a dialog of room and medicine. The backslash
		// is a literal character of the message.
		assertEquals("7\nMedicine\\Task: Heparin", Ward.alertMessage());

		Intent alert = shadowOf(Ward.app()).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("7 Heparin", alert.getStringExtra("roomno") + " " + alert.getStringExtra("medicine"));
		// AlertActivity, built from the intent the service started, shows the same message and
		// finishes when its positive button is pressed.
		AlertActivity shown = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
		assertEquals("7\nMedicine\\Task: Heparin", Ward.alertMessage());
		Ward.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shown.isFinishing());

		// With the list paused, a second firing leaves one notification posted, shows no dialog
		// and starts no activity.
		list.pause();
		ShadowAlertDialog.reset();
		fire(fires);
		assertEquals(1, notifications().size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(Ward.app()).getNextStartedActivity());
	}

	@Test
	public void openingTheListStartsAlarmWhichRepeatsEachOnceReminderDaily() {
		Ward.insertOnce("7", "Heparin", "09:30");
		Ward.insertOnce("9", "Insulin", "11:00");
		// An every-reminder (isEvery "1") next to two once-reminders. The Alarm service schedules
		// only the two once-reminders, each repeating daily.
		Ward.insert("12", "Fluids", "08:00", "4", "3", "08:00 | 12:00 | 16:00", "1");
		Robolectric.buildActivity(TaskList.class).setup();
		Intent started = shadowOf(Ward.app()).getNextStartedService();
		assertEquals(Alarm.class.getName(), started.getComponent().getClassName());

		// startCommand runs the service's start handling, which is where the alarms get set.
		Robolectric.buildService(Alarm.class, started).create().startCommand(0, 1);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = Ward.alarms();
		assertEquals(2, alarms.size());
		String[] expected = {"09:30 7 Heparin", "11:00 9 Insulin"};
		for (int i = 0; i < 2; i++) {
			assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(i).interval);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarms.get(i).triggerAtTime);
			Intent fires = Ward.firedBy(alarms.get(i));
			assertEquals(expected[i], Ward.hhmm(at) + " " + fires.getStringExtra("roomno") + " " + fires.getStringExtra("medicine"));
		}
	}

	@Test
	public void bootTurnsRemindersOffAndCancelsTheirAlarms() {
		Ward.dueInShift("7", "Heparin", "9", "Insulin");
		Robolectric.buildActivity(TaskList.class).setup().get().setNewAlarm();
		assertEquals(2, Ward.alarms().size());

		// The broadcast reaches the app's boot receiver. The -1 default shows that the flag was
		// really written as 0, and both alarms are gone.
		Ward.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(Ward.app()).getInt("buttonValue", -1));
		assertEquals(0, Ward.alarms().size());
	}
}
