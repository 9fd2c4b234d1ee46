/*
 * Keeps the listeners of a request as weak references and calls their onUpdate when the request
 * reports an event. Registering and notifying run under the same lock, and each prunes references
 * whose listener has been collected. Once setInvalid is called, notifications stop for good.
 */
package com.project.core.protocol;

import com.project.core.log.Log;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * 请求监听抽象类<br>
 * 需要接收某请求的结果或者状态的对象重写onUpdate()接口即可。<br>
 * 
 */
public class ListenerAbility {

	/**
	 * Checked before taking the lock in notifyListener, so an invalidated request skips
	 * notifications entirely.
	 */
	private boolean myIsInvalid = false;// 请求是否失效。若失效则不做回调
	/**
	 * Weak references do not keep a listener alive, so it can be collected without ever being
	 * unregistered.
	 */
	private Vector<WeakReference<ReqListener>> myListener;
	private Object mLock = new Object();

	public ListenerAbility() {
		myListener = new Vector<WeakReference<ReqListener>>(2);
	}

	/**
	 * 添加事件监听者
	 * 
	 * @param listener
	 */
	public void addListener(ReqListener listener) {
		if (myListener == null) {// fail safe
			myListener = new Vector<WeakReference<ReqListener>>(2);
		}

		synchronized (mLock) {
			// Walking backwards lets removeElementAt drop dead entries without skipping the next
			// one; a listener already present is matched by identity and not added twice.
			for (int i = myListener.size() - 1; i >= 0; i--) {
				WeakReference<ReqListener> wr = myListener.elementAt(i);
				ReqListener tempListener = wr.get();
				if (tempListener == null) {
					myListener.removeElementAt(i);
				} else if (tempListener == listener) {
					Log.i("Event listener has been registered! "
							+ listener.getClass().getName());
					return;
				}
			}
			myListener.add(new WeakReference<ReqListener>(listener));
		}
	}

	public void clearListener() {
		if (myListener != null) {
			synchronized (mLock) {
				myListener.removeAllElements();
			}
		}
	}

	public void notifyListener(int event, Request req) {
		if (myIsInvalid) {
			return;
		}
		synchronized (mLock) {
			if (myListener == null || myListener.size() == 0) {
				Log.i("Try to notify Event : " + event + " but no listener!");
				return;
			}
			// Listeners are called in reverse registration order while the lock is held, so an
			// onUpdate that blocks holds up addListener and clearListener on this request in other
			// threads.
			for (int i = myListener.size() - 1; i >= 0; i--) {
				WeakReference<ReqListener> wr = myListener.elementAt(i);
				ReqListener tempListener = wr.get();
				if (tempListener == null) {
					myListener.removeElementAt(i);
				} else {
					Log.i("Notify Event : " + event + " -> "
							+ tempListener.getClass().getName());
					tempListener.onUpdate(event, req);
				}
			}
		}
	}

	/**
	 * 设置请求失效。<br>
	 * 例如：在了另一个请求已经成功后，该请求的结果通知已经没有意义
	 */
	public void setInvalid() {
		myIsInvalid = true;
	}

	public boolean isInvalid() {
		return myIsInvalid;
	}

}
