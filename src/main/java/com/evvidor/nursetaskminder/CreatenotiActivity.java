/*
 * Runs for each alarm and posts a notification titled with the room number and showing the
 * medicine name. The notification plays a raw sound resource and vibrates if the ringer is silent
 * or on vibrate. Tapping it opens TabHome. When Global reports the app running, the service also
 * opens AlertActivity and sends an "activity" broadcast with the same extras.
 */
package com.evvidor.nursetaskminder;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

@SuppressLint("NewApi")
public class CreatenotiActivity extends IntentService {
	/**
	 * One fixed id, so each new notification replaces the one shown before.
	 */
	private static final int NOTIF_ID = 1;
	ImageButton settime;
	Setting setnoti = new Setting();
	TextView tv_time;
	Context context = this;
	int hr, min;// for Hour and minute
	String medicine ,roomno;
	
	public CreatenotiActivity() {
		super("CreatenotiActivity");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extra=intent.getExtras();
		if(extra != null){
			 // These are instance fields, so when an intent has no extras, any values left from an
			 // earlier intent on this instance are reused.
			 roomno = extra.getString("roomno");
			 medicine = extra.getString("medicine");
		}
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		// Add details
		
		Notification notification = new Notification(
				R.drawable.ic_launcher, "Taskminder", when);
		notification.sound = Uri.parse("android.resource://" + getPackageName()
				+ "/raw/sound");
		/** if is in silent or vibrate mode */
		if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT
				|| audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			/** vibrate */
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		
		// Removed from the status bar once tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(this, TabHome.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Fixed request code 10 with no flags, so all notifications share one pending intent to
		// TabHome.
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				10, notificationIntent, 0);
		notification.setLatestEventInfo(getApplicationContext(), roomno, medicine,
				contentIntent);
		nm.notify(NOTIF_ID, notification);
		
		if (Global.isAppRunning()){
			Intent intent2 = new Intent(getBaseContext(), AlertActivity.class);
			intent2.putExtra("roomno", roomno);
			intent2.putExtra("medicine", medicine);
			// Needed because the activity is started from a service rather than from an activity.
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			Intent intent1=new Intent();
			intent1.setAction("activity");
			intent1.putExtra("roomno", roomno);
			intent1.putExtra("medicine", medicine);
			// Sent without a target component, so any receiver registered for "activity" gets it.
			this.sendBroadcast(intent1);
		}
		
	}

}
