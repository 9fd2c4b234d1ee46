package com.project.core.store.memory;

/**
 * All data implement this interface then to be supported by
 * memory database manager.
 */
public interface IData {

	/**
	 * Get unique identification of data.
	 * 
	 * @return - identification.
	 */
	public String getID();

	/**
	 * Get data type. New data type should be added 
	 * in DataType enumeration. After that add it in
	 * mamory database manager.
	 * 
	 * @return - data type

	 * @see com.project.core.store.memory.MemoryDatabaseManager
	 */
	public DataType getType();

	/**
	 * Data type codes pair with data types.
	 */
	public enum DataType {
		/**
		 * Default status
		 */
		DATA_UNKNOWN,

		/**
		 * Journal content data.
		 */
		DATA_JOURNAL_CONTENT,

		/**
		 * News data
		 */
		DATA_MESSAGE_NEWS,

		/**
		 * Notification data
		 */
		DATA_MESSAGE_NOTIFICATION;
	}

}
