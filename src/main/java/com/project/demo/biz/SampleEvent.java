package com.project.demo.biz;

/**
 * Event codes that SampleReqLogin sends to its listeners.
 */
public interface SampleEvent {
	/** check in successfully. */
	public static final int EVENT_CHECK_IN_SUCCESS = 2001;
	/** failed to check in. */
	public static final int EVENT_CHECK_IN_FAIL = 2002;
}
