/*
 * Holds integer event codes, all in the 9000s, for retry and download-count limits, WeChat
 * timeline sharing outcomes and image fetch results; other code compares them as plain ints.
 */
package com.project.core.controller;

/**
 * @Description: 基础事件ID
 */
public interface Event {

    public final static int EVENT_RETRIED_MAX_ERROR = 9000;

    public final static int EVENT_DOWNLOAD_OUT_OF_MAX_COUNT = 9010;

    //分享到微信朋友圈失败
    public final static int EVENT_SHARE_WX_TIME_LINE_FAIL = 9030;
    //分享到微信朋友圈失败 - 手机上未安装微信
    public final static int EVENT_SHARE_WX_TIME_LINE_NOT_INSTALL = 9031;
    //分享到微信朋友圈成功
    public final static int EVENT_SHARE_WX_TIME_LINE_SUCCESS = 9032;

    //获取图片成功
    public final static int EVENT_GET_IMG_SUCCESS = 9020;
    //获取图片失败
    public final static int EVENT_GET_IMG_FAIL = 9021;
}
