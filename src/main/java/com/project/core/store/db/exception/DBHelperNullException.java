package com.project.core.store.db.exception;

/**
 * Launch this exception means the DB Helper is not set yet
 * to work. Usually has to do on initialisation process.
 */
public class DBHelperNullException extends Exception
{

	/**
	 * Generated Serial
	 */
	private static final long serialVersionUID = -7981316409582624130L;

	/**
	 * Carries only a message; callers cannot attach an underlying cause exception.
	 */
	public DBHelperNullException(String message)
	{
		super(message);
	}

}
