package com.alleno.driver.TCPReceiver;

/**
 * Broadcast codes; the values skip 7, and the last two are written in hex (133 and 145).
 */
public interface BroadcastCode {
	/** 推送消息 1 */
	static final int PUSH_MESSAGE = 1;
	/** 成功登录 2 */
	static final int DATA_CHANGE = 2;
	/** 登录别的账号&退出 3 */
	static final int LOGOUT_APP = 3;
	/** 用户选择注销帐号 4 */
	static final int LOGOUT_SET_AC = 4;
	
	/***
	 * 没有网络
	 */
	static final int NO_NETWORK = 5;
	
	/***
	 * Tcp没有网络
	 */
	static final int TCP_NO_NETWORK = 6;
	
	/***
	 * 抢单
	 */
	static final int PUSH_GRAB = 8;
	
	/** 网络恢复  0x85 133  **/
	static final int RES_NETWORK = 0x85;
	
	/** tcp连接,成功  0x91 145  */
	static final int TCP_SUCCESS = 0x91;
}
