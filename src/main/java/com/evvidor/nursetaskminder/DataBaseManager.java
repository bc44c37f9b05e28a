/*
 * Opens the SQLite file nursetaskminder.db through one lazily built helper and offers thin
 * wrappers for raw queries, inserts, updates and deletes. getDBAdapterInstance must be called
 * first. Each wrapper asks for the writable database on every call, so SQLite runs onCreate and
 * makes the reminder table on first use.
 */
package com.evvidor.nursetaskminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database, holding table reminder. One instance is shared by every caller.
 */
public class DataBaseManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "nursetaskminder.db";
	private static final int DB_VERSION = 1;
	/**
	 * Package-visible and not final so Ward.reset can set it back to null, which makes the next
	 * getDBAdapterInstance build a new helper on the current application.
	 */
	static DataBaseManager instance;

	private DataBaseManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The synchronized check-then-create builds one helper even when first calls race. Keeping the
	 * application context means no Activity is held by the shared instance.
	 */
	public static synchronized DataBaseManager getDBAdapterInstance(Context context) {
		if (instance == null) {
			instance = new DataBaseManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column but pk is TEXT, so counts and flags are stored as strings such as "4", "3"
		// and "1". The tests store disTime as times joined by " | ".
		db.execSQL("CREATE TABLE reminder (pk INTEGER PRIMARY KEY AUTOINCREMENT, roomNo TEXT,"
				+ " mediName TEXT, time TEXT, status TEXT, hours TEXT, times TEXT, disTime TEXT,"
				+ " isEvery TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The query goes in with no selection arguments, so callers pass the finished SQL text.
	 */
	public Cursor rawQuery(String query) {
		return getWritableDatabase().rawQuery(query, null);
	}

	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where) {
		return getWritableDatabase().update(table, values, where, null);
	}

	/**
	 * Returns the number of rows removed. The tests pass "pk!=0", which matches every row because
	 * AUTOINCREMENT keys start at 1.
	 */
	public int deleteRecordInDB(String table, String where, String[] whereArgs) {
		return getWritableDatabase().delete(table, where, whereArgs);
	}
}
