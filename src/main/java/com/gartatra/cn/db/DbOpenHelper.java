/*
 * Keeps one process-wide SQLite helper, created by init with a Context and returned by
 * getInstance; init must run first, or getInstance returns null. On first open it creates the
 * home-icon table, and upgrades run nothing.
 */
package com.gartatra.cn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

	private static DbOpenHelper dbOpenHelper;

	private static String name = "nuggets.db";
	private static int version = 1;

	public static void init(Context context) {
		dbOpenHelper = new DbOpenHelper(context);
	}

	public static DbOpenHelper getInstance() {
		return dbOpenHelper;
	}

	public DbOpenHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _index is text, so version, show and fresh are stored as strings.
		db.execSQL("create table if not exists tb_home_icon( id varchar(255) primary key,name varchar(255), version varchar(255), url varchar(255), type varchar(255), img_url varchar(255), target varchar(255), _index integer, show varchar(255), fresh varchar(255) )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
