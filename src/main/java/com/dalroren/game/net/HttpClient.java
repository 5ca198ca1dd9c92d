/*
 * Runs HTTP work off the caller's thread and turns every result or failure into an
 * android.os.Message. A lazily created singleton owns a fixed thread pool; run submits tasks to
 * it, and release shuts it down so the next call builds a fresh pool. The request methods run on
 * the calling thread and never throw: success and failure both come back as a Message, with
 * handleException mapping each throwable to a HttpCode value in what.
 */
package com.dalroren.game.net;

import android.os.Message;

import com.dalroren.game.netty.NettyException;
import com.dalroren.game.utils.AndroidUtils;
import com.dalroren.game.utils.HttpUtils;
import com.dalroren.game.utils.ZDLog;

import io.netty.channel.ConnectTimeoutException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class HttpClient {

    private static final int DEFAULT_MAX_THREAD_COUNT = 2;

    private static HttpClient client = new HttpClient();
    private ExecutorService mThreadPool;

    private HttpClient() {
        // Pool size is twice the processor count, so 4 cores give 8 threads.
        int cpuNums = Runtime.getRuntime().availableProcessors();

        mThreadPool = Executors
                .newFixedThreadPool(cpuNums * 2);
    }

    public static HttpClient getInstance() {
        if (client == null) {
            client = new HttpClient();
        }

        return client;
    }

    /**
     * shutdown lets queued tasks finish but accepts no new ones; clearing client makes the next
     * getInstance or run create a new pool instead of submitting to the stopped one.
     */
    public static void release() {
        if (client != null) {
            client.mThreadPool.shutdown();
            client = null;
        }
    }

    public static void run(Runnable command) {
        getInstance().mThreadPool.execute(command);
    }

    public static final Message requestHttpAndReturnResponse(boolean isGet,
                                                             String urlParam, String postParam, int retryCount) {
        // On success arg1 holds the body length and obj the body, while what keeps the Message
        // default of 0; on failure arg1 is -1, so callers tell the cases apart by arg1.
        Message message = new Message();
        try {
            String json;
            if (isGet) {
                json = HttpUtils.do_get(urlParam, retryCount);
            } else {
                json = HttpUtils.do_post(urlParam, postParam, retryCount);
            }
            message.arg1 = json.length();
            message.obj = json;
        } catch (Throwable e) {
            message = handleException(e);
            message.arg1 = -1;
        }
        return message;
    }

    public static final Message requestHttpDownFile(String urlParam,
                                                    String saveFileName, int retryCount) {
        Message message = new Message();
        try {
            ZDLog.d(" ------ requestHttpDownFile  saveFileName =  "
                    + saveFileName);

            AndroidUtils.CreateFileOnSdcard(saveFileName);
            HttpUtils.DownloadFile(urlParam, saveFileName, retryCount);

            // Success is signalled only by what = OK (1); a failure leaves arg1 at 0 and puts the
            // mapped error code in what.
            message.what = HttpCode.OK;

        } catch (Throwable e) {
            ZDLog.d(" ------ requestHttpDownFile  handleException =  "
                    + e.toString());
            message = handleException(e);

        }
        return message;
    }

    /**
     * Checks run in order and the first matching type wins, so a subclass must be tested before
     * its parent. IllegalStateException becomes a refused connection with an empty obj; every
     * other case puts the stack trace text in obj. Example: a SocketTimeoutException yields what =
     * -5, NETWORK_TIMEOUT.
     */
    public static final Message handleException(Throwable t) {
        Message message = new Message();
        if (t instanceof IllegalStateException) {
            message.what = HttpCode.CODE.NETWORK_CONNECT_REFUSE.value();
            message.obj = "";
        } else {
            if (t instanceof NettyException) {
                NettyException nex = (NettyException) t;
                // A NettyException supplies its own code, used as is.
                message.what = nex.getErrorCode();
            } else if (t instanceof ConnectTimeoutException) {
                // before ConnectException, which it extends
                message.what = HttpCode.CODE.NETWORK_TIMEOUT.value();
            } else if (t instanceof ConnectException) {

                message.what = HttpCode.CODE.NETWORK_CONNECT_REFUSE.value();
            } else if (t instanceof UnknownHostException) {
                message.what = HttpCode.CODE.NETWORK_CONNECT_REFUSE.value();
            } else if (t instanceof SocketException) {
                message.what = HttpCode.CODE.NETWORK_CONNECT_REFUSE.value();
            } else if (t instanceof SocketTimeoutException) {
                message.what = HttpCode.CODE.NETWORK_TIMEOUT.value();
            } else if (t instanceof JSONException) {
                message.what = HttpCode.CODE.JSON_ERROR.value();
            } else if (t instanceof UnsatisfiedLinkError) {
                message.what = HttpCode.CODE.JNI_NO_FOUND.value();
            } else {
                message.what = HttpCode.CODE.EXCEPTION_ERROR.value();
            }
            message.obj = ZDLog.getStackTraceString(t);
        }
        return message;
    }
}
