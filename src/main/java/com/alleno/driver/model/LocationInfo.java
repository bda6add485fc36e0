/*
 * Keeps the last known position, heading, speed, altitude and address in one shared instance and
 * mirrors each value as text into an ACache stored under the app's save path. Each setter writes
 * both the cache and the field. The latitude, longitude, direction and speed getters reread the
 * cache on every call, so the cache wins over the field. The address and altitude getters use the
 * cache only when the field is empty or zero. getInstance must run first, because it is what
 * creates aCache and several getters use aCache without a null check.
 */
package com.alleno.driver.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.alleno.driver.tools.ACache;
import com.alleno.driver.tools.FileManager;
import com.alleno.driver.tools.Tools;

import java.io.File;
import java.io.Serializable;

/**
 * 位置信息存储对象
 *
 */
public class LocationInfo implements Serializable {

	private static final long serialVersionUID = 5386266919891759438L;
	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static LocationInfo station = null;
	private static ACache aCache;// 缓存
	private double latitude = 0; // 纬度
	private double longitude = 0; // 经度
	private float direction = 0; // 方向
	private String address;
	private float seep = 0;
	private double hight = 0;// 海拔

	/**
	 * The first call builds the instance and opens the cache; later calls return that same object
	 * and leave the cache unchanged.
	 */
	public static LocationInfo getInstance() {
		if (station == null) {
			station = new LocationInfo();
			aCache = ACache.get(new File(FileManager.getSaveFilePath()));
		}
		return station;
	}

	/**
	 * 设置方向
	 * 
	 * @param direction
	 */
	public void setDirection(float direction) {
		if (aCache != null)
			aCache.put("direction", String.valueOf(direction));
		this.direction = direction;
	}

	/**
	 * 获取方向
	 * 
	 * @return
	 */
	public float getDirection() {
		// A stored "90.0" gives 90.0f; a missing or empty entry resets the field to 0 and does not
		// keep a value set earlier.
		String dire = aCache.getAsString("direction");
		if (!"".equals(dire) && dire != null)
			direction = Float.valueOf(dire);
		else
			direction = 0;

		return direction;
	}

	/**
	 * 设置纬度
	 */
	public void setLatitude(double latitude) {
		if (aCache != null)
			aCache.put("latitude", String.valueOf(latitude));
		this.latitude = latitude;
	}

	/**
	 * 获取纬度
	 *
	 * @return
	 */
	public double getLatitude() {
		String lat = aCache.getAsString("latitude");
		if (!"".equals(lat) && lat != null)
			latitude = Double.valueOf(lat);
		else
			latitude = 0;
		return latitude;
	}

	/**
	 * 设置经度
	 *
	 */
	public void setLongitude(double longitude) {
		if (aCache != null)
			aCache.put("longitude", String.valueOf(longitude));
		this.longitude = longitude;
	}

	/**
	 * 获取经度
	 *
	 */
	public double getLongitude() {
		String lon = aCache.getAsString("longitude");
		if (!"".equals(lon) && lon != null)
			longitude = Double.valueOf(lon);
		else
			longitude = 0;
		return longitude;

	}

	public void setAddress(String address) {
		// A null address (no address found) is kept as empty text.
		if (aCache != null)
			aCache.put("address", address == null ? "" : address);
		this.address = address;
	}

	public String getAddress() {
		if (TextUtils.isEmpty(address) && aCache != null) {
			address = aCache.getAsString("address");
		}
		return address;
	}

	/**
	 * Goes through the getters, so both coordinates come from the cache and fall back to 0 when it
	 * holds no value.
	 */
	public LatLng getLat() {
		return new LatLng(getLatitude(), getLongitude());
	}

	/**
	 * 设置速度
	 * 
	 * @param seep
	 */
	public void setSeep(float seep) {
		if (aCache != null)
			aCache.put("seep", String.valueOf(seep));
		this.seep = seep;
	}

	/**
	 * 获取速度
	 * 
	 * @return
	 */
	public float getSeep() {
		// Unlike direction, a missing or empty entry leaves the field unchanged, so the last value
		// set on this instance is returned.
		if (!"".equals(aCache.getAsString("seep")) && aCache.getAsString("seep") != null)
			seep = Float.valueOf(aCache.getAsString("seep"));

		return seep;
	}

	public void setHight(double hight) {
		if (aCache != null)
			aCache.put("hight", String.valueOf(hight));
		this.hight = hight;
	}

	public double getHight() {
		// Zero counts as unset, so a real altitude of 0 causes the cache to be read again on each
		// call.
		if (hight == 0 && aCache != null)
			if (!Tools.isEmpty(aCache.getAsString("hight")))
				hight = Double.valueOf(aCache.getAsString("hight"));
		return hight;
	}
}
