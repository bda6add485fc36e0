/*
 * Keeps the driver app's login and device state in one private SharedPreferences file named
 * DbConfig, reached through a lazily created single instance. The logged-in driver is stored as
 * JSON text, while the password and open id are Base64-encoded before writing and decoded on
 * reading. Every setter writes through the one shared editor and commits at once. The device id is
 * created on first request from ANDROID_ID, or a random UUID when that is empty, and kept until
 * clearuser wipes the file.
 */
package com.alleno.driver.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;

public class DaoSharedPreferences {
	private static final String DEVICE_ID = "device_id";
	private static final String NAME = "DbConfig";
	// 当前登陆用户ID
	private static final String USER_ID = "user_id";
	private static final String LOGIN_OPEN_ID = "user_open_id";
	private static final String CURRENT_COOKIE_SESSIONID = "current_cookie_session_id";
	private static final String CURRENT_TOKEN_INFO = "current_token_info";
	private static final String CURRENT_TOKEN_CODE = "current_token_code";
	private static final String USER_INFO = "user_info";

	public static final int LOGIN_TYPE_DEFAULT = -1;

	private static final String LOGIN_NAME = "login_name";
	private static final String LOGIN_PWD = "user_pwd";
	private static final String LOGIN_TYPE = "user_type";
	private static final String IS_FIRST_LOGIN = "is_first_login";
	private static final String IS_FIRST_COMMENT = "is_first_comment";
	private static final String IS_FIRST_OPEN = "is_first_open";
	private static final String NICK_NAME = "nick_name";
	private static final String INDEX_NAVIGATE = "index_nav";

	private SharedPreferences mPreferences;
	/**
	 * A single editor reused by every setter; each commit writes synchronously before returning.
	 */
	private SharedPreferences.Editor mEditor;
	private static DaoSharedPreferences sInstance;

	/**
	 * Preferences and editor are assigned only when the application instance already exists;
	 * otherwise both stay null.
	 */
	private DaoSharedPreferences() {
		if (TaxiApplication.getInstance() != null) {
			mPreferences = TaxiApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
			mEditor = mPreferences.edit();
		}
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DaoSharedPreferences getInstance() {
		if (null == sInstance) {
			sInstance = new DaoSharedPreferences();
		}

		return sInstance;
	}

	/**
	 * 获取当前登陆用户
	 */
	public DriveInfo getUser() {
		// A missing value and the empty string written by setUser(null) both give null here.
		String userInfo = mPreferences.getString(USER_INFO, null);
		if (TextUtils.isEmpty(userInfo)) {
			return null;
		} else {
			return JsonParse.parse(userInfo, DriveInfo.class);
		}
	}

	/**
	 * 退出清空用户信息
	 */
	public void clearuser() {
		// Clears every key in the file, not only the user: login name, password, open id,
		// first-launch flags and the device id go too, so getDeviceId makes a fresh id next time.
		mEditor.clear();
		mEditor.commit();
	}

	/**
	 * 保存当前登陆用户
	 * 
	 * @param driveInfo
	 */
	public void setUser(DriveInfo driveInfo) {
		String userInfo = "";
		if (driveInfo != null) {
			userInfo = JsonParse.toJson(driveInfo);
		}
		mEditor.putString(USER_INFO, userInfo);
		mEditor.commit();
	}

	public String getUserId() {
		return mPreferences.getString(USER_ID, null);
	}

	public String getLoginName() {
		return mPreferences.getString(LOGIN_NAME, null);
	}

	public void setLoginName(String loginName) {
		mEditor.putString(LOGIN_NAME, loginName);
		mEditor.commit();
	}

	public String getLoginPwd() {
		String pwd = mPreferences.getString(LOGIN_PWD, null);
		// Only non-empty values are decoded; null or "" is returned unchanged.
		if (!TextUtils.isEmpty(pwd))
			pwd = new String(BASE64.decode(pwd));
		return pwd;
	}

	public void setLoginPwd(String pwd) {
		// A null or empty password is stored as "", which getLoginPwd returns without decoding.
		mEditor.putString(LOGIN_PWD, TextUtils.isEmpty(pwd) ? "" : BASE64.encode(pwd.getBytes()));
		mEditor.commit();
	}

	public int getLoginType() {
		// Gives -1 until setLoginOpenId has stored a type.
		return mPreferences.getInt(LOGIN_TYPE, LOGIN_TYPE_DEFAULT);
	}

	public String getLoginOpenId() {
		String identify = mPreferences.getString(LOGIN_OPEN_ID, null);
		if (!TextUtils.isEmpty(identify))
			identify = new String(BASE64.decode(identify));
		return identify;
	}

	public void setLoginOpenId(int type, String identify) {
		// Type and identifier go into one commit, so they are written together.
		mEditor.putInt(LOGIN_TYPE, type);
		mEditor.putString(LOGIN_OPEN_ID, TextUtils.isEmpty(identify) ? "" : BASE64.encode(identify.getBytes()));
		mEditor.commit();
	}

	public boolean isFirstLogin() {
		// True when the key was never written, including after clearuser.
		return mPreferences.getBoolean(IS_FIRST_LOGIN, true);
	}

	public void setIsFirstLogin(boolean isFirstLogin) {
		mEditor.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
		mEditor.commit();
	}

	public String getDeviceId() {
		// The first call stores a new id, and the second read returns that committed value.
		if (TextUtils.isEmpty(mPreferences.getString(DEVICE_ID, null)))
			setDeviceId(createBaseUUID());
		return mPreferences.getString(DEVICE_ID, "");
	}

	/**
	 * 生成基础UUID：优先使用 ANDROID_ID，为空时随机生成
	 */
	protected String createBaseUUID() {
		// ANDROID_ID is preferred; a random UUID is used only when it comes back empty.
		String androidid = getAndroidId();
		if (TextUtils.isEmpty(androidid)) {
			androidid = UUIDUtil.generateUUID();
		}
		return androidid;
	}

	/**
	 * 获取设备 ANDROID_ID
	 */
	protected String getAndroidId() {
		// Reads through the application's content resolver, not through this preferences file.
		return Settings.Secure.getString(TaxiApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private void setDeviceId(String deviceId) {
		mEditor.putString(DEVICE_ID, deviceId);
		mEditor.commit();
	}

	public boolean getIsFirstComment() {
		return mPreferences.getBoolean(IS_FIRST_COMMENT, true);
	}

	public void setIsFirstComment(boolean isFirstComment) {
		mEditor.putBoolean(IS_FIRST_COMMENT, isFirstComment);
		mEditor.commit();
	}

	public String getNickName() {
		return mPreferences.getString(NICK_NAME, null);
	}

	public void setNickName(String nickName) {
		mEditor.putString(NICK_NAME, nickName);
		mEditor.commit();
	}

	public boolean getIsFirstOpen() {
		return mPreferences.getBoolean(IS_FIRST_OPEN, true);
	}

	public void setIsFirstOpen(Boolean IsFirstOpen) {
		mEditor.putBoolean(IS_FIRST_OPEN, IsFirstOpen);
		mEditor.commit();
	}

	public void setIndexNavigation(String json) {
		mEditor.putString(INDEX_NAVIGATE, json);
		mEditor.commit();
	}

	public String getIndexNavigation() {
		// Gives an empty string, not null, when nothing has been stored.
		return mPreferences.getString(INDEX_NAVIGATE, "");
	}
}
