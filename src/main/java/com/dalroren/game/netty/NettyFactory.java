/*
 * Keeps one static instance holding a main Netty and an optional short-connection Netty, reached
 * only through static methods. connect builds the instance and starts the main Netty;
 * connectShortNetty, mainClose and shortClose dereference the instance without a null check, so
 * they need connect first. disconnect closes short then main and clears the instance, after which
 * writes are silently dropped.
 */
package com.dalroren.game.netty;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.utils.ZDLog;

/**
 * NettyServices容器
 * 
 */
public class NettyFactory {
	
	/** 单例 */
	private static NettyFactory mNettyFactory;

	/** 主netty */
	private Netty mMainNetty;

	/** 短连接netty，随disconnect与主netty一起关闭 */
	private Netty mShortNetty;

	/**
	 * 连接到主服务
	 */
	public static void connect(String host, int port) {
		// Replaces any earlier instance without closing its Netty objects, so call disconnect
		// before reconnecting.
		mNettyFactory = new NettyFactory();
		mNettyFactory.mMainNetty = new Netty();
		mNettyFactory.mMainNetty.start(host, port);
	}
	
	/**
	 * netty创建了必须主动销毁
	 */
	public static void disconnect() {
		if (mNettyFactory != null) {
			shortClose();
			mainClose();
			ZDLog.v("netty all close.");
			mNettyFactory = null;
		}
	}
	/**
	 * 主netty服务关闭
	 */
	public static void mainClose() {
		if (mNettyFactory.mMainNetty != null) {
			ZDLog.i("netty main close.");
			mNettyFactory.mMainNetty.close();
			mNettyFactory.mMainNetty = null;
		}
	}
	
	/**
	 * 往主netty服务写数据
	 * 
	 * @param data
	 */
	public static void writeMainNetty(byte[] data) {
		if (mNettyFactory != null && mNettyFactory.mMainNetty != null) {
			mNettyFactory.mMainNetty.write(data);
		}
	}
	
	/**
	 * 往短连接netty服务写数据
	 * 
	 * @param data
	 */
	public static void writeShortNetty(byte[] data) {
		ZDLog.v("netty write Short Netty");
		if(mNettyFactory != null && mNettyFactory.mShortNetty != null){
			mNettyFactory.mShortNetty.write(data);
		}
	}
	
	/**
	 * 返回NettyFactory是否为空
	 * 
	 * @return
	 */
	public static boolean isNull() {
		return mNettyFactory == null;
	}
	
	/**
	 * 连接到短地址, 为特殊通讯. <br>并开启特殊通道
	 * @param host
	 * @param port
	 */
	public static void connectShortNetty(String host, int port) {
		// A short Netty already set is overwritten without being closed; the native side is told
		// only after start.
		mNettyFactory.mShortNetty = new Netty(1);
		mNettyFactory.mShortNetty.start(host, port);
		JNIEngine.nativeSpecialSocketOpen();
	}
	
	/**
	 * 特殊服务关闭
	 */
	public static void shortClose() {
		if (mNettyFactory.mShortNetty != null) {
			ZDLog.i("netty short close.");
			mNettyFactory.mShortNetty.close();
			mNettyFactory.mShortNetty = null;
		}
	}
	
}
