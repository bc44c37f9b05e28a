/*
 * Shows every reminder row as a list, opens a row in SetReminder for editing, adds new ones, and
 * deletes one or all rows. setListData copies the table into Global's shared task list, whose
 * positions the click handlers use. Alarms are scheduled through AlarmManager as pending
 * CreatenotiActivity services, each with a request code from the 'uniquevalue' preference counter,
 * which removeAllAlarm counts down when cancelling. setNewAlarm asks isInShift about each time,
 * and isInShift leaves Global's date-change flag for setNewAlarm to read right after. While
 * resumed, a receiver for the 'activity' action shows the room and medicine it carries.
 */
package com.evvidor.nursetaskminder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.airpush.android.inappsdk.AdCallbackListener;
import com.airpush.android.inappsdk.AdView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

public class TaskList extends Activity implements View.OnClickListener,
		AdCallbackListener.MraidCallbackListener {
	int deleteData = 0;
	ImageButton im_button, im_setting, im_add, im_delete;
	BaseTaskList adapter;
	ImageButton im_taskminder;
	TextView tv_title;
	private DataBaseManager db;
	Cursor c;
	Cursor c1;
	Context context = this;
	MyReceiver myReceiver;
	Intent myIntent;
	int buttonValue;
	private static final ImageButton B_setting = null;

	/**
	 * Set in onCreate to the latest created instance, giving static access to this activity.
	 */
	public static TaskList tl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);
		// The ad view lookup and listener setup are wrapped so that any exception there is ignored
		// and the screen still loads.
		try {
			AdView adView = (AdView) findViewById(R.id.myAdview);
			adView.setAdListener(this);
		} catch (Exception e) {
		}
		tl = this;

		im_add = (ImageButton) findViewById(R.id.B_add);
		listTask = (ListView) findViewById(R.id.LV_tasklist);
		im_add.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.TV_title);
		Typeface mainTitle = Typeface.createFromAsset(getAssets(),
				"fonts/Helvetica-Bold.otf");
		tv_title.setTypeface(mainTitle);
		im_button = (ImageButton) findViewById(R.id.im_button);
		im_delete = (ImageButton) findViewById(R.id.B_del);
		// Runs only after listTask, im_button and im_delete are assigned, because setListData sets
		// the adapter and toggles the buttons' visibility.
		setListData();

		listTask.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				// create and show alertdialogbox to confirm delete
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("Taskminder");
				alert.setMessage("Are you sure want to delete?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// position indexes Global's task list, which setListData fills in
								// the same order as the adapter rows, so the map at position gives
								// the pk of the pressed row.
								int pk = Integer.parseInt(Global
										.getList_Task().get(position).get("pk"));
								db.deleteRecordInDB("reminder", "pk=" + pk,
										null);
								setListData();
								// Alarms are rebuilt only when buttonValue is non-zero:
								// removeAllAlarm cancels the stored request codes, then
								// setNewAlarm schedules again from the remaining rows, so the
								// deleted task gets no new alarm.
								int buttonValue = PreferenceManager
										.getDefaultSharedPreferences(
												getApplicationContext()).getInt(
												"buttonValue", 0);
								if (buttonValue != 0) {
						
								removeAllAlarm();
								setNewAlarm();
							
								}
							}
						});
				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alert.create();
				alert.show();
				// true consumes the long click, so the row's click does not open it for editing too.
				return true;
			}
		});

		// open the selected task for editing
		listTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// select time from listview
				String sepretor = "|";
				// Only the text before the first '|' is passed; for time text '08:00 | 14:00',
				// passTime becomes '08:00 ' with its trailing space.
				TextView settime = (TextView) v.findViewById(R.id.TV_timevalue);
				String passTime = settime.getText().toString();
				passTime = passTime.split(Pattern.quote(sepretor))[0];
				// pass data to update
				Intent intent = new Intent(getApplicationContext(),
						SetReminder.class);
				// Each column of the chosen row goes as a string extra; prefixing "" turns a null
				// value into the text "null".
				intent.putExtra("pk", "" + Global.getList_Task().get(position).get("pk"));
				intent.putExtra("roomNo", ""
						+ Global.getList_Task().get(position).get("roomNo"));
				intent.putExtra("mediName", ""
						+ Global.getList_Task().get(position).get("mediName"));
				intent.putExtra("time",
						"" + Global.getList_Task().get(position).get("time"));
				intent.putExtra("hours",
						"" + Global.getList_Task().get(position).get("hours"));
				intent.putExtra("times",
						"" + Global.getList_Task().get(position).get("times"));
				intent.putExtra("disTime",
						"" + Global.getList_Task().get(position).get("disTime"));
				intent.putExtra("isEvery",
						""
								+ Global.getList_Task().get(position)
										.get("isEvery"));
				intent.putExtra("passTime", passTime);

				// mark as update of an existing reminder (1)
				Global.setSetUpdate(1);
				startActivity(intent);

			}
		});
		// open the screen to add a new reminder
		im_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						SetReminder.class);
				// new reminder (0)
				Global.setSetUpdate(0);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_from_left,
						R.anim.hold_bottom);
			}
		});
		im_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// create and show alertdialogbox to confirm delete
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("Taskminder");
				alert.setMessage("Are you sure want to delete all?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// Alarms are cancelled before the rows go; removeAllAlarm reads
								// only the uniquevalue counter, not the table.
								removeAllAlarm();
								db = DataBaseManager
										.getDBAdapterInstance(getApplicationContext());
								// Deletes every row whose pk is not 0.
								db.deleteRecordInDB("reminder", "pk!=" + 0,
										null);
								// The delete button is hidden first; setListData then finds no
								// rows and shows the add button.
								im_delete.setVisibility(View.GONE);
								setListData();

							}
						});
				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alert.create();
				alert.show();

			}
		});

	}

	// check alarm service is running or not
	public boolean isMyserviceRunning() {
		// All running services are fetched and matched by the fully qualified class name of Alarm.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo ser : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (Alarm.class.getName().equals(ser.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Assigned in onCreate before setListData sets its adapter.
	 */
	private ListView listTask;

	@Override
	protected void onResume() {
		super.onResume();
		// update app running event
		Global.setAppRunning(true);
		// MyReceiver broadcastReceiver class call
		myReceiver = new MyReceiver();
		// intendfilter action name
		IntentFilter intentFilter = new IntentFilter();
		// The receiver is registered here and unregistered in onPause, so alerts show only while
		// this screen is in front; each resume makes a new receiver.
		intentFilter.addAction("activity");
		// register broadcastReceiver
		registerReceiver(myReceiver, intentFilter);

		// reschedule alarms when requested
		if (Global.isReSechedule()) {
			// When Global's reschedule flag is set, old alarms are cancelled, the list is reloaded
			// and new alarms are set from the current rows. The flag and the update mode are then
			// reset, so this runs once per request.
			removeAllAlarm();

			setListData();
			setNewAlarm();

			Global.setReSechedule(false);
			// update 0 default
			Global.setSetUpdate(0);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// app running status false
		Global.setAppRunning(false);

		// unregisterReceiver throws if the receiver is not registered; that exception is only
		// logged.
		try {
			// unregister boradcastReceiver
			unregisterReceiver(myReceiver);
		} catch (Exception e) {
			Log.d("Exception:", "" + e);
		}
	}

	// cancel all alarms by their request codes
	void removeAllAlarm() {
		// uniquevalue is the last request code setNewAlarm stored; the default -1 makes the loop
		// run zero times. For each code from that value down to 1, a pending intent is built with
		// the same CreatenotiActivity component, matching the scheduled one so cancel removes it.
		int uniVal = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getInt(
						"uniquevalue", -1);
		// log display highest alarm id
		Log.i("point", "" + uniVal);
		for (int i = uniVal; i > 0; i--) {

			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			Intent updateServiceIntent = new Intent(context,
					CreatenotiActivity.class);
			PendingIntent pendingUpdateIntent = PendingIntent.getService(this,
					i, updateServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Cancel alarm
			try {
				alarmManager.cancel(pendingUpdateIntent);
			} catch (Exception e) {

			}
		}
	}

	// method to create and set new alarm
	void setNewAlarm() {

		int timeCount;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Scheduling happens only when buttonValue equals 1; any other value leaves the method
		// without setting alarms.
		int buttonValue = prefs.getInt("buttonValue", 0);
		Log.i("button", "" + buttonValue);
		// alarms are only scheduled when the value is 1
		if (buttonValue == 1) {

			db = DataBaseManager.getDBAdapterInstance(getApplicationContext());
			// Reads every reminder row; each row gives one alarm, or one per distinct time for a
			// repeating row, if its time passes isInShift.
			c = db.rawQuery("select * from reminder ");

			if (c != null && c.moveToFirst()) {
				do {
					// get room number, medicine and repeat flag
					String roomno = c.getString(c.getColumnIndex("roomNo"));
					String mediName = c.getString(c.getColumnIndex("mediName"));
					String isEvery = c.getString(c.getColumnIndex("isEvery"));
					// An isEvery containing '1' marks a repeating task whose disTime lists entries
					// separated by ' | '. disTime must split into at least 'times' pieces, since
					// both arrays take that many.
					if (isEvery.contains("1")) {

						String disTime = c.getString(c
								.getColumnIndex("disTime"));
						Log.i("disTime", disTime);
						timeCount = Integer.parseInt(c.getString(c
								.getColumnIndex("times")));
						String[] repeatTime = new String[timeCount];
						String sepretor2 = " | ";
						int k = 0;
						for (k = 0; k < repeatTime.length; k++) {
							repeatTime[k] = disTime
									.split(Pattern.quote(sepretor2))[k];
						}
						String[] times = new String[timeCount];
						String sepretor = " | ";
						k = 0;
						for (int i = 0; i < times.length; i++) {
							times[i] = disTime.split(Pattern.quote(sepretor))[i];
							// A time is skipped when it equals one at a lower index, so duplicates
							// schedule once. For '08:00 | 12:00 | 08:00' with times 3, the third
							// entry matches repeatTime[0] and sets flag to 1.
							int flag = 0;

							// compare with the earlier times of the list
							for (int j = 0; j < k; j++) {
								if (times[i].equals(repeatTime[j])) {
									flag = 1;
								}
							}
							k++;
							if (flag == 0) {
								// check the day bewteen shift start time and
								// shift end time or not
								String checkShift = isInShift(times[i]);
								// isInShift returns one of two string literals, which are
								// interned, so == matches the literal "1" here.
								if (checkShift == "1") {
									{
										String sepretor1 = ":";
										// Each time is 'H:M' with a 24-hour hour for HOUR_OF_DAY;
										// '14:30' splits into hour 14 and minute 30.
										int hour = Integer
												.parseInt(times[i]
														.split(Pattern
																.quote(sepretor1))[0]);
										int min = Integer
												.parseInt(times[i]
														.split(Pattern
																.quote(sepretor1))[1]);
										AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
										// unique alarm request code
										SharedPreferences uniqueval = PreferenceManager
												.getDefaultSharedPreferences(getApplicationContext());
										// The last code is read, incremented and stored back
										// before scheduling, so each alarm gets a new request
										// code. Starting from the default -1, the first code is 0.
										int uniVal = uniqueval.getInt(
												"uniquevalue", -1);
										// notification service intent
										Intent myIntent = new Intent(this,
												CreatenotiActivity.class);
										// put room, medicine and time in intent
										myIntent.putExtra("roomno", roomno);
										myIntent.putExtra("medicine", mediName);
										myIntent.putExtra("medi_time", times[i]);

										// generate pending alarm
										uniVal = uniVal + 1;
										// A distinct request code with flags 0 keeps each alarm's
										// pending intent separate, each with its own extras.
										PendingIntent pendingIntent = PendingIntent
												.getService(this, uniVal,
														myIntent, 0);
										// increment alarm no and update to
										// preference
										SharedPreferences.Editor editor = uniqueval
												.edit();
										editor.putInt("uniquevalue", uniVal);
										editor.commit();
										// alarm fire time
										Calendar calendar = Calendar
												.getInstance();
										
										
										// isInShift has just set this flag. A value of 1 means the
										// time belongs to tomorrow, so the day moves forward one
										// and the flag is cleared for the next time. The lenient
										// Calendar rolls a day past the month's end into the next
										// month.
										if (Global.getDateChange() == 1) {
											calendar.set(
													Calendar.DAY_OF_MONTH,
													Calendar.getInstance().get(
															Calendar.DAY_OF_MONTH) + 1);
											calendar.set(
													Calendar.MONTH, Calendar.getInstance().get(
															Calendar.MONTH));
											calendar.set(
													Calendar.YEAR,Calendar.getInstance().get(
															Calendar.YEAR));
											Global.setDateChange(0);
										}
										// Hour and minute come from the time text; seconds are
										// fixed at 2, and milliseconds keep the current value from
										// getInstance.
										calendar.set(Calendar.HOUR_OF_DAY, hour);
										calendar.set(Calendar.MINUTE, min);
										calendar.set(Calendar.SECOND, 2);
										Log.i("uniVal",uniVal+"");

										// RTC_WAKEUP fires at the wall-clock time even while the
										// device sleeps, starting CreatenotiActivity through the
										// pending intent.
										alarmManager.set(AlarmManager.RTC_WAKEUP,
												calendar.getTimeInMillis(),
												pendingIntent);
									}

								}

							}
							
						}

					} else {
						{
							// A non-repeating row keeps one 'H:M' time in disTime and is scheduled
							// exactly like a single repeat entry.
							String disTime = c.getString(c
									.getColumnIndex("disTime"));
							String times = disTime;
							// check the day bewteen shift start time and shift
							// end time or not
							String checkShift = isInShift(times);
							if (checkShift == "1") {
								String sepretor1 = ":";
								int hour = Integer
										.parseInt(times
												.split(Pattern
														.quote(sepretor1))[0]);
								int min = Integer
										.parseInt(times
												.split(Pattern
														.quote(sepretor1))[1]);
								AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
								// unique alarm request code
								SharedPreferences uniqueval = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext());
								int uniVal = uniqueval.getInt("uniquevalue", -1);
								// notification service intent
								Intent myIntent = new Intent(this,
										CreatenotiActivity.class);
								// put room, medicine and time in intent
								myIntent.putExtra("roomno", roomno);
								myIntent.putExtra("medicine", mediName);
								myIntent.putExtra("medi_time", times);

								// generate pending alarm
								uniVal = uniVal + 1;
								PendingIntent pendingIntent = PendingIntent
										.getService(this, uniVal, myIntent, 0);
								Log.i("uniVal",uniVal+"");
								// increment alarm no and update to preference
								SharedPreferences.Editor editor = uniqueval
										.edit();
								editor.putInt("uniquevalue", uniVal);
								editor.commit();
								// alarm fire time
								Calendar calendar = Calendar.getInstance();
								// Same next-day move as the repeating branch, driven by the flag
								// that isInShift just set.
								if (Global.getDateChange() == 1) {
									calendar.set(
											Calendar.DAY_OF_MONTH,
											Calendar.getInstance().get(
													Calendar.DAY_OF_MONTH) + 1);
									calendar.set(
											Calendar.MONTH, Calendar.getInstance().get(
													Calendar.MONTH));
									calendar.set(
											Calendar.YEAR,Calendar.getInstance().get(
													Calendar.YEAR));
									Global.setDateChange(0);
								}
								
								calendar.set(Calendar.HOUR_OF_DAY, hour);
								calendar.set(Calendar.MINUTE, min);
								calendar.set(Calendar.SECOND, 2);
								alarmManager.set(AlarmManager.RTC_WAKEUP,
										calendar.getTimeInMillis(),
										pendingIntent);
							}

						}
					}

				} while (c.moveToNext());
			}
			c.close();
		}

	}

	// pad a number to two digits

	private static String pad(int c) {
		// Pads single-digit values: 5 gives '05' and 12 gives '12'.
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// returns "1" if the medicine time lies inside the shift and is still ahead, else "0"
	private String isInShift(String medi_time) {
		// Clears the flag first; the branches below may set it to 1, and setNewAlarm reads it
		// right after this call.
		Global.setDateChange(0);
		// c1 is today at the medicine time, keeping the current seconds and millisecond.
		Calendar c1 = Calendar.getInstance();
		String sepretor02 = ":";
		int hour1 = Integer.parseInt(medi_time.split(Pattern.quote(sepretor02))[0]);
		int min1 = Integer.parseInt(medi_time.split(Pattern.quote(sepretor02))[1]);
		c1.set(Calendar.HOUR_OF_DAY, hour1);
		c1.set(Calendar.MINUTE, min1);

		c1.set(Calendar.MILLISECOND,  Calendar.getInstance().get(Calendar.MILLISECOND));
		
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The shift start comes from the preferences 'hours', 'min', 'day', 'month' and 'year',
		// and its length from 'duration' in hours. month goes into Calendar.MONTH, which counts
		// from 0.
		int starthoue = pres.getInt("hours", 0);
		int startMin = pres.getInt("min", 1);
		int startday = pres.getInt("day", 1);
		int startmonth = pres.getInt("month", 1);
		int staryear = pres.getInt("year", 1);
		int duration = pres.getInt("duration", 0);

		Calendar setStartTime = Calendar.getInstance();
		setStartTime.set(Calendar.HOUR_OF_DAY, starthoue);
		setStartTime.set(Calendar.MINUTE, startMin);
		setStartTime.set(Calendar.DAY_OF_MONTH, startday);
		setStartTime.set(Calendar.MONTH, startmonth);
		setStartTime.set(Calendar.YEAR, staryear);

		Calendar setEndTime = Calendar.getInstance();
		setEndTime.set(Calendar.HOUR_OF_DAY, starthoue);
		setEndTime.set(Calendar.MINUTE, startMin);
		setEndTime.set(Calendar.DAY_OF_MONTH, startday);
		setEndTime.set(Calendar.MONTH, startmonth);
		setEndTime.set(Calendar.YEAR, staryear);
		// The end is the start plus duration hours: a start of 20:00 with duration 10 ends at
		// 06:00 the next day, which is the midnight case handled below.
		setEndTime.add(Calendar.HOUR, duration);

		// Hour and minute of the end feed the float comparison below.
		int endHour = setEndTime.getTime().getHours();
		int endMin = setEndTime.getTime().getMinutes();

		Calendar c = Calendar.getInstance();

		// Hour and minute are joined as text and parsed as a float, the minute padded so that 9:05
		// (9.05) stays below 9:50 (9.50).
		float alarmTime = Float.parseFloat(hour1 + "." + pad(min1));
		float StartTime = Float.parseFloat(starthoue + "." + pad(startMin));
		float EndTime = Float.parseFloat(endHour + "." + pad(endMin));

		// If now is past the shift end, only DAY_OF_MONTH is set to tomorrow on c1 and both
		// bounds, while the bounds keep their stored month and year.
		if (c.after(setEndTime)) {
			// shift already ended: move to the next day
			Global.setDateChange(1);
			c1.set(Calendar.DAY_OF_MONTH , Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);
			setStartTime.set(Calendar.DAY_OF_MONTH , Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);
			setEndTime.set(Calendar.DAY_OF_MONTH , Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);

		} 
		else if (setStartTime.getTime().getDate() == setEndTime.getTime()
				.getDate())
			Global.setDateChange(0);
		else if (c.getTime().getDate() == setEndTime.getTime().getDate())
			Global.setDateChange(0);
		else if (setStartTime.getTime().getDate() != setEndTime.getTime()
				.getDate()) {
			// shift passes midnight
			if (alarmTime <= 23.59 && alarmTime >= StartTime) {
				// In a shift crossing midnight, a time at or after the start stays today: for
				// shift 20:00-06:00 and time 22:15, 22.15 >= 20.00 gives flag 0.
				Global.setDateChange(0);
			} else if (alarmTime >= 0.00 && alarmTime <= EndTime) {
				// A time up to the end belongs after midnight: for 05:30, 5.30 <= 6.00, so the
				// flag becomes 1 and c1 moves to tomorrow.
				Global.setDateChange(1);
				c1.set(Calendar.DAY_OF_MONTH , Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);
			}
		}

		// Accepts the time only if it is after the start, no later than the end, and still in the
		// future. With a shift today from 08:00 to 16:00 and the time now 09:00, 14:30 gives "1"
		// and 08:30 gives "0".
		if (c1.after(setStartTime) && (c1.before(setEndTime) || c1.equals(setEndTime))
				&& c1.after(c)) {
			return "1";
		} else {
			return "0";
		}

	}

	// display list data from db
	private void setListData() {
		// Reloads the whole table ordered by roomNo and then pk, so list positions follow rows
		// sorted by room.
		db = DataBaseManager.getDBAdapterInstance(getApplicationContext());
		c = db.rawQuery("SELECT * FROM reminder ORDER BY roomNo,pk");

		Boolean servicestatus = isMyserviceRunning();

		Log.i("serviceinfo", "" + servicestatus);
		// Each reload starts the Alarm service whenever isMyserviceRunning finds it absent.
		if (!servicestatus) {
			startService(new Intent(this, Alarm.class));
		}

		if (c != null) {
			HashMap<String, String> map;
			// The shared list is cleared before refilling, so the positions used by the click
			// handlers index this fresh load.
			Global.getList_Task().clear();
			if (c.moveToFirst()) {

				do {
					map = new HashMap<String, String>();
					map.put("pk", c.getString(c.getColumnIndex("pk")));
					map.put("roomNo", c.getString(c.getColumnIndex("roomNo")));
					map.put("mediName",
							c.getString(c.getColumnIndex("mediName")));
					map.put("time", c.getString(c.getColumnIndex("time")));
					map.put("status", c.getString(c.getColumnIndex("status")));
					map.put("hours", c.getString(c.getColumnIndex("hours")));
					map.put("times", c.getString(c.getColumnIndex("times")));
					map.put("disTime", c.getString(c.getColumnIndex("disTime")));
					map.put("isEvery", c.getString(c.getColumnIndex("isEvery")));
					Global.getList_Task().add(map);
				} while (c.moveToNext());
				// show the list and enable the delete image button
				adapter = new BaseTaskList(Global.getList_Task(), this);
				listTask.setAdapter(adapter);

				// With at least one task, the add button is hidden and the delete-all button
				// shown.
				if (Global.getList_Task().size() > 0) {
					im_button.setVisibility(View.GONE);
					im_delete.setVisibility(View.VISIBLE);
				}

				if (c.getCount() == 0) {
					// enable set alarm image button
					im_button.setVisibility(View.VISIBLE);
				}

			} else {
				// enable set alarm image button
				im_button.setVisibility(View.VISIBLE);
				// disable delete button
				im_delete.setVisibility(View.GONE);
			}
			// c is a field that setNewAlarm also reuses, so it is closed once the rows are copied.
			c.close();

		} else {

			// enable set alarm image button
			im_button.setVisibility(View.VISIBLE);

		}

	}

	public void onBackPressed() {

		super.onBackPressed();

		finish();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.task_list, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only B_add is handled; it opens SetReminder without setting Global's update mode, which
		// keeps its last value.
		switch (v.getId()) {

		case R.id.B_add:
			Intent intent = new Intent(getApplicationContext(),
					SetReminder.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * The MraidCallbackListener callbacks in this class all have empty bodies.
	 */
	@Override
	public void onAdClickListener() {

	}

	@Override
	public void onAdExpandedListner() {

	}

	@Override
	public void onAdLoadedListener() {

	}

	@Override
	public void onAdLoadingListener() {

	}

	@Override
	public void onCloseListener() {

	}

	@Override
	public void onErrorListener(String arg0) {

	}

	/**
	 * Handles broadcasts with the action 'activity' while registered from onResume, showing an
	 * alert over this activity; a broadcast without extras shows nothing.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The escaped backslash shows as a single '\' in the message.
			String prefix = "Medicine\\Task: ";
			Bundle extras = intent.getExtras();
			String roomno = null;
			String medicine = null;
			if (extras != null) {

				roomno = extras.getString("roomno");
				medicine = extras.getString("medicine");

				// create and show alertdialog box with roomno and
				// medicinename
				AlertDialog.Builder alert = new AlertDialog.Builder(TaskList.this);
				alert.setTitle("Taskminder");
				// For roomno '12' and medicine 'Insulin', the first line is '12' and the second
				// 'Medicine\Task: Insulin'; a missing extra shows as 'null'.
				alert.setMessage(roomno + "\n" + prefix + medicine);
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
				alert.create();
				alert.show();
			}

		}
	}

}
