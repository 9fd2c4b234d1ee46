/*
 * Serializable base for server-exchanged entities; each subclass supplies its own createStructure
 * string.
 */
package com.symetor.lottery.action;

import java.io.Serializable;

/**
 * 与服务器交互的实体基类
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = -1576967994846453745L;
	
	public abstract String createStructure();
}
