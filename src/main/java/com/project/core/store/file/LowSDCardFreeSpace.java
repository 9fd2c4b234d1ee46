package com.project.core.store.file;

/**
 * Throws this exception if the sd card's free memory is too low.
 */
public class LowSDCardFreeSpace extends Exception
{

	/**
	 * Generated Serial
	 */
	private static final long serialVersionUID = 8136744458017179380L;

	/**
	 * Checked, so callers must catch or declare it; message only.
	 */
	public LowSDCardFreeSpace(String message)
	{
		super(message);
	}

}
