package com.dalroren.game.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests for HttpClient. Each tries once, then again up to n times after an IOException;
 * the last failure is thrown as it is.
 */
public final class HttpUtils {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	public static String do_get(String url, int n) throws IOException {
		return new String(request(url, null, n), "UTF-8");
	}

	/**
	 * params is sent as given, form-encoded: a=1&b=2
	 */
	public static String do_post(String url, String params, int n) throws IOException {
		return new String(request(url, params == null ? "" : params, n), "UTF-8");
	}

	public static void DownloadFile(String url, String saveFileName, int n) throws IOException {
		byte[] data = request(url, null, n);
		FileOutputStream fw = new FileOutputStream(saveFileName);
		try {
			fw.write(data);
		} finally {
			fw.close();
		}
	}

	// GET when szPost is null, else POST of szPost; an answer other than 200 fails
	private static byte[] request(String url, String szPost, int n) throws IOException {
		for (int nTry = 0;; nTry++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				if (szPost != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(szPost.getBytes("UTF-8"));
					out.close();
				}
				int nCode = conn.getResponseCode();
				if (nCode != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + nCode + " for " + url);
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int c;
				while ((c = in.read(buffer)) != -1) {
					body.write(buffer, 0, c);
				}
				in.close();
				return body.toByteArray();
			} catch (IOException e) {
				ZDLog.w("http try " + nTry + " failed: " + e);
				if (nTry >= n) {
					throw e;
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
