package com.symetor.lottery.db.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqlLiteUtil {
	
	private SQLiteDatabase sqLiteDatabase = null;

	private com.symetor.lottery.db.DatabaseHelper dbHelper = null;

	/**
	 * 数据库操作构造函数
	 */
	public SqlLiteUtil(Context context) {
		// 新建DatabaseHelper对象
		dbHelper = new com.symetor.lottery.db.DatabaseHelper(context, "ring_db.db", null, 1);
		// 得到数据库实例，和一个可写的数据库
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}

}
