/*
 * Shares one writable SQLite database among all DAO subclasses, opened through a helper set by
 * setDBHelper. getDatabase and closeDatabase keep a shared usage count under one lock, and the
 * database is closed only when that count returns to zero.
 */
package com.project.core.store.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.project.core.store.db.exception.DBHelperNullException;

public abstract class BaseDao<T> implements BaseCRUD<T> {

	/**
	 * The helper and database are static, shared by every DAO subclass, and so is mDBOpenCount.
	 */
	protected static SQLiteOpenHelper mHelper;
	protected static SQLiteDatabase mDatabase = null;
	protected static final Object mDBLock = new Object();
	private static int mDBOpenCount;

	public BaseDao() {

	}

	public void setDBHelper(SQLiteOpenHelper helper) {
		mHelper = helper;
	}

	public SQLiteOpenHelper getDBHelper() {
		return mHelper;
	}

	public SQLiteDatabase getDatabase() {
		synchronized (mDBLock) {
			// Each getDatabase must be paired with a closeDatabase on any DAO. The count rises even
			// when opening fails.
			mDBOpenCount++;
			try {
				if (mHelper == null) {
					throw new DBHelperNullException(
							"DBHelper is null, set the helper first!");
				}
				// Polls every 10 ms while another thread holds the database lock; an interrupt
				// restores the flag and stops the waiting.
				while (mHelper.getWritableDatabase().isDbLockedByOtherThreads()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
				}
				if (mDatabase == null || !mDatabase.isOpen()) {
					mDatabase = mHelper.getWritableDatabase();
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (DBHelperNullException e) {
				e.printStackTrace();
			}
			// After a missing helper or an SQLiteException this returns the previous value, which
			// may be null.
			return mDatabase;
		}
	}

	public void closeDatabase() {
		synchronized (mDBLock) {
			mDBOpenCount--;
			// 仍有使用者时不关闭
			if (mDBOpenCount != 0) {
				return;
			} else if (mDatabase != null) {
				// For example, two getDatabase calls and then one close leave the count at 1 and
				// the database open; the second close closes it.
				mDatabase.close();
			}
		}
	}

	/**
	 * Closes only the cursor; a null or already closed cursor is ignored.
	 */
	public void closeCursor(Cursor cursor, SQLiteDatabase db) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
