/*
 * Opens the app's SQLite database through ORMLite, creating the user table on first open and
 * rebuilding it whenever DATABASE_VERSION rises. Callers get the table's Dao from getUserDao,
 * which fetches it once and then reuses it.
 */
package com.symetor.lottery.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.symetor.lottery.bean.userinfo.User;

import java.sql.SQLException;

/**
 * 本地数据库：用户表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "ring_db.db";
	private static final int DATABASE_VERSION = 1;

	private Dao<User, Integer> userDao;

	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, User.class);
		} catch (SQLException e) {
			// Wrapping the checked SQLException makes a failed table creation abort the database
			// open instead of leaving the database without the table.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The upgrade drops the user table, with true ignoring errors if the table is absent,
			// and then recreates it empty, so stored users are lost on every version bump.
			TableUtils.dropTable(connectionSource, User.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}

	public Dao<User, Integer> getUserDao() throws SQLException {
		if (userDao == null) {
			userDao = getDao(User.class);
		}
		return userDao;
	}
}
