/*
 * Reacts to connectivity-change broadcasts by checking whether any network is currently active.
 * When one is, it asks for a TCP reconnect, but only for a logged-in user, and then sends the
 * RES_NETWORK code through BaseUtils. The reconnect intent carries the front-end server host, port
 * and device id taken from the application's DriveInfo. When no network is active, it broadcasts a
 * no-network intent instead.
 */
package com.alleno.driver.TCPReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alleno.driver.activity.Base.BaseUtils;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;

/**
 * 接收网络状态改变的广播
 *
 */
public class NetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only the active-network lookup decides which branch runs; the intent action is checked
		// first so other broadcasts are ignored.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		/** 接收网络变化广播 */
		if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			/** 当前活动网络 */
			NetworkInfo mobNetInfo = connectivityManager
					.getActiveNetworkInfo();
			/** 另一个网络的信息 */
			NetworkInfo otherNetInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager
					.EXTRA_NO_CONNECTIVITY, false);
			/** 是否为网络切换引起的连接状态变化 */
			boolean isFailOver = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER,false);

			/** 如果当前有网络 */
			if (mobNetInfo != null) {	// 这里需要处理TCP连接问题
				Log.e("默认网络", "恢复");
				/** 必须要登录用户才发送网络恢复广播 **/
				boolean isLogined = TaxiApplication.getInstance().isLogined();
				// The reconnect extras are read from getUser_2(), so the request is only built
				// once a user is logged in.
				if(isLogined){
					/** 网络变化，发送广播连接tcp服务器 */
					Intent recoveryIntent = new Intent("com.alleno.driver.yjkj.RECOVERY_NETWORK");
					DriveInfo driverApiInfo = TaxiApplication.getInstance().getUser_2();
					recoveryIntent.putExtra("HOST", driverApiInfo.getFrontendserverip());
					recoveryIntent.putExtra("PORT", driverApiInfo.getFrontendserverport());
					recoveryIntent.putExtra("USERID", driverApiInfo.getDevid());
					// Receivers of this action get HOST, PORT and USERID as extras and can open
					// the TCP connection from them.
					context.sendBroadcast(recoveryIntent);
				}
				
				/** 网络恢复发送广播 */
				BaseUtils.sendBroadcast(context, BroadcastCode.RES_NETWORK);
			}else{
				// Sent whenever getActiveNetworkInfo() returns null, whether or not a user is
				// logged in.
				context.sendBroadcast(new Intent("cn.push.android.intent.NO_NETWORK"));
			}
		}
	}

}
