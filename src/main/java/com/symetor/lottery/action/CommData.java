/*
 * Holds the event codes that request classes pass to notifyListener, plus a shared HTTP header
 * map. Codes are grouped by feature in thousands, with each success code odd and its matching fail
 * code one higher.
 */
package com.symetor.lottery.action;

import java.util.HashMap;
import java.util.Map;

public class CommData {
	
	/**
	 * Listeners tell outcomes apart only by these numbers, so every code must stay unique; 3001
	 * for login success pairs with 3002 for login failure.
	 */
	public static final int EVENT_LOGIN_SUCCESS = 3001;				//登录成功
	public static final int EVENT_LOGIN_FAIL = 3002;				//登录失败
	public static final int EVENT_REGISTER_SUCCESS= 4001;			//注册成功
	public static final int EVENT_REGISTER_FAIL=4002;				//注册失败
	public static final int EVENT_ACCOUNT_RESETPASSWORD_SUCCESS = 4003;	//重置密码成功
	public static final int EVENT_ACCOUNT_RESETPASSWORD_FAIL= 4004;		//重置密码失败
	public static final int EVENT_SEARCH_GOODS_SUCCESS= 5001;			//查询货源信息成功事件
	public static final int EVENT_SEARCH_GOODS_FAIL= 5002;				//查询货源信息失败事件
	public static final int EVENT_SEARCH_CARS_SUCCESS= 5003;			//查询车源信息成功事件
	public static final int EVENT_SEARCH_CARS_FAIL= 5004;				//查询车源信息失败事件
	public static final int EVENT_SEARCH_LINES_SUCCESS= 5005;			//查询线路信息成功事件
	public static final int EVENT_SEARCH_LINES_FAIL= 5006;				//查询线路信息失败事件
	public static final int EVENT_LOADNEWSLIST_SUCCESS = 6001;			//货运动态列表信息成功事件
	public static final int EVENT_LOADNEWSLIST_FAIL = 6002;			//货运动态列表信息失败事件
	public static final int EVENT_LOADNEWSDEATAIL_SUCCESS = 6003;		//货运动态详细信息成功事件
	public static final int EVENT_LOADNEWSDEATAIL_FAIL = 6004;			//货运动态详细信息失败事件
	public static final int EVENT_LOADNEWSSEARCH_SUCCESS = 6005;		//货运动态搜索信息成功事件
	public static final int EVENT_LOADNEWSSEARCH_FAIL = 6006;			//货运动态搜索信息失败事件
	
	public static final int EVENT_PUBLISH_GOOD_SUCCESS = 7003;			//发布货源成功事件
	public static final int EVENT_PUBLISH_GOOD_FAIL = 7004;				//发布货源失败事件
	public static final int EVENT_PUBLISH_CAR_SUCCESS = 7001;			//发布车源成功事件
	public static final int EVENT_PUBLISH_CAR_FAIL = 7002;				//发布车源失败事件
	public static final int EVENT_PUBLISH_LINE_SUCCESS = 7005;			//发布路线成功事件
	public static final int EVENT_PUBLISH_LINE_FAIL = 7006;				//发布路线失败事件
	
	public static final int EVENT_MY_GOOD_INFOS_SUCCESS = 8003;		//查询我的货源信息成功事件
	public static final int EVENT_MY_GOOD_INFOS_FAIL = 8004;			//查询我的货源信息失败事件
	public static final int EVENT_MY_CAR_INFOS_SUCCESS = 8001;			//查询我的车源信息成功事件
	public static final int EVENT_MY_CAR_INFOS_FAIL = 8002;				//查询我的车源信息失败事件
	public static final int EVENT_MY_LINE_INFOS_SUCCESS = 8005;			//查询我的路线信息成功事件
	public static final int EVENT_MY_LINE_INFOS_FAIL = 8006;			//查询我的路线信息失败事件
	
	public static final int EVENT_DELETE_MY_GOOD_INFOS_SUCCESS = 9003;		//删除我的货源信息成功事件
	public static final int EVENT_DELETE_MY_GOOD_INFOS_FAIL = 9004;			//删除我的货源信息失败事件
	public static final int EVENT_DELETE_MY_CAR_INFOS_SUCCESS = 9001;		//删除我的车源信息成功事件
	public static final int EVENT_DELETE_MY_CAR_INFOS_FAIL = 9002;			//删除我的车源信息失败事件
	public static final int EVENT_DELETE_MY_LINE_INFOS_SUCCESS = 9005;		//删除我的路线信息成功事件
	public static final int EVENT_DELETE_MY_LINE_INFOS_FAIL = 9006;			//删除我的路线信息失败事件
	
	/**
	 * One static mutable map shared across the process; entries put here are seen by every reader.
	 */
	public static final Map<String, String> headers= new HashMap<String, String>();	//添加http请求头
	static{
		// The appkey entry is added once, when the class first loads.
		headers.put("appkey", "dd");
	}
}
