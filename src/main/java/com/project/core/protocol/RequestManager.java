/*
 * Runs ordinary requests on a lazily created singleton thread pool, apart from the download pool.
 * addRequest rebuilds the pool after setAllRequestInvalid has shut it down, and a rejected request
 * may be rerun by CallerRunsPolicy on the submitting thread.
 */
package com.project.core.protocol;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 所有请求提交管理<br>
 * 
 */
public class RequestManager {

	/**
	 * With 16 core threads and a 100-slot queue, extra threads up to 32 start only when the queue
	 * is full; a 133rd outstanding request is rejected.
	 */
	private static final int CORE_POOL_SIZE = 16;
	private static final int MAX_POOL_SIZE = 32;
	private static final int BLOCKING_QUEUE_SIZE = 100;// 等待队列大小
	private static final int IDLE_THREAD_KEEP_ALIVE_TIME = 60;// seconds

	private ThreadPoolExecutor threadPool;
	private static RequestManager myInstance;

	private RequestManager() {
		init();
	}

	public void init() {
			threadPool = new ThreadPoolExecutor(
					CORE_POOL_SIZE,
					MAX_POOL_SIZE,
					IDLE_THREAD_KEEP_ALIVE_TIME,
					TimeUnit.SECONDS,
					new ArrayBlockingQueue<Runnable>(BLOCKING_QUEUE_SIZE),
					new CallerRunsPolicy());
	}

	/**
	 * 单例
	 * 
	 * @return
	 */
	public static RequestManager instance() {
		synchronized (RequestManager.class) {
			if (myInstance == null) {
				myInstance = new RequestManager();
			}
		}
		return myInstance;
	}

	/**
	 * 添加请求到线程池中执行
	 * 
	 * @param req
	 */
	public void addRequest(Request req) {
		// The lock makes the check and rebuild atomic between concurrent callers, so two callers
		// cannot each build a new pool.
		synchronized (this) {
			if (threadPool.isShutdown() || threadPool.isTerminated()
					|| threadPool.isTerminating()) {
				init();
			}
		}
		threadPool.execute(req);
	}

	/**
	 * 设置所有请求无效
	 */
	public void setAllRequestInvalid() {
		threadPool.shutdownNow();
	}

	/**
	 * request被拒绝并满足一定条件时，重试该请求
	 */
	public class CallerRunsPolicy implements RejectedExecutionHandler {
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			// 线程池已关闭时不再重试
			if (!e.isShutdown()) {
				// needRetry returns true only while its count is at most 3, so a rejected request
				// runs here, on the thread that called execute, only a limited number of times; an
				// invalidated or exhausted request is not run.
				if (((Request) r).needRetry()) {
					r.run();
				}
			}
		}
	}

}
