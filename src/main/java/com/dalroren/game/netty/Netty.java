/*
 * Opens one TCP client connection per instance on its own single-thread NIO event loop, writes
 * outgoing byte arrays unchanged and hands each inbound chunk to the engine tagged with this
 * instance's number. start must run before write: it blocks until the connect succeeds, fails or
 * times out, and on failure shuts the loop down and reports through onError. onError logs the
 * cause and passes the engine the code HttpClient.handleException picks for it. close waits for
 * the channel to close, then shuts down the loop.
 */
package com.dalroren.game.netty;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.net.HttpClient;
import com.dalroren.game.utils.ZDLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * A TCP connection to the game's server. Bytes go out as they are and come back to the engine as
 * they arrive, with this connection's number.
 */
public class Netty {
	/**
	 * Milliseconds, given to CONNECT_TIMEOUT_MILLIS; a connect not done within 10 s fails the
	 * future in start.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	/** 0 主连接, 1 特殊连接: the numbers SocketSend uses */
	private final int mId;
	/**
	 * Created in start; shut down in close or right away when the connect fails.
	 */
	private EventLoopGroup mGroup;
	/**
	 * Null until a connect succeeds and again after close; write reports an error while it is null
	 * or inactive.
	 */
	private Channel mChannel;

	public Netty() {
		this(0);
	}

	public Netty(int nId) {
		mId = nId;
	}

	/**
	 * Returns once connected or failed; a failure reaches the engine as an error code.
	 */
	public void start(String host, int port) {
		// One thread, so reads and exception callbacks for this connection run one at a time and
		// in order.
		mGroup = new NioEventLoopGroup(1);
		Bootstrap bootstrap = new Bootstrap().group(mGroup).channel(NioSocketChannel.class)
				.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT)
				.handler(new ChannelInboundHandlerAdapter() {
					@Override
					public void channelRead(ChannelHandlerContext ctx, Object msg) {
						// No decoder sits in the pipeline, so each chunk is whatever one read
						// produced; a single send from the server may reach the engine split or
						// merged.
						ByteBuf buf = (ByteBuf) msg;
						byte[] data = new byte[buf.readableBytes()];
						buf.readBytes(data);
						// This handler consumes the message and does not pass it on, so it must
						// drop the buffer's reference itself.
						buf.release();
						JNIEngine.nativeSocketReceive(data, mId);
					}

					@Override
					public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
						// After the close the channel is inactive, so later writes report an error
						// instead of sending.
						onError(cause);
						ctx.close();
					}
				});
		// Blocks the calling thread until the connect succeeds, fails or hits the timeout.
		ChannelFuture future = bootstrap.connect(host, port).awaitUninterruptibly();
		if (future.isSuccess()) {
			mChannel = future.channel();
		} else {
			mGroup.shutdownGracefully();
			onError(future.cause());
		}
	}

	public void write(byte[] data) {
		// Covers never connected, closed, and closed by the peer or by exceptionCaught.
		if (mChannel == null || !mChannel.isActive()) {
			onError(new NettyException("netty " + mId + " has no open channel"));
			return;
		}
		// wrappedBuffer wraps the array without copying it.
		mChannel.writeAndFlush(Unpooled.wrappedBuffer(data));
	}

	public void close() {
		if (mChannel != null) {
			// Waiting here means the peer sees end of stream before close returns.
			mChannel.close().awaitUninterruptibly();
			mChannel = null;
		}
		mGroup.shutdownGracefully();
	}

	private static void onError(Throwable cause) {
		ZDLog.w("netty error: " + cause);
		JNIEngine.nativeErrorCode(HttpClient.handleException(cause).what);
	}
}
