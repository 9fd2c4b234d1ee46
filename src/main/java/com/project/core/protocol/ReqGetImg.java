/*
 * Loads an image for a URL, preferring a local cache file and falling back to the network, then
 * keeps the Bitmap and tells listeners whether it succeeded. Listeners read the result through
 * getBitmap and the target through getView.
 */
package com.project.core.protocol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.project.core.controller.Event;
import com.project.core.controller.LocalFileManager;
import com.project.core.net.NetUtil;
import com.project.core.store.file.FileUtil;

import java.lang.ref.WeakReference;

/**
 * 获取网络图片
 * 
 */
public class ReqGetImg extends Request {

	private String mUrl;
	/**
	 * Held weakly so a pending request does not keep the view alive; getView returns null once it
	 * is gone.
	 */
	private WeakReference<View> mView;
	private Bitmap mBitmap;

	public ReqGetImg(String imgUrl, View view) {
		mUrl = imgUrl;
		if (view != null) {
			mView = new WeakReference<View>(view);
		}
	}

	public void run() {
		// The same path is used for reading the cached copy and for saving a fresh download below.
		String cachedfilePath = LocalFileManager.instance().createCachedFilePath("key_image", mUrl);
		byte[] tempCont;
		try {
			tempCont = FileUtil.readFile(cachedfilePath);
			// A cached file that does not decode is fetched again and overwritten.
			Bitmap cached = tempCont == null ? null : BitmapFactory.decodeByteArray(tempCont, 0,
					tempCont.length);
			if (cached != null) {// 直接用缓存
				setBitmap(cached);
				notifyListener(Event.EVENT_GET_IMG_SUCCESS, this);
			} else {// 读取网络数据并存储
				Bitmap bmp = NetUtil.getImgFromNet(mUrl);
				if (bmp != null) {
					setBitmap(bmp);
					// The bitmap is set before saving, so a save that throws still leaves it on
					// the request while listeners get EVENT_GET_IMG_FAIL through the catch.
					FileUtil.saveImageFile(cachedfilePath, bmp);
					notifyListener(Event.EVENT_GET_IMG_SUCCESS, this);
				} else {
					notifyListener(Event.EVENT_GET_IMG_FAIL, this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text stays on the request for listeners handling the failure event.
			setException(e.toString());
			notifyListener(Event.EVENT_GET_IMG_FAIL, this);
		}
		// Listeners are dropped after the single result notification, whatever the outcome, so
		// running the request again notifies nobody registered earlier.
		clearListener();
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public void setUrl(String url) {
		this.mUrl = url;
	}

	public View getView() {
		return mView == null ? null : mView.get();
	}

	public void setView(View view) {
		mView = new WeakReference<View>(view);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

}
