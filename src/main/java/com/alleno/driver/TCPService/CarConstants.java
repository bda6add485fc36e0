package com.alleno.driver.TCPService;

/***
 * 车类型数据格式  
 * 
 *
 */
public interface CarConstants {
	
	/***
	 * 空车
	 */
	int TCP_CAR_EMPTY = 1;
	/***
	 * 载客
	 */
	int TCP_CAR_GUEST = 1<<1;
	/***
	 * 召单
	 */
	int TCP_CAR_CALLORDER = 1<<2;
	
	/***
	 * 暂停
	 */
	int TCP_CAR_PAUSE = 1<<3;
	
	/** 暂停 */
	int API_PAUSE_END = 0;
	/** 到达 出发 */
	int API_START_FINISH = 1;
	/**
	 * 等待
	 */
	int API_WAIT = 4;
	
	/***
	 * 服务中
	 */
	int API_SERVICE = 5;
}
