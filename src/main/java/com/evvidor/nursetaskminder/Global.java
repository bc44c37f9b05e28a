/*
 * Holds process-wide static state reached from any class: counters, flags, a TaskList reference
 * and the shared task list. CreatenotiActivity reads appRunning to decide whether to show the
 * in-app alert. All values return to their defaults when the process restarts.
 */
package com.evvidor.nursetaskminder;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class Global extends Application{

	public static int dateChange = 0, setNextDayAlarm = 0;
	public static boolean reSechedule = false;
	public static int setUpdate = 0;
	public static TaskList listobj;
	public static boolean appRunning = false;
	public static int unique = 0;
	/**
	 * setList_Task swaps the reference, so code still holding the old list no longer sees updates.
	 */
	public static ArrayList<HashMap<String, String>> list_task = new ArrayList<HashMap<String, String>>();
	public static int getSetNextDayAlarm() {
		return setNextDayAlarm;
	}

	public static void setSetNextDayAlarm(int setNextDayAlarm) {
		Global.setNextDayAlarm = setNextDayAlarm;
	}

	public static int getDateChange() {
		return dateChange;
	}

	public static void setDateChange(int dateChange) {
		Global.dateChange = dateChange;
	}

	public static boolean isReSechedule() {
		return reSechedule;
	}
	public static void setReSechedule(boolean reSechedule) {
		Global.reSechedule = reSechedule;
	}
	public static boolean isAppRunning() {
		return appRunning;
	}
	public static void setAppRunning(boolean appRunning) {
		Global.appRunning = appRunning;
	}

	public static int getSetUpdate() {
		return setUpdate;
	}

	public static void setSetUpdate(int setUpdate) {
		Global.setUpdate = setUpdate;
	}

	public static ArrayList<HashMap<String, String>> getList_Task() {
		return list_task;
	}

	public static void setList_Task(ArrayList<HashMap<String, String>> list_task) {
		Global.list_task = list_task;
	}
}
