/*
 * Checked exception carrying an integer error code with an optional message; constructors given no
 * code use the value of HttpCode.CODE.EXCEPTION_ERROR, which getErrorCode then returns.
 */
package com.dalroren.game.netty;

import com.dalroren.game.net.HttpCode;

public class NettyException extends Exception {

	private static final long serialVersionUID = 2040107026998130532L;
	
	/**
	 * 错误码
	 */
	private int code;
	
	public NettyException() {
		this(HttpCode.CODE.EXCEPTION_ERROR.value());
	}
	
	/**
	 * Leaves the message null.
	 */
	public NettyException(int code) {
		this.code = code;
	}
	
	public NettyException(String msg) {
		this(HttpCode.CODE.EXCEPTION_ERROR.value(), msg);
	}
	
	public NettyException(int code, String msg) {
		super(msg);
		this.code = code;
	}
	
	public int getErrorCode() {
		return code;
	}

}
