/*
 * Opens a writable SQLite database through DatabaseHelper as soon as it is constructed, and keeps
 * both the helper and the database handle.
 */
package com.symetor.lottery.db.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.symetor.lottery.db.DatabaseHelper;

public class SqlLiteUtil {
	
	private SQLiteDatabase sqLiteDatabase = null;

	private DatabaseHelper dbHelper = null;

	/**
	 * 数据库操作构造函数
	 */
	public SqlLiteUtil(Context context) {
		// 新建DatabaseHelper对象
		dbHelper = new DatabaseHelper(context);
		// 得到数据库实例，和一个可写的数据库
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}

}
