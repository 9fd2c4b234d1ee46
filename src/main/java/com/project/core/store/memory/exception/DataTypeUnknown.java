/*
 * A checked exception that takes no arguments and carries a fixed message saying the data type is
 * unsupported by the memory database.
 */
package com.project.core.store.memory.exception;

/**
 * Thrown by MemoryDatabaseManager when the data type is not supported by the memory database.
 */
public class DataTypeUnknown extends Exception {

	private static final long serialVersionUID = 1L;

	public DataTypeUnknown() {
		super("the data type is not supported by the memory database");
	}
}
