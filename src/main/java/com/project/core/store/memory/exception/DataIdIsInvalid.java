/*
 * A checked exception whose only constructor sets a fixed message about a null data id.
 */
package com.project.core.store.memory.exception;

/**
 * Thrown by MemoryDatabaseManager when the data id is null.
 */
public class DataIdIsInvalid extends Exception {

	private static final long serialVersionUID = 1L;

	public DataIdIsInvalid() {
		super("the data id is null");
	}
}
