/*
 * IllegalStateException subtype that adds no fields or behaviour of its own.
 */
package com.dalroren.game.zombielanding;

/**
 * 错误操作
 */
public class IllegalException extends IllegalStateException{

	private static final long serialVersionUID = 6438515414543439512L;

}
