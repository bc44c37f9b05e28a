/*
 * On any broadcast it receives, it sets the stored buttonValue to 0. It then cancels the
 * CreatenotiActivity alarms whose request codes run from the stored "uniquevalue" down to 1.
 */
package com.evvidor.nursetaskminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyBroadcast extends BroadcastReceiver{
	private Context context;
	@Override
	public void onReceive(Context receiverContext, Intent intent) {
	    context = receiverContext;
	    setPreferences(0);
		removeAll();
	}
	
	private void removeAll() {
		// A missing key gives -1 and the loop does not run; with 3 stored, request codes 3, 2 and
		// 1 are cancelled.
		int uniqueval = PreferenceManager.getDefaultSharedPreferences(context).getInt("uniquevalue",-1);
		Log.i("point1", ""+uniqueval);
		for(int i = uniqueval;i > 0;i--){
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			      Intent updateServiceIntent = new Intent(context,CreatenotiActivity.class);
			                    // Extras play no part in matching a PendingIntent, so this
			                    // extra-less intent still matches alarms set with room and
			                    // medicine extras. The negative codes from Alarm are never
			                    // reached.
			                    PendingIntent pendingUpdateIntent = PendingIntent.getService(context, i, updateServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			      // Cancel alarms
			try{
				alarmMgr.cancel(pendingUpdateIntent);
				}catch(Exception ex){}
			}
		
	}
	
	public void setPreferences(int buttonValue){
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("buttonValue", buttonValue);
        // commit writes synchronously before onReceive returns.
        editor.commit();
        
     }
}
