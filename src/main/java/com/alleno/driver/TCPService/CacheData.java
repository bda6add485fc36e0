/*
 * Singleton wrapper around the "UserInfo" SharedPreferences file, storing TCP server IP and port,
 * car number, QR code settings, token, driver id, a rolling serial number and an eight-character
 * car status string. The static sp field is assigned only in getInstance(Context), so that call
 * must happen before any getter or setter, static ones included. User id and name are read from
 * TaxiApplication and DaoSharedPreferences rather than from the keys that setUserId and
 * setUserName write. Each write uses commit(), so it completes synchronously.
 */
package com.alleno.driver.TCPService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.tools.DaoSharedPreferences;

public class CacheData {

	private static SharedPreferences sp;
	private static CacheData instance;
	private static Context context;

	/**
	 * Neither sp nor context is set here, so this only works after getInstance(Context) has run at
	 * least once.
	 */
	public static CacheData getInstance() {
		if (instance == null) {
			instance = new CacheData();
		}
		return instance;
	}

	/**
	 * Each call replaces the stored context and reloads sp, even when the instance already exists.
	 */
	public static CacheData getInstance(Context ctx) {
		context = ctx;
		if (instance == null) {
			instance = new CacheData();
		}
		sp = ctx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		return instance;
	}

	public String getUserId() {
		// Returns an empty string instead of null when no user object is loaded.
		if(TaxiApplication.getInstance().getUser_2()!=null){
			return TaxiApplication.getInstance().getUser_2().getDevid();
		}else {
			return "";
		}
	}

	public void setUserId(String userId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userid", userId);
		editor.commit();
	}

	public String getUserName() {
		return DaoSharedPreferences.getInstance().getLoginName();
	}

	public void setUserName(String userName) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", userName);
		editor.commit();
	}

	public String getIP() {
		return sp.getString("TCPIP", "");
	}

	public static void setIP(String ip) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("TCPIP", ip);
		editor.commit();
	}

	public String getPort() {
		return sp.getString("TCPPORT", "");
	}

	public static void setPort(String port) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("TCPPORT", port);
		editor.commit();
	}

	public static String getCarNo() {
		return sp.getString("CARNO", "");
	}

	public static void setCarNo(String carNo) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CARNO", carNo);
		editor.commit();
	}

	public static String getqrcode() {
		return sp.getString("qrcode", "");
	}

	public static void setqrcode(String qrcode) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("qrcode", qrcode);
		editor.commit();
	}
	public static int getIshowQrCode() {
		return sp.getInt("IshowQrCode", 0);
	}

	public static void setIshowQrCode(int ishowQrCode) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("IshowQrCode", ishowQrCode);
		editor.commit();
	}
	public static int getqrflag() {
		// Defaults to 2 when no flag has been stored.
		return sp.getInt("qrcodeflag", 2);
	}

	public static void setqrcodeflag(int qrcodeflag) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("qrcodeflag", qrcodeflag);
		editor.commit();
	}
	
	public static String getToken() {
		return sp.getString("TOKEN", "");
	}

	public static void setToken(String token) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("TOKEN", token);
		editor.commit();
	}
	
	public String getDriverid() {
		return sp.getString("DRIVERID", "");
	}

	public static void setDriverid(String driverid) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("DRIVERID", driverid);
		editor.commit();
	}

	static int getSerialNumber() {
		return sp.getInt("SerialNumber", 0);
	}

	static void setSerialNumber(int serialNumber) {
		// Values above 65500 wrap to 0 before being stored, so 65501 is saved as 0 while 65500 is
		// kept.
		if (serialNumber > 65500) {
			serialNumber = 0;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("SerialNumber", serialNumber);
		editor.commit();
	}
	
	
	public static void clearuserinfo() {
		SharedPreferences.Editor editor = sp.edit();
		// Removes every key in UserInfo, including the serial number and car status.
		editor.clear();
		editor.commit();
	}
	/***
	 * 车车相关
	 */
	public boolean getChuche() {
		return sp.getBoolean("ischuche", false);
	}

	public void setChuche(boolean status) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ischuche", status);
		editor.commit();
	}
	public String getCarStatus() {
		// Defaults to "00000001", the padded form of the empty-car code.
		return sp.getString("CARSTATUS", "00000001");
	}
	public String getCar1Status() {
		// Returns only the last character of the status, e.g. "00000004" gives "4"; with nothing
		// stored it gives "6".
		return sp.getString("CARSTATUS", "00000006").substring(7, 8);
	}
	/**
	 * 发广播 传值
	 * @param userid
	 */
	public void sendUserId(String userid){
		Intent intent = new Intent("com.alleno.driver.yjkj.USER_ID");
		intent.putExtra("USERID", userid);
		// Uses the context saved by the most recent getInstance(Context) call.
		context.sendBroadcast(intent);
	}
	/**
	 * 数字状态  转换一个8位数 状态  
	 * @param carStatus
	 */
	public void setCarStatus(int carStatus){
		// Maps each bit flag to its digit (1→"1", 2→"2", 4→"4", 8→"8"); any other value stores
		// nothing.
		if(CarConstants.TCP_CAR_EMPTY == carStatus){
			setCarStatus("1");
		}else if(CarConstants.TCP_CAR_GUEST == carStatus){
			setCarStatus("2");
		}else if(CarConstants.TCP_CAR_CALLORDER == carStatus){
			setCarStatus("4");
		}else if(CarConstants.TCP_CAR_PAUSE == carStatus){
			setCarStatus("8");
		}
	}
	private void setCarStatus(String carStatus) {
		// A null or empty input is treated as "1".
		if(TextUtils.isEmpty(carStatus)){
			carStatus = "1";
		}
		// Each recursive call prepends one zero until the length reaches eight, e.g. "4" becomes
		// "00000004"; strings of eight or more characters are stored unchanged.
		if(carStatus.length()<8){
			// 左侧补0到8位
			setCarStatus("0" + carStatus);
		}else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("CARSTATUS", carStatus);
			editor.commit();
		}
	}
}
