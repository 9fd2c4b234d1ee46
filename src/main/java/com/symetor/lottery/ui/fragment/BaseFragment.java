/*
 * A Fragment base that accepts Watcher updates and ignores them; subclasses override update to
 * react to the id, result code and Intent they receive.
 */
package com.symetor.lottery.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.symetor.lottery.ui.fragment.refresh.Watcher;

/**
 * 所有Fragment的基类；作为观察者接收宿主转来的界面返回结果
 */
public class BaseFragment extends Fragment implements Watcher {

	@Override
	public void update(int id, int resultCode, Intent data) {
	}
}
