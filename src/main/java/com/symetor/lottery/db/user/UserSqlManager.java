/*
 * Stores and looks up the app's User records through an ORMLite DAO. The DatabaseHelper is
 * obtained lazily from OpenHelperManager on first use and is handed back with Release; after that,
 * the next call obtains it again. addUser clears the table before writing, so the table normally
 * holds a single user. The guest user is recognised only by its fixed telephone value.
 */
package com.symetor.lottery.db.user;

import android.content.Context;
import android.text.TextUtils;

import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.project.core.log.Log;

import java.sql.SQLException;
import java.util.List;

public class UserSqlManager {

	private DatabaseHelper databaseHelper = null;
	private Context mContext = null;

	public UserSqlManager(Context context) {
		mContext = context;
	}

	/**
	 * Releases only when this instance holds a helper, so calling it twice, or before any query,
	 * does not release a helper it never obtained.
	 */
	public void Release() {
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	/**
	 * 获取帮助类
	 */
	private DatabaseHelper getHelper() {

		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * 添加用户信息
	 * 
	 * @param user User对象
	 * @throws SQLException
	 */
	public void addUser(User user) throws SQLException {
		if (user != null) {
			// Every stored user is deleted first, so after createOrUpdate the new user is the only
			// row. For example, the guest replaces a previous login.
			delete();
			Dao<User, Integer> userDao = getHelper().getUserDao();
			userDao.createOrUpdate(user);
		}
	}

	/**
	 * 修改用户信息
	 * 
	 * @param user
	 *            User对象
	 * @throws SQLException
	 *             throws exception
	 */
	public void updateUser(User user) throws SQLException {
		if (user != null) {
			Dao<User, Integer> userDao = getHelper().getUserDao();
			UpdateBuilder<User, Integer> updateBuilder = userDao.updateBuilder();
			// Only the usergrade column is written, on every row whose telephone equals this
			// user's telephone; other changed fields are not saved.
			updateBuilder.updateColumnValue("usergrade", user.getUsergrade()).where()
					.eq("telephone", user.getTelephone());
			updateBuilder.update();
		}
	}

	/**
	 * 获取当初端用户信息
	 * 
	 * @param user
	 *            传入user，只需要ID的属性值。
	 */
	public User queryUser(User user) throws SQLException {
		User tuser = null;
		if (user != null) {
			Dao<User, Integer> userDao = getHelper().getUserDao();
			// Only the id of the argument is used. The first match is returned, or null when
			// nothing matches or the argument is null.
			List<User> users = userDao.queryForEq("id", user.getId());
			if (users == null || users.size() <= 0) {

			} else {
				tuser = users.get(0);
			}
		}
		
		return tuser;
	}

	/**
	 * 获取默认用户
	 * 
	 * @return 默认的游客用户。
	 */
	public User getDefaultUser() throws SQLException {
		Dao<User, Integer> userDao = getHelper().getUserDao();
		// The default user is taken to be the row with id 1.
		return userDao.queryForId(1);
	}

	/**
	 * @return 获取当前登录用户。
	 */
	public User getCurrentUser() throws SQLException {
		Dao<User, Integer> userDao = getHelper().getUserDao();

		// 传入第1个参数为列名，传入第2个参数为你要查询的内容
		List<User> users = userDao.queryForEq("isOnline", true);
		return (users == null || users.size() <= 0) ? null : users.get(0);
	}

	/**
	 * 判断是否为guest用户
	 * 
	 * @param user
	 * @return true, guestUser.
	 */
	public boolean isDefaultUser(User user) throws SQLException {
		boolean ret = false;
		User guestUser = getDefaultUser();
		if (user != null) {
			// A null user is never the guest; otherwise the result depends only on the fixed
			// telephone that createDefaultUser stores.
			if ("10000000000".equals(user.getTelephone())) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 创建游客用户，手机号为定值。
	 * 
	 * @param uid
	 * @throws SQLException
	 */
	public void createDefaultUser(String uid) throws SQLException {
		// An empty or null uid only logs a warning and stores nothing.
		if (TextUtils.isEmpty(uid)) {
			Log.w("The uid is Null.");
		} else {
			User user = new User();
			user.setTelephone("10000000000");
			user.setOnline(true);
			addUser(user);
		}
	}

	/**
	 * 删除User
	 * 
	 * @param user
	 * @throws SQLException
	 */
	public void deleteUser(User user) throws SQLException {
		if (user != null) {
			Dao<User, Integer> userDao = getHelper().getUserDao();
			userDao.delete(user);
		}
	}

	/**
	 * 删除全表
	 * 
	 * @throws SQLException
	 */
	public void delete() throws SQLException {
		
			Dao<User, Integer> userDao = getHelper().getUserDao();
			userDao.delete(queryAll());
	}

	/**
	 * 查询某个号码用户（理论最多1个）
	 * 
	 * @throws SQLException
	 */
	public List<User> queryUserByMobileNumber(String mobilenumber) throws SQLException {
		List<User> users = null;
		// An empty or null number returns null instead of an empty list.
		if (!TextUtils.isEmpty(mobilenumber)) {
			Dao<User, Integer> userDao = getHelper().getUserDao();
			users = userDao.queryForEq("telephone", mobilenumber);
		}
		return users;
	}

	/**
	 * 查询全表。
	 * 
	 * @throws SQLException
	 */
	private List<User> queryAll() throws SQLException {
		Dao<User, Integer> userDao = getHelper().getUserDao();
		return userDao.queryForAll();
	}
}
