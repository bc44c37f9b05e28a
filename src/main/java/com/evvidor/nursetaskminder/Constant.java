/*
 * Holds the app's alert name as a shared, changeable static.
 */
package com.evvidor.nursetaskminder;

public class Constant {
	
	public static String Alert_Name = "NurseTaskminder";

}
