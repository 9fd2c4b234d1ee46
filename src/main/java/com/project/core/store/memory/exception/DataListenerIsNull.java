/*
 * A checked exception whose no-argument constructor always sets a fixed message about a null data
 * listener.
 */
package com.project.core.store.memory.exception;

/**
 * Thrown by MemoryDatabaseManager when the data listener is null.
 */
public class DataListenerIsNull extends Exception {

	private static final long serialVersionUID = 1L;

	public DataListenerIsNull() {
		super("the data listener is null");
	}
}
