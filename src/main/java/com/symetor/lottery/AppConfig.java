package com.symetor.lottery;

/**
 * 项目配置类
 */
public class AppConfig {
}
