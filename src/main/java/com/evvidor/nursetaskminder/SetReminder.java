/*
 * Provides the screen where a user enters a room number, a medicine or task name, a start time,
 * and either a one-off or a repeating schedule, then saves it as a row of the "reminder" table
 * through DataBaseManager. When Global's setUpdate flag is 1, onCreate fills the form from intent
 * extras and the Set button updates the row keyed by pk; otherwise the button inserts a new row.
 * For a repeating reminder the button turns the start time into a " | "-joined list of HH:mm
 * times, each one the previous time plus the interval in hours. isInShift and setNewAlarm check
 * such times against a shift window kept in default SharedPreferences and schedule AlarmManager
 * service intents, using a counter stored under "uniquevalue" as request codes. While the screen
 * is resumed, a receiver for the "activity" action shows incoming reminder details in a dialog.
 */
package com.evvidor.nursetaskminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.airpush.android.inappsdk.AdCallbackListener;
import com.airpush.android.inappsdk.AdView;

import java.util.Calendar;
import java.util.regex.Pattern;

public class SetReminder extends Activity implements View.OnClickListener, AdCallbackListener.MraidCallbackListener {

	RadioGroup rg_rgroup;
	RadioButton rb_every, rb_once;
	/**
	 * hour and minute hold the chosen start time: setCurrentTimeOnView fills them first and
	 * timeSetListener overwrites them. pk is the key of the row being edited, parsed from the "pk"
	 * extra.
	 */
	int hour, minute, hh, mm, sec,pk;
	TextView tv_time, tv_once, tv_every, tv_hours, tv_times,tv_room,tv_setreminder,tv_medicine;
	RelativeLayout re_timelayout, re_forIsevery;
	ImageButton im_home;
	/**
	 * True when the "every" option is selected. It is set from the "isEvery" extra in edit mode
	 * and later by the radio group listener, and it picks between the repeating and one-off save
	 * paths and the extra checks in isValidate.
	 */
	Boolean isEvery = false;
	EditText ed_roomnumber, ed_medicinename, ed_hour, ed_times;
	TextView time;
	Button bset;
	int unique=-1;
	private DataBaseManager db;
	Cursor c;
	Intent myIntent;
	SplashScreen spls;
	/**
	 * A new instance is created in onResume and unregistered in onPause.
	 */
	MyReceiver myReceiver;
	String exp = "[0-9]+$";
	/**
	 * Initialised when the activity is constructed, so it is the activity itself; every
	 * AlertDialog.Builder here uses it.
	 */
	Context context =this;
	/**
	 * setDisTime keeps the stored display list received in edit mode; the save paths rebuild
	 * disTime in their own locals instead of reading it.
	 */
	String timesStr,setDisTime;
	String hourStr;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_reminder);
		// A failure to find the ad view or to register this activity as its listener is swallowed,
		// so the form still loads without the ad.
		try{
		AdView adView = (AdView) findViewById(R.id.myAdview);
		adView.setAdListener(this);
		}catch(Exception e)
		{
			
		}
		// Database helper used by the Set button for insert and update, and by setNewAlarm for its
		// query.
		db = DataBaseManager.getDBAdapterInstance(getApplicationContext());
		re_timelayout = (RelativeLayout) findViewById(R.id.re_time);
		re_forIsevery = (RelativeLayout) findViewById(R.id.re_every);
		im_home = (ImageButton) findViewById(R.id.im_home);
		im_home.setOnClickListener(this);
		tv_room=(TextView)findViewById(R.id.TV_room);
		tv_medicine=(TextView)findViewById(R.id.TV_medicine);
		tv_time=(TextView)findViewById(R.id.TV_time);
		tv_once=(TextView)findViewById(R.id.TV_once);
		tv_every=(TextView)findViewById(R.id.TV_every);
		tv_hours=(TextView)findViewById(R.id.TV_hours);
		tv_times=(TextView)findViewById(R.id.TV_times);
		rb_every = (RadioButton) findViewById(R.id.RB_every);
		rb_once = (RadioButton) findViewById(R.id.RB_once);
		rg_rgroup = (RadioGroup) findViewById(R.id.radioIsevery);
		time = (TextView) findViewById(R.id.tv_time);
		ed_roomnumber = (EditText) findViewById(R.id.ED_roomnumber);
		ed_medicinename = (EditText) findViewById(R.id.ED_medicinename);
		ed_hour = (EditText) findViewById(R.id.ED_hours);
		ed_times = (EditText) findViewById(R.id.ED_times1);
		bset = (Button) findViewById(R.id.b_set);
		tv_setreminder=(TextView)findViewById(R.id.TV_setReminder);
		//change font
		Typeface mainTitle=Typeface.createFromAsset(getAssets(),"fonts/Helvetica-Bold.otf");
		// One bold typeface loaded from assets is shared by the title and all field labels.
		tv_setreminder.setTypeface(mainTitle);
		tv_room.setTypeface(mainTitle);
		tv_medicine.setTypeface(mainTitle);
		tv_time.setTypeface(mainTitle);
		tv_once.setTypeface(mainTitle);
		tv_every.setTypeface(mainTitle);
		tv_hours.setTypeface(mainTitle);
		tv_times.setTypeface(mainTitle);
		/* On Create set current time on view */
		setCurrentTimeOnView();
		/* On Create fill data for update */
		if(Global.setUpdate==1) {
			// Edit mode. Every column arrives as a string extra: pk must be an integer string or
			// parseInt throws, and isEvery must be non-null because contains is called on it. Any
			// value containing the character 1 selects repeating mode.
			Intent intent = getIntent();
			pk = Integer.parseInt( intent.getStringExtra("pk"));
			String roomNo = intent.getStringExtra("roomNo");
			String mediName = intent.getStringExtra("mediName");
			String hours = intent.getStringExtra("hours");
			String times = intent.getStringExtra("times");
			String disTime = intent.getStringExtra("disTime");
			setDisTime=disTime;
			String isEveryStr = intent.getStringExtra("isEvery");
			String passTime = intent.getStringExtra("passTime");
			
			// The radio group listener is only attached at the end of onCreate, so the setChecked
			// calls below do not trigger it; isEvery and the layout are therefore set directly
			// here.
			if(isEveryStr.contains("1")){
				isEvery=true;
			}
			else{
				isEvery=false;
			}
			
			ed_roomnumber.setText(roomNo);
			ed_medicinename.setText(mediName);
			// The stored start time replaces the default time shown by setCurrentTimeOnView, and
			// the Set button parses this text.
			this.time.setText(passTime);
						
			if (isEveryStr.contains("1")) {
				// Repeating mode shows the hours/times panel and switches the time box to its
				// selected background.
				re_forIsevery.setVisibility(View.VISIBLE);
				re_timelayout.setBackgroundResource(R.drawable.timeboxsele);
				rb_every.setChecked(true);
				rb_once.setChecked(false);
				ed_hour.setText(hours);
				ed_times.setText(times);
			} else {

				re_forIsevery.setVisibility(View.GONE);
				re_timelayout.setBackgroundResource(R.drawable.timebox);
				rb_once.setChecked(true);
				rb_every.setChecked(false);
			}
			
		}
		/* On Time TextVIew Click */
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the stored hour with minute + 5 passed through
				// CustomTimePickerDialog.getRoundedMinute, and true selects 24-hour mode.
				CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(
						SetReminder.this, timeSetListener, hour,
						CustomTimePickerDialog.getRoundedMinute(minute + 5),
						true);
				timePickerDialog.setTitle("Set Time");
				timePickerDialog.show();
			}
		});
		
		/* On Set button click */
		bset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The keyboard is hidden for each of the four inputs before any alert appears or
				// the screen closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(ed_roomnumber.getWindowToken(), 0);
			    imm.hideSoftInputFromWindow(ed_medicinename.getWindowToken(), 0);
			    imm.hideSoftInputFromWindow(ed_hour.getWindowToken(), 0);
			    imm.hideSoftInputFromWindow(ed_times.getWindowToken(), 0);
			    
			 // isValidate shows its own alert and returns false on a failed check. The reschedule
			 // flag is set as soon as it passes, even if the zero or blank checks below later
			 // reject the entry.
			 if(isValidate()) {
		    Global.setReSechedule(true);
			/*For Update reminder */
			if (Global.getSetUpdate()==1) {
				
				/* If Every Radio Button is Select */
				if(isEvery){
					/* If Hours and Times EditText are not blank */
				if(ed_hour.getText().toString().length()!=0&&ed_times.getText().toString().length()!=0){
					/* If Hours and Times are not 0 */
					if (Integer.parseInt(ed_hour.getText().toString())!=0&&Integer.parseInt(ed_times.getText().toString())!=0) {
						/* Update data in database */
						ContentValues conv = new ContentValues();
						// This path runs only when both fields are non-empty and non-zero. Both
						// are read with parseInt, which throws NumberFormatException on text that
						// is not an integer.
						conv.put("time", time.getText().toString().trim());
						/* For Display Time Splitting Logic*/
						String medi_time=time.getText().toString().trim();
						String hourStr=ed_hour.getText().toString();
						String timesStr=ed_times.getText().toString();
						String sepretor01 = " ";
						String sepretor02 = ":";
						// Text after the first space is dropped, then the rest is split on the
						// colon. Both "9:05" and "09:05 AM" give hour1 = 9 and min1 = 5.
						medi_time = medi_time.split(Pattern.quote(sepretor01))[0];
						int  hour1 = Integer.parseInt(medi_time.trim().split(Pattern.quote(sepretor02))[0]);
						int  min1 = Integer.parseInt(medi_time.trim().split(Pattern.quote(sepretor02))[1]);
						Log.i("hhmm", hour1+""+min1);
						// The first display entry is always the start time with both parts
						// zero-padded.
						String disTime = pad(hour1) + ":" + pad(min1);
						// The loop adds times - 1 further entries, each interval hours after the
						// previous one. Start 08:30 with hours 4 and times 3 gives "08:30 | 12:30
						// | 16:30". Start 22:00 plus 4 rolls the Calendar into the next day, and
						// the entry is "02:00".
						for (int i2 = 1; i2 < Integer.parseInt(timesStr); i2++) {
							String sepretor = " ";
							sepretor01 = ":";
							medi_time = medi_time.split(Pattern.quote(sepretor))[0];
							int  hour = Integer.parseInt(medi_time.split(Pattern.quote(sepretor01))[0]);
							int  min = Integer.parseInt(medi_time.split(Pattern.quote(sepretor01))[1]);
							Calendar cal =Calendar.getInstance();	
							cal.set(Calendar.HOUR_OF_DAY, hour);
							cal.set(Calendar.MINUTE, min);
							cal.add(Calendar.HOUR, Integer.parseInt(hourStr));
							// medi_time is rebuilt without padding, for example "2:0", which still
							// splits and parses on the next pass. Date.getHours and getMinutes
							// read the result in the default time zone.
							medi_time=cal.getTime().getHours()
									 + ":" + cal.getTime().getMinutes();
							disTime=disTime+ " | "+pad(cal.getTime().getHours()) + ":" +
									pad(cal.getTime().getMinutes());
						}
						
						
						conv.put("roomNo", ed_roomnumber.getText().toString().trim());
						conv.put("mediName", ed_medicinename.getText().toString().trim());
						conv.put("time", time.getText().toString().trim());
						// A saved reminder always starts with status "0". hours and times are
						// stored exactly as entered, and isEvery "1" marks a repeating row.
						conv.put("status", "0");
						conv.put("hours", hourStr);
						conv.put("times", timesStr);
						conv.put("isEvery", "1");
						conv.put("disTime", disTime);
						// pk is an int, so the where clause is numeric. The screen closes only
						// after a successful save; on the alert branches it stays open for
						// correction.
						db.update("reminder", conv, "pk=" + pk);
						finish();
						
					} else {
						/* If Times OR Hour Edittext is 0 */
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setTitle("Taskminder"); 
						alert.setMessage("Hours and Times must be greater then 0."); 
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
						{         
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel(); 
								
							} 
						});
						alert.create();
						alert.show();
						
					}
					
					} else {
						/* If Times OR Hour Edittext is blank */
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setTitle("Taskminder"); 
						alert.setMessage("Please enter Hours and Times."); 
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
						{         
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel(); 
								
							} 
						});
						alert.create();
						alert.show();
				}

					
				} else {  
					/*If Once RadioBOX IS CHECK */
					ContentValues conv = new ContentValues();
					conv.put("roomNo", ed_roomnumber.getText().toString().trim());
					conv.put("mediName", ed_medicinename.getText().toString().trim());
					conv.put("time", time.getText().toString().trim());
					conv.put("disTime", time.getText().toString().trim());
					conv.put("status", "0");
					conv.put("hours", "0");
					conv.put("times", "0");
					conv.put("isEvery", "0");
					// Overwrites the same row as the repeating path, so switching modes while
					// editing replaces the old schedule.
					db.update("reminder", conv, "pk=" + pk);
					finish();
				}
				
				
			} else {// For Setting NeW Reminder
				
				/* If Every Radio Button is Select */
				
				if(isEvery){
					/* If Hours and Times EditText are not blank */
				if(ed_hour.getText().toString().length()!=0&&ed_times.getText().toString().length()!=0){
					/* If Hours and Times are not 0 */
					if (Integer.parseInt(ed_hour.getText().toString())!=0&&Integer.parseInt(ed_times.getText().toString())!=0) {
						/* Insert Data In database */
						ContentValues conv = new ContentValues();
						// New-reminder path. It builds the display list the same way as the update
						// path and then inserts a fresh row instead of updating by pk.
						String hourStr = ed_hour.getText().toString();
						String timesStr = ed_times.getText().toString();
						String medi_time=time.getText().toString().trim();
						conv.put("time", time.getText().toString());
						
						/* For Display Time Splitting Logic*/
						String sepretor01 = " ";
						String sepretor02 = ":";
						medi_time = medi_time.split(Pattern.quote(sepretor01))[0];
						int  hour1 = Integer.parseInt(medi_time.split(Pattern.quote(sepretor02))[0]);
						int  min1 = Integer.parseInt(medi_time.split(Pattern.quote(sepretor02))[1]);
						// Same expansion as the update path: start 07:00 with hours 6 and times 4
						// gives "07:00 | 13:00 | 19:00 | 01:00".
						Log.i("hhmm", hour1+""+min1);
						String disTime = pad(hour1) + ":" + pad(min1);
						for (int i2 = 1; i2 < Integer.parseInt(timesStr); i2++) {
							String sepretor = " ";
							sepretor01 = ":";
							medi_time = medi_time.split(Pattern.quote(sepretor))[0];
							int  hour = Integer.parseInt(medi_time.split(Pattern.quote(sepretor01))[0]);
							int  min = Integer.parseInt(medi_time.split(Pattern.quote(sepretor01))[1]);
							Calendar cal =Calendar.getInstance();	
							cal.set(Calendar.HOUR_OF_DAY, hour);
							cal.set(Calendar.MINUTE, min);
							cal.add(Calendar.HOUR, Integer.parseInt(hourStr));
							medi_time=cal.getTime().getHours()
									 + ":" + cal.getTime().getMinutes();
							disTime=disTime+ " | "+pad(cal.getTime().getHours()) + ":" +
									pad(cal.getTime().getMinutes());
						}
						
						
						conv.put("roomNo", ed_roomnumber.getText().toString().trim());
						conv.put("mediName", ed_medicinename.getText().toString().trim());
						conv.put("time", time.getText().toString().trim());
						conv.put("status", "0");
						conv.put("hours", hourStr);
						conv.put("times", timesStr);
						conv.put("isEvery", "1");
						conv.put("disTime", disTime);
						// Inserts a new row; no pk is supplied, so the key comes from the database
						// layer.
						db.insert("reminder", conv);
						finish();
						
					} else {

						/* If Times OR Hour Edittext is 0 */
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						// The new-reminder alerts use Constant.Alert_Name as the title, while the
						// update alerts use a literal title.
						alert.setTitle(Constant.Alert_Name); 
						alert.setMessage("Hours and Times must be greater then 0."); 
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
						{         
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel(); 
								
							} 
						});
						alert.create();
						alert.show();
					}			
								
				} else {

					/* If Times OR Hour Edittext is blank */
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle(Constant.Alert_Name); 
					alert.setMessage("Please enter Hours and Times."); 
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{         
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel(); 
							
						} 
					});
					alert.create();
					alert.show();
				}
				
			} else { 
				/*If Once RadioBOX IS CHECK */
				ContentValues conv = new ContentValues();
				// One-off insert with the same column layout as the one-off update.
				conv.put("roomNo", ed_roomnumber.getText().toString().trim());
				conv.put("mediName", ed_medicinename.getText().toString().trim());
				conv.put("time", time.getText().toString().trim());
				conv.put("disTime", time.getText().toString().trim());
				conv.put("status", "0");
				conv.put("hours", "0");
				conv.put("times", "0");
				conv.put("isEvery", "0");
				db.insert("reminder", conv);
				finish();
			}
			}
				
			}
			
			}
		});
		
		/*Radio Group ONCheck Change Logic */
		rg_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rg, int checkedId) {
				// The mode comes from the checked button's position in the group, not from its id:
				// child 0 means once and child 1 means every, so reordering the layout's children
				// swaps the modes.
				int id1 = rg.getCheckedRadioButtonId();
				View radio1 = rg.findViewById(id1);
				int radioId1 = rg_rgroup.indexOfChild(radio1);
				switch (radioId1) {
				
				/*For Once Radio Box */
				case 0:
					isEvery = false;
					re_forIsevery.setVisibility(View.GONE);
					re_timelayout.setBackgroundResource(R.drawable.timebox);
					break;
					/*For Every Radio Box */
				case 1:
					isEvery = true;
					re_forIsevery.setVisibility(View.VISIBLE);
					re_timelayout.setBackgroundResource(R.drawable.timeboxsele);
					break;
				// indexOfChild returns -1 when the view is not a child of the group; the state is
				// then left unchanged.
				default:
					break;
				}

			}

		});

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with setAppRunning(true) in onResume, so the global flag is true only while this
		// screen is in the foreground.
		Global.setAppRunning(false);
		try {
			// An exception from unregistering is logged rather than thrown, so pausing never fails
			// because of the receiver.
			unregisterReceiver(myReceiver);
		} catch (Exception e) {
			Log.d("Exception:", "" + e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.setAppRunning(true);
		// The "activity" broadcast is received only between onResume and onPause, so its dialog
		// appears only over a visible screen.
		myReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("activity");
		registerReceiver(myReceiver, intentFilter);

	}
		
	/*Check Time in Shift Time */
	public String isInShift(String medi_time) {
		/* Reset Date Change Value */
		Global.setDateChange(0);
		/* Get Calender instance for Medi time */
		Calendar c1 = Calendar.getInstance();
		/* Set Medi time */
		String sepretor02 = ":";
		// medi_time must be exactly H:mm with no suffix. The shared date-change flag was cleared
		// just above and may be set to 1 below; setNewAlarm reads it after this call.
		int  hour1 = Integer.parseInt(medi_time.split(Pattern.quote(sepretor02))[0]);
		int  min1 = Integer.parseInt(medi_time.split(Pattern.quote(sepretor02))[1]);
		c1.set(Calendar.HOUR_OF_DAY, hour1);
		c1.set(Calendar.MINUTE, min1);
		// Seconds are copied from the current time, so that a time in the current minute compares
		// against now to the second.
		c1.set(Calendar.SECOND, Calendar.getInstance().get(Calendar.SECOND));
		/* Get Start time from setting */
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The shift start and its length in hours come from default preferences, with defaults of
		// hour 0, minute 1 and duration 0.
		int starthoue = pres.getInt("hours", 0);
		int startMin = pres.getInt("min", 1);
		int duration = pres.getInt("duration", 0);

		/* Get shift start time from setting */
		Calendar setStartTime = Calendar.getInstance();
		setStartTime.set(Calendar.HOUR_OF_DAY, starthoue);
		setStartTime.set(Calendar.MINUTE, startMin);
		/* Get End time of Day of Shift */
		Calendar setEndTime = Calendar.getInstance();
		setEndTime.set(Calendar.HOUR_OF_DAY, starthoue);
		setEndTime.set(Calendar.MINUTE, startMin);
		// End = start + duration hours, which lands on the next date for an overnight shift. For
		// example, start 20:00 with duration 10 ends at 06:00 tomorrow.
		setEndTime.add(Calendar.HOUR, duration);
		int endHour = setEndTime.getTime().getHours();
		int endMin = setEndTime.getTime().getMinutes();

		/* Get Current Time */
		Calendar c = Calendar.getInstance();
		// Times are encoded as H.MM floats so they compare in clock order as long as the minutes
		// are padded: 9:05 gives 9.05 and 21:30 gives 21.30.
		float alarmTime = Float.parseFloat(hour1 + "."
				+ pad(min1));
		float StartTime = Float.parseFloat(starthoue + "." + pad(startMin));
		float EndTime = Float.parseFloat(endHour + "." + pad(endMin));
		// Once the current time is past today's shift end, the reminder time, shift start and
		// shift end all move to tomorrow, and the flag is set to 1.
		if (c.after(setEndTime)) {
			Global.setDateChange(1);
			/* Set Date Change OR Add Date */
			c1.set(Calendar.DATE, +1 + Calendar.getInstance().get(Calendar.DATE));
			setStartTime.set(Calendar.DATE,
					+1 + Calendar.getInstance().get(Calendar.DATE));
			setEndTime.set(Calendar.DATE,
					+1 + Calendar.getInstance().get(Calendar.DATE));
			

		} else {
			// A shift that starts and ends on the same date needs no date change.
			if (setStartTime.getTime().getDate() == setEndTime.getTime()
					.getDate()) {
				Global.setDateChange(0);
				
			} else {
				if(c.getTime().getDate()==setEndTime.getTime().getDate())
				{
					Global.setDateChange(0);
				}
				else{
				if (setStartTime.getTime().getDate() != setEndTime.getTime()
						.getDate()) {
					// In an overnight shift, times from the start to 23.59 stay today. With start
					// 20.00 and end 6.00, 22:15 stays today, while 03:00 (3.00 <= 6.00) moves to
					// tomorrow with the flag set to 1.
					if ((alarmTime <= 23.59 && alarmTime >= StartTime)) {
						Global.setDateChange(0);
					} else {
						if ((alarmTime >= 0 && alarmTime <= EndTime)) {
							Global.setDateChange(1);
							/* Set Date Change OR Add Date */
							c1.set(Calendar.DATE, +1 + Calendar.getInstance().get(Calendar.DATE));
							

						}
					}
				}

			}
			}

		}
		/* Check Alarm set in shift time or not */
		String isShift;
		// A time is in shift when it is strictly after the shift start, no later than the shift
		// end, and strictly in the future; the result is the string "1" or "0".
		if (c1.after(setStartTime)
				&& (c1.before(setEndTime) || c1.equals(setEndTime))
				&& c1.after(c)) {
			isShift = "1";
		} else {
			isShift = "0";
		}
		return isShift;
	}
	/* Time Picker itme changed listner set time in text box */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// Stores the picked time in hour and minute and shows it as padded HH:mm, for example 7
		// and 5 give "07:05". The date values are only logged.
		public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
			hour = hourOfDay;
			minute = minuteOfDay;
			Calendar calendar = Calendar.getInstance();
			int dd = calendar.get(Calendar.DATE);
			int mm = calendar.get(Calendar.MONTH);
			int yy = calendar.get(Calendar.YEAR);
			sec = calendar.get(Calendar.SECOND);
			Log.i("cal1", dd + "-" + (mm + 1) + "-" + yy + "  " + hour + ":"
					+ minute + ":" + 0);
			time.setText(new StringBuilder().append(pad(hour)).append(":")
					.append(pad(minute)));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Ids 0 and 1 build the same 24-hour picker on the current hour and minute; any other id
		// returns null.
		switch (id) {
		case 0:
			// create a new TimePickerDialog with values you want to show
			dialog = new TimePickerDialog(this, timeSetListener, hour, minute,
					true);
			break;
		case 1:
			dialog = new TimePickerDialog(this, timeSetListener, hour, minute,
					true);
			break;
		}
		return dialog;
	}

	private void setCurrentTimeOnView() {

		Calendar calendar = Calendar.getInstance();
		// The default start is five minutes from now, and Calendar carries the hour: 10:57 becomes
		// 11:02, and 23:58 becomes 00:03.
		calendar.add(Calendar.MINUTE, 5);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		int dd = calendar.get(Calendar.DATE);
		int mm = calendar.get(Calendar.MONTH);
		int yy = calendar.get(Calendar.YEAR);

		Log.i("cal", dd + "-" + (mm + 1) + "-" + yy + "  " + hour + ":"
				+ minute + ":" + sec);
		// set current time into textview
		time.setText(new StringBuilder().append(pad(hour)).append(":")
				.append(pad(minute)));
	}

	/**
	 * Values below 10 get a leading zero: 7 gives "07" and 12 gives "12". The result is used in
	 * display strings and in the H.MM floats.
	 */
	private static String pad(int value) {
		if (value >= 10)
			return String.valueOf(value);
		else
			return "0" + String.valueOf(value);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set_reminder, menu);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The home button hides the keyboard, clears the update flag so that the next opening
		// defaults to a new reminder, and closes with a slide animation.
		case R.id.im_home:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(ed_roomnumber.getWindowToken(), 0);
		    imm.hideSoftInputFromWindow(ed_medicinename.getWindowToken(), 0);
		    imm.hideSoftInputFromWindow(ed_hour.getWindowToken(), 0);
		    imm.hideSoftInputFromWindow(ed_times.getWindowToken(), 0);
		    Global.setSetUpdate(0);
		    finish();
		    overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left); 
			break;

		default:
			break;
		}
	}
	
	/**
	 * Room number and medicine name must be non-empty after trimming. In repeating mode, hours
	 * above 12 and times of 24 or more are rejected, and only one alert is shown per call. Blank
	 * or zero values pass here and are caught by the Set button.
	 */
	public boolean isValidate() {
		boolean isErrorfree = false;
		if (ed_roomnumber.getText().toString().trim().length() == 0 || ed_medicinename.getText().toString().trim().length() == 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Taskminder"); 
			alert.setMessage("Please enter all field"); 
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			{         
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel(); 
					
				} 
			});
			alert.create();
			alert.show();
			
		} else {
			if(isEvery){
				if(ed_hour.getText().toString().length()!=0 && Integer.parseInt(ed_hour.getText().toString())> 12){
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("Taskminder"); 
					alert.setMessage("Hours must be less then or equals to 12."); 
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{         
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel(); 
							
						} 
					});
					alert.create();
					alert.show();
				}
				else if (ed_times.getText().toString().length()!=0 && Integer.parseInt(ed_times.getText().toString())>=24) {
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("Taskminder"); 
					alert.setMessage("Times must be less then 24."); 
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{         
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel(); 
							
						} 
					});
					alert.create();
					alert.show();
				} else {
					isErrorfree = true;
				}
				
			} else {
				isErrorfree = true;
			}
		}
		
		return isErrorfree;
	}
	
	@Override
	public void onBackPressed() {
		// The update flag is cleared on back as well, matching the home button.
		super.onBackPressed();
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(ed_roomnumber.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(ed_medicinename.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(ed_hour.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(ed_times.getWindowToken(), 0);
	    Global.setSetUpdate(0);
	    finish();
	}
	
	private void removeAllAlarm()
	{

			// Cancels the service PendingIntents for request codes from the stored counter down to
			// 1; the default of -1 means the loop does not run.
			SharedPreferences uniqueval = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			int uniVal = uniqueval.getInt("uniquevalue", -1);
			Log.i("point", uniVal+"");
			while (uniVal>0) {
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent intent = new Intent(context, CreatenotiActivity.class);
				// PendingIntent matching ignores extras, so a bare intent for CreatenotiActivity
				// with the same request code matches one built in setNewAlarm.
				PendingIntent pi = PendingIntent.getService(this, uniVal, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
				try {
					am.cancel(pi);
				} catch (Exception e) {
				}
				uniVal=uniVal-1;
			 }
	}
	
	private void setNewAlarm()
	{
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Scheduling happens only when the "buttonValue" preference is 1; every reminder row is
		// then read.
		int buttonValue =prefs.getInt("buttonValue", 0);
		Log.i("button", buttonValue+"");
		if(buttonValue==1)
		{
		db = DataBaseManager.getDBAdapterInstance(getApplicationContext());
		c = db.rawQuery("select * from reminder ");
		if (c != null ) {
			if  (c.moveToFirst()) {
				do {
					String roomno = c.getString(c.getColumnIndex("roomNo"));
					String mediName = c
							.getString(c.getColumnIndex("mediName"));

					String isEvery = c.getString(c
							.getColumnIndex("isEvery"));

					if (isEvery.contains("1")) {
						String disTime = c.getString(c
								.getColumnIndex("disTime"));
						Log.i("disTime", disTime);
						// The times column gives the number of entries expected in disTime; entry
						// i2 comes from splitting on " | ", so the list must hold at least that
						// many.
						int Times = Integer.parseInt(c
								.getString(c.getColumnIndex("times")));
						String[] times = new String[Times];

						String sepretor = " | ";
						for (int i2 = 0; i2 < Times; i2++) {

							times[i2] = disTime.split(Pattern.quote(sepretor))[i2];
							// isInShift sets the global date-change flag that this iteration reads
							// below, so it must run before the calendar is built, and the flag is
							// reset after use.
							String checkShift = isInShift(times[i2]);
							if (checkShift == "1") {
								String sepretor1 = ":";
								int hour = Integer.parseInt(times[i2]
										.split(Pattern.quote(sepretor1))[0]);
								int min = Integer.parseInt(times[i2]
										.split(Pattern.quote(sepretor1))[1]);

								AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
								SharedPreferences uniqueval = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext());
								// The counter is read, incremented and written back for each
								// alarm, so every alarm gets its own request code. Starting from
								// the default -1, the first code is 0, and commit writes the value
								// synchronously.
								int uniVal = uniqueval.getInt("uniquevalue", -1);
								Intent myIntent1 = new Intent(SetReminder.this,
										CreatenotiActivity.class);
								myIntent1.putExtra("roomno", roomno);
								myIntent1.putExtra("medicine", mediName);
																myIntent1.putExtra("medi_time", times[i2]);
								uniVal += 1;
								PendingIntent pendingIntent = PendingIntent
										.getService(SetReminder.this, uniVal,
												myIntent1, 0);
								Log.i("uniVal", uniVal + "");
								
								SharedPreferences.Editor editor = uniqueval
										.edit();
								editor.putInt("uniquevalue", uniVal);
								editor.commit();
								Calendar calendar = Calendar.getInstance();
								/* Get Date Cahnge OR TOday date Change */
								if (Global.getDateChange()==1) {
									calendar.set(Calendar.DATE,
											Calendar.getInstance().get(
													Calendar.DATE) + 1);
									calendar.set(Calendar.MONTH,
											Calendar.getInstance().get(
													Calendar.MONTH));
									calendar.set(Calendar.YEAR,
											Calendar.getInstance().get(
													Calendar.YEAR));
									Global.setDateChange(0);
								}
								
								calendar.set(Calendar.HOUR_OF_DAY, hour);
								calendar.set(Calendar.MINUTE, min);
								calendar.set(Calendar.SECOND, 2);

								// RTC_WAKEUP fires at wall-clock time and wakes the device, at the
								// stored hour and minute plus 2 seconds.
								alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
								        pendingIntent);
								
							}
							Log.i("i|", times[i2] + "");
						}
						
					} else {

						
						// One-off rows keep a single time in disTime, which goes through the same
						// shift check, counter and scheduling as a repeating entry.
						String disTime = c.getString(c
								.getColumnIndex("disTime"));
						
						String checkShift = isInShift(disTime);
						if (checkShift == "1") {
							String sepretor1 = ":";
							int hour = Integer.parseInt(disTime
									.split(Pattern.quote(sepretor1))[0]);
							int min = Integer.parseInt(disTime
									.split(Pattern.quote(sepretor1))[1]);
									AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
									SharedPreferences uniqueval = PreferenceManager
											.getDefaultSharedPreferences(getApplicationContext());
									int uniVal = uniqueval.getInt("uniquevalue", -1);
									Intent myIntent1 = new Intent(SetReminder.this,
											CreatenotiActivity.class);
									myIntent1.putExtra("roomno", roomno);
									myIntent1.putExtra("medicine", mediName);
									myIntent1.putExtra("medi_time", disTime);
									uniVal += 1;
									PendingIntent pendingIntent = PendingIntent
											.getService(SetReminder.this, uniVal,
													myIntent1, 0);
									Log.i("uniVal", uniVal + "");
									
									SharedPreferences.Editor editor = uniqueval
											.edit();
									editor.putInt("uniquevalue", uniVal);
									editor.commit();
									Calendar calendar = Calendar.getInstance();
									/* Get Date Cahnge OR TOday date Change */
									if (Global.getDateChange()==1) {
										calendar.set(Calendar.DATE,
												Calendar.getInstance().get(
														Calendar.DATE) + 1);
										calendar.set(Calendar.MONTH,
												Calendar.getInstance().get(
														Calendar.MONTH));
										calendar.set(Calendar.YEAR,
												Calendar.getInstance().get(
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
					
				} while (c.moveToNext());
			}
		}
		}
		
	}
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String roomno1;
			String medicine;
			// An intent without extras shows nothing. Otherwise the room and medicine extras are
			// shown in a dialog over this activity.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				
				roomno1 = bundle.getString("roomno");
				medicine = bundle.getString("medicine");
				
				
			    AlertDialog.Builder alert = new AlertDialog.Builder(SetReminder.this);
			    alert.setTitle("Taskminder"); 
			    // The escaped backslash makes the label display as Medicine\Task.
			    alert.setMessage(roomno1 + "\n" + "Medicine\\Task: "+medicine);  
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{         
					public void onClick(DialogInterface dialog, int which) {
					  dialog.cancel(); 
					  
				  } 
				});
				alert.create();
				alert.show();

			}
		}
	}
	/**
	 * The ad loading, loaded, expanded, close and error callbacks do nothing; only a click
	 * produces visible feedback.
	 */
	@Override
	public void onAdLoadingListener() {
		
	}
	@Override
	public void onAdLoadedListener() {
		
	}
	@Override
	public void onAdClickListener() {
		
	    // Shows a short toast when the ad is clicked.
	    Toast.makeText(this,"Ad Clicked", Toast.LENGTH_SHORT).show();
        
	}
	@Override
	public void onAdExpandedListner() {
		
	}
	@Override
	public void onCloseListener() {
		
	}
	@Override
	public void onErrorListener(String arg0) {
		
	}
}
