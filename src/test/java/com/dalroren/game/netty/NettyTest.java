/*
 * Drives the socket calls of JNIEngine against a local ServerSocket. The cases are bytes both ways
 * on the main connection (number 0), a second connection numbered 1, and the error codes for a
 * refused connect and a send with nothing open. Each test begins with a fresh server socket and
 * running activity; stopServer calls NettyFactory.disconnect before closing the server socket.
 */
package com.dalroren.game.netty;

import com.dalroren.game.AppTestBase;
import com.dalroren.game.jni.JNIEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A ServerSocket on 127.0.0.1 stands in for the game's server.
 */
public class NettyTest extends AppTestBase {
	private ServerSocket mServer;

	@Before
	public void startServer() throws Exception {
		// Backlog 2 fits the main and the special connection; the 5 s accept timeout makes a
		// missing connect fail instead of hanging.
		mServer = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
		mServer.setSoTimeout(5000);
		startMain();
	}

	@After
	public void stopServer() throws Exception {
		NettyFactory.disconnect();
		mServer.close();
	}

	/**
	 * A read may return fewer bytes than asked for, so it loops until nLength bytes are in.
	 */
	private static String read(Socket client, int nLength) throws Exception {
		byte[] data = new byte[nLength];
		InputStream in = client.getInputStream();
		for (int nRead = 0; nRead < nLength;) {
			nRead += in.read(data, nRead, nLength - nRead);
		}
		return new String(data, "UTF-8");
	}

	@Test
	public void mainSocketSendsAndReceives() throws Exception {
		// openSocket blocks until the connect resolves, so the accept right after finds it.
		JNIEngine.openSocket("127.0.0.1", mServer.getLocalPort());
		Socket client = mServer.accept();
		client.setSoTimeout(5000);
		JNIEngine.SocketSend("ping".getBytes("UTF-8"), 0);
		assertEquals("ping", read(client, 4));
		client.getOutputStream().write("pong".getBytes("UTF-8"));
		// Inbound bytes reach the engine unchanged, tagged 0.
		assertArrayEquals(new Object[] { "pong".getBytes("UTF-8"), 0 }, engine("nativeSocketReceive"));
		JNIEngine.closeMainSocket();
		// The server side sees end of stream (-1) once the main socket is closed.
		assertEquals(-1, client.getInputStream().read());
	}

	@Test
	public void specialSocketHasItsOwnNumber() throws Exception {
		JNIEngine.openSocket("127.0.0.1", mServer.getLocalPort());
		Socket main = mServer.accept();
		JNIEngine.openSpecialSocket("127.0.0.1", mServer.getLocalPort());
		Socket special = mServer.accept();
		special.setSoTimeout(5000);
		// The engine is told of the special connection with no arguments.
		assertArrayEquals(new Object[0], engine("nativeSpecialSocketOpen"));
		JNIEngine.SocketSend("hi".getBytes("UTF-8"), 1);
		assertEquals("hi", read(special, 2));
		special.getOutputStream().write("yo".getBytes("UTF-8"));
		assertArrayEquals(new Object[] { "yo".getBytes("UTF-8"), 1 }, engine("nativeSocketReceive"));

		// disconnect closes both
		NettyFactory.disconnect();
		// The timeout is set before reading, so a connection left open fails instead of hanging.
		main.setSoTimeout(5000);
		assertEquals(-1, special.getInputStream().read());
		assertEquals(-1, main.getInputStream().read());
	}

	@Test
	public void refusedConnectAndWriteWithoutChannelGiveCodes() throws Exception {
		int nPort = mServer.getLocalPort();
		mServer.close();
		JNIEngine.openSocket("127.0.0.1", nPort);
		// A closed port gives -6, and nothing is left open.
		assertArrayEquals(new Object[] { -6 }, engine("nativeErrorCode"));
		// Empties the recorded calls so the next wait cannot return the first code.
		clearEngine();
		JNIEngine.SocketSend("lost".getBytes("UTF-8"), 0);
		assertArrayEquals(new Object[] { -4 }, engine("nativeErrorCode"));
	}
}
