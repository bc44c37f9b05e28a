/*
 * Shows a dialog with the room number and task passed as intent extras, and closes the activity
 * when OK is pressed.
 */
package com.evvidor.nursetaskminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class AlertActivity extends Activity{

	RelativeLayout re;
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		re = (RelativeLayout)findViewById(R.id.re_alert);
		// The Java literal holds a single backslash, so the dialog shows "Medicine\Task: ".
		String msg = "Medicine\\Task: ";
		Intent intent = getIntent();
		String roomno = intent.getStringExtra("roomno");
		String medicine = intent.getStringExtra("medicine");
		
		AlertDialog.Builder alert =new AlertDialog.Builder(this);
		alert.setTitle("Taskminder");
		// A missing extra is printed as the text "null".
		alert.setMessage(roomno+"\n"+msg+medicine);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		alert.create();
		alert.show();
		
		
		re.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves touches on the layout unconsumed, so they pass on as
				// usual.
				return false;
			}
		});
	}
	
}
