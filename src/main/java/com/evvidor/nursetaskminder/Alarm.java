/*
 * Schedules one daily repeating alarm for each reminder row whose isEvery column is 0. Each alarm
 * starts the CreatenotiActivity service with that row's room number and medicine name. The work
 * runs on every start of this service, so a row's alarm is set again each time.
 */
package com.evvidor.nursetaskminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.regex.Pattern;

public class Alarm extends Service {

	Cursor c;
	DataBaseManager db;
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		db = DataBaseManager.getDBAdapterInstance(getApplicationContext());
		// The cursor is reopened on every start; a null result skips scheduling entirely.
		c = db.rawQuery("select * from reminder where isEvery=0");
		if(c != null ) {
			if  (c.moveToFirst()) {
				do  {
					Intent myIntent = new Intent(Alarm.this, CreatenotiActivity.class);
					myIntent.putExtra("roomno", c.getString(c.getColumnIndex("roomNo")));
					myIntent.putExtra("medicine", c.getString(c.getColumnIndex("mediName")));
					AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					// Each row has its own request code, below zero so that it never meets the codes
					// that TaskList hands out from "uniquevalue".
					PendingIntent pendingIntent = PendingIntent.getService(Alarm.this,
							-c.getInt(c.getColumnIndex("pk")), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					String time = c.getString(c.getColumnIndex("disTime"));
					String sepretor = " ";
					String sepretor1 = ":";
					// Only the text before the first space is kept, so "08:30 PM" gives hour 8 and
					// minute 30; any AM/PM part is dropped and the hour is read as 24-hour.
					String time1 = time.split(Pattern.quote(sepretor))[0];
					int hour = Integer.parseInt(time1.split(Pattern.quote(sepretor1))[0]);
					int min = Integer.parseInt(time1.split(Pattern.quote(sepretor1))[1]);
					Log.i("hourmin", ""+hour+min);
					// set calendar for updated schedule.
					Calendar calendar1 = Calendar.getInstance();
					// The date stays today, so a time already past today gives a trigger in the
					// past, which AlarmManager delivers at once.
					calendar1.set(Calendar.HOUR_OF_DAY, hour);
					calendar1.set(Calendar.MINUTE, min);
					calendar1.set(Calendar.SECOND, 00);
					// Send at intervals of one day.
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
				}while(c.moveToNext());
			}
			// Closed only after every row is scheduled; an empty result still reaches this line.
			c.close();
		}
		
	}


	
	

}
