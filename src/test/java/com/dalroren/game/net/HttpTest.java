package com.dalroren.game.net;

import android.app.Dialog;
import android.os.Message;

import com.dalroren.game.AppTestBase;
import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.jni.ShadowJNIEngine;
import com.dalroren.game.netty.NettyException;
import com.dalroren.game.utils.SDKHttpTask;
import com.dalroren.game.zombielanding.MainActivity;
import com.dalroren.game.zombielanding.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.netty.channel.ConnectTimeoutException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpTest extends AppTestBase {
	private HttpServer mServer;
	private String mUrl;
	/**
	 * Body and Content-Type of the last /post, written on the server's thread.
	 */
	private String mPosted;
	/**
	 * Hits on /missing, counted on the server's thread and read by the test, hence atomic.
	 */
	private final AtomicInteger mMissing = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; it is read back after start to build mUrl.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			String szPath = exchange.getRequestURI().getPath();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Every request body is drained before answering, whatever the path.
			in.transferTo(body);
			byte[] answer;
			if (szPath.equals("/post")) {
				mPosted = body.toString("UTF-8") + " as " + exchange.getRequestHeaders().getFirst("Content-Type");
				answer = "{\"posted\":1}".getBytes("UTF-8");
			} else if (szPath.equals("/missing")) {
				mMissing.incrementAndGet();
				// 404 with length -1 sends no body.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			} else {
				if (szPath.equals("/slow")) {
					try {
						// The 300 ms delay leaves time to cancel the dialog before the answer
						// arrives.
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
				answer = "hello from 127.0.0.1".getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		mServer.start();
		mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	/**
	 * Binds a free port and closes it again, so a later connect there is refused.
	 */
	private static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int nPort = socket.getLocalPort();
		socket.close();
		return nPort;
	}

	@Test
	public void getAnswersTheEngine() throws Exception {
		startMain();
		// As the tests use it, the third argument picks GET (1), POST (0) or download to a path
		// (2), and the fourth is the retry count.
		JNIEngine.HttpSend(mUrl + "/get", "", 1, 0);
		assertArrayEquals(new Object[] { "hello from 127.0.0.1", 20 }, engine("nativeHttpReceive"));
	}

	@Test
	public void postSendsItsParams() throws Exception {
		startMain();
		JNIEngine.HttpSend(mUrl + "/post", "a=1&b=2", 0, 0);
		// {"posted":1} is 12 bytes; the server also saw the params unchanged as a form body.
		assertArrayEquals(new Object[] { "{\"posted\":1}", 12 }, engine("nativeHttpReceive"));
		assertEquals("a=1&b=2 as application/x-www-form-urlencoded", mPosted);
	}

	@Test
	public void downloadWritesTheFile() throws Exception {
		startMain();
		// Neither res nor img exists yet, so the download must make the directories; the engine
		// then gets "" and 0.
		File target = new File(Files.createTempDirectory("dl").toFile(), "res/img/a.bin");
		JNIEngine.HttpSend(mUrl + "/a.bin", target.getAbsolutePath(), 2, 0);
		assertArrayEquals(new Object[] { "", 0 }, engine("nativeHttpReceive"));
		assertEquals("hello from 127.0.0.1", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
	}

	@Test
	public void failuresGiveTheirCodeAfterTheRetries() throws Exception {
		startMain();
		// A refused connect gives -6.
		JNIEngine.HttpSend("http://127.0.0.1:" + closedPort() + "/get", "", 1, 0);
		assertArrayEquals(new Object[] { -6 }, engine("nativeErrorCode"));

		ShadowJNIEngine.calls.clear();
		// Two retries mean one try plus two more: 3 hits, then -4 for the 404.
		JNIEngine.HttpSend(mUrl + "/missing", "", 1, 2);
		assertArrayEquals(new Object[] { -4 }, engine("nativeErrorCode"));
		assertEquals(3, mMissing.get());

		ShadowJNIEngine.calls.clear();
		// A failed download reports the same -4.
		JNIEngine.HttpSend(mUrl + "/missing", "/tmp/never/written", 2, 0);
		assertArrayEquals(new Object[] { -4 }, engine("nativeErrorCode"));
	}

	@Test
	public void exceptionsMapToCodes() {
		// Connect, unknown host and socket failures give -6; both timeouts give -5; JSON -3; a
		// missing native library -8; a NettyException keeps its own -2; anything else -4.
		Throwable[] causes = { new IllegalStateException(), new ConnectException(), new UnknownHostException(),
				new SocketException(), new SocketTimeoutException(), new ConnectTimeoutException(), new JSONException("x"),
				new UnsatisfiedLinkError(), new NettyException(-2), new RuntimeException() };
		int[] codes = { -6, -6, -6, -6, -5, -5, -3, -8, -2, -4 };
		for (int i = 0; i < causes.length; i++) {
			Message message = HttpClient.handleException(causes[i]);
			assertEquals(causes[i].toString(), codes[i], message.what);
			// Only the first cause yields an empty obj.
			assertEquals(i == 0, "".equals(message.obj));
		}
	}

	@Test
	public void codesKnowTheirMessageAndWhetherToExit() {
		// OK and unknown codes map to no message (0); of the codes tried only -8 must exit; 0 and
		// -5 count as system errors and OK does not.
		assertEquals(R.string.NETWORK_TIMEOUT, HttpCode.getMessageResIdByCode(-5));
		assertEquals(R.string.EXCEPTION_ERROR, HttpCode.getMessageResIdByCode(-8));
		assertEquals(0, HttpCode.getMessageResIdByCode(HttpCode.OK));
		assertEquals(0, HttpCode.getMessageResIdByCode(999));
		assertTrue(HttpCode.mustExit(-8));
		assertFalse(HttpCode.mustExit(6));
		assertFalse(HttpCode.mustExit(-7));
		assertFalse(HttpCode.mustExit(999));
		assertTrue(HttpCode.isSystemError(0));
		assertTrue(HttpCode.isSystemError(-5));
		assertFalse(HttpCode.isSystemError(HttpCode.OK));
	}

	/**
	 * Up to 500 rounds of 10 ms, about 5 s, idling the main looper each time; the list may still
	 * be empty when returned.
	 */
	private static List<Object> awaitCallback(List<Object> answer) throws InterruptedException {
		for (int i = 0; i < 500 && answer.isEmpty(); i++) {
			Thread.sleep(10);
			idle();
		}
		return answer;
	}

	/**
	 * The first callback argument carries the body and params[0] the outcome code, as the expected
	 * lists show. The dialog must show while the request runs and be gone once the callback fires.
	 */
	private static List<Object> sdkGet(MainActivity activity, String url, boolean bCancel) throws Exception {
		final List<Object> answer = new ArrayList<Object>();
		new SDKHttpTask(activity, "Wait", "Loading").doGet(url, (status, params) -> {
			answer.add(status);
			answer.add(params[0]);
		});
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		if (bCancel) {
			progress.cancel();
			idle();
		}
		awaitCallback(answer);
		assertFalse(progress.isShowing());
		return answer;
	}

	@Test
	public void sdkRequestAnswersItsCallback() throws Exception {
		MainActivity activity = startMain();
		// A 404 gives null with ERROR; cancelling during /slow gives null with CANCEL.
		assertEquals(List.of("hello from 127.0.0.1", SDKHttpTask.OK), sdkGet(activity, mUrl + "/get", false));
		assertEquals(Arrays.asList(null, SDKHttpTask.ERROR), sdkGet(activity, mUrl + "/missing", false));
		assertEquals(Arrays.asList(null, SDKHttpTask.CANCEL), sdkGet(activity, mUrl + "/slow", true));
	}

	@Test
	public void asyncTaskReportsSuccessAndError() throws Exception {
		MainActivity activity = startMain();
		final List<Object> answer = new ArrayList<Object>();
		// Calls super first so the dialog is dismissed before the result is recorded.
		HttpClientCallback<String> callback = new HttpClientCallback<String>(null, activity) {
			@Override
			public void onPostExecute(String res) {
				super.onPostExecute(res);
				answer.add(res);
			}
		};
		new ZDAsyncTask<String>(callback) {
			@Override
			protected Boolean doInBackground(String... params) {
				// The value set here is what onPostExecute receives.
				setResult("done " + params[0]);
				return Boolean.TRUE;
			}
		}.execute("job");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(List.of("done job"), awaitCallback(answer));
		assertFalse(loading.isShowing());

		new ZDAsyncTask<String>(callback) {
			@Override
			protected Boolean doInBackground(String... params) {
				// An error set here reaches the engine as nativeErrorCode with the same code, and
				// the dialog is dismissed.
				setError(-5, "slow");
				return Boolean.FALSE;
			}
		}.execute();
		assertArrayEquals(new Object[] { -5 }, awaitEngine("nativeErrorCode"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Checks the recorded engine calls in 10 ms slices, idling the main looper between them; gives
	 * up after about 500 rounds and returns null.
	 */
	private static Object[] awaitEngine(String szName) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			Object[] args = ShadowJNIEngine.await(szName, 10);
			if (args != null) {
				return args;
			}
		}
		return null;
	}
}
