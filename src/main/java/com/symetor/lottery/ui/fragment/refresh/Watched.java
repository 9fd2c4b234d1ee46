/*
 * Registry contract: watchers are added under a target class name and removed by object, and
 * notifyWatchers passes an id, result code and Intent toward the target.
 */
package com.symetor.lottery.ui.fragment.refresh;

import android.content.Intent;

public interface Watched {
	/**
	 * @description 通知别的Fragment做点事情<br>
	 */
	public void notifyWatchers(String targetClassName,final int id,final int resultCode,final Intent intent);
	/**
	 * @description 添加一个观察者<br>
	 */
	public void addWatcher(String targetClassName,Watcher object);
	/**
	 * @description 删除一个观察者<br>
	 */
	public void removeWatcher(Watcher object);
}
