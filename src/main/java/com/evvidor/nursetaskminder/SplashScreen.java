/*
 * Shows the splash layout for 2000 ms, then opens TabHome and finishes. Each time it resumes, it
 * seeds two preferences: buttonValue goes to 0 when it reads 3, and uniquevalue goes to 0 when it
 * reads -1. Both getters return those same values when a key is absent, so a first run stores the
 * zeros.
 */
package com.evvidor.nursetaskminder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;

public class SplashScreen extends Activity {

	Global g;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		handler = new Handler();
		// The Handler is tied to the main thread, so run() starts TabHome on the UI thread.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(),
						TabHome.class);
				startActivity(intent);
				finish();

			}
		}, 2000);
	}

	/**
	 * Drops the pending open of TabHome when the splash is left or recreated before 2000 ms.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	protected void onResume() {
		super.onResume();
		// This also resets a buttonValue that was stored as 3.
		if (getButtonPreferences() == 3) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("buttonValue", 0);
			editor.commit();
		}
		if (getUniquePreferences() == -1) {
			SharedPreferences uniqueval1 = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = uniqueval1.edit();
			// With 0 stored, MyBroadcast's cancel loop finds no request codes to cancel.
			editor.putInt("uniquevalue", 0);
			editor.commit();
		}
	}

	/** Getter method for SharedPreferences */
	public int getButtonPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("buttonValue", 3);
	}

	public int getUniquePreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("uniquevalue", -1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_screen, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
