package com.project.core.controller.exception;

/**
 * Esta excepcion se lanza en el caso de que la aplicacion intente acceder a algun control o vista 
 * pero tenga como parámetro de contexto un objeto null
 * 
 */
public class ContextIsNull extends Exception {

	/**
	 * Fixed serial version, so serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 9199642104820530989L;

	public ContextIsNull(String msg) {
		super(msg);
	}
	
}
