/*
 * Callback contract that receives an id, a result code and an Intent.
 */
package com.symetor.lottery.ui.fragment.refresh;

import android.content.Intent;

public interface Watcher {
	/**
	 * @description 触发更新<br>
	 */
	void update(int id, int resultCode, Intent data);
	
}
