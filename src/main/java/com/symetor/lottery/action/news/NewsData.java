/*
 * An empty Serializable type that has only a fixed serialVersionUID and no fields or methods of
 * its own.
 */
package com.symetor.lottery.action.news;

import java.io.Serializable;

/**
 * A publish date or time as the server's date object. The listing beans carry it beside their
 * text forms (publicdateStr, publictimeStr), which are what the screens show.
 */
public class NewsData implements Serializable {

	private static final long serialVersionUID = -2930478425513745127L;
}
