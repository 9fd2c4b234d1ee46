/*
 * Runs download requests on their own lazily created singleton thread pool. Callers submit through
 * addRequest, which builds a new pool if setAllRequestInvalid has shut the old one down. A request
 * the pool cannot accept is handed to NotifyAndDropPolicy instead of running.
 */
package com.project.core.protocol;

import com.project.core.controller.Event;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 专用于下载图片或者下载大文件资源的请求队列管理类，与正常请求队列区分<br>
 * 
 */
public class DownloadRequestManager {

	public static final int CORE_POOL_SIZE = 1;
	public static final int MAX_POOL_SIZE = 10;
	public static final int BLOCKING_QUEUE_SIZE = 100;
	/**
	 * With a keep-alive of 0, threads beyond the single core thread end as soon as they go idle.
	 */
	private static final int IDLE_THREAD_KEEP_ALIVE_TIME = 0;// seconds

	private ThreadPoolExecutor threadPool;
	private static DownloadRequestManager myInstance;

	private DownloadRequestManager() {
		init();
	}

	public void init() {
		// New work queues, up to 100 tasks, once the core thread is busy, and threads up to 10 are
		// added only when the queue is full, so 10 running plus 100 queued are held before
		// rejection.
		threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
				IDLE_THREAD_KEEP_ALIVE_TIME, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(BLOCKING_QUEUE_SIZE),
				new NotifyAndDropPolicy());
	}

	public static DownloadRequestManager instance() {
		synchronized (DownloadRequestManager.class) {
			if (myInstance == null) {
				myInstance = new DownloadRequestManager();
			}
		}
		return myInstance;
	}

	public void addRequest(Request req) {
		if (threadPool.isShutdown() || threadPool.isTerminated()
				|| threadPool.isTerminating()) {
			// A pool stopped by setAllRequestInvalid accepts no work, so a fresh one is built
			// before submitting.
			init();
		}
		// Removing first drops a still-queued copy of the same request object, so it waits in the
		// queue at most once.
		threadPool.remove(req);
		threadPool.execute(req);
	}

	public void setAllRequestInvalid() {
		// shutdownNow interrupts running downloads and discards queued ones; the next addRequest
		// builds a new pool.
		threadPool.shutdownNow();
	}

	public class NotifyAndDropPolicy implements RejectedExecutionHandler {
		/**
		 * A rejected download is not run. Listeners get EVENT_DOWNLOAD_OUT_OF_MAX_COUNT and the
		 * request is dropped. Every task is assumed to be a Request.
		 */
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			((Request) r).notifyListener(Event.EVENT_DOWNLOAD_OUT_OF_MAX_COUNT, (Request) r);
			threadPool.remove(r);
		}
	}

}
