/*
 * Unchecked exception that Middleware throws when loading or type-checking its implementation
 * class fails.
 */
package com.dalroren.middleware;

/**
 * SDK异常
 */
public class MiddlewareException extends RuntimeException {

	private static final long serialVersionUID = -2020931290736075335L;

	public MiddlewareException(String message) {
		super(message);
	}
	
	public MiddlewareException(Exception e) {
		super(e);
	}
	
}
