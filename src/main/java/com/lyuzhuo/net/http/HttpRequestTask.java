/*
 * Each task posts a form-encoded body on its own HandlerThread, which the constructor starts, and
 * reports to the listener on that thread: onHttpResult for a 200 body, onHttpError for any other
 * status, onHttpFailed for any exception. Before use, the host in the address is swapped for the
 * configured server host. finished turns true once an outcome is known or the task is cancelled.
 * cancel suppresses any callbacks still pending, and the thread quits after run in every case.
 */
package com.lyuzhuo.net.http;

import android.os.Handler;
import android.os.HandlerThread;

import com.welvevio.kqzc.KQZCApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：创建即在自己的线程中以表单方式 POST 参数，结果在该线程中交给监听者
 */
public class HttpRequestTask implements Runnable {
    public boolean finished;
    public HandlerThread handlerThread;

    private final byte requestId;
    private final String url;
    private final String params;
    private final HttpRequestListener listener;
    private boolean cancelled;

    public HttpRequestTask(byte requestId, String url, String params, HttpRequestListener listener) {
        // Defaults showWait to true, so the listener's waiting dialog is requested.
        this(requestId, url, params, listener, true);
    }

    /**
     * @param showWait 是否显示等待对话框
     */
    public HttpRequestTask(byte requestId, String url, String params, HttpRequestListener listener, boolean showWait) {
        this.requestId = requestId;
        this.url = toServerUrl(url);
        this.params = params == null ? "" : params;
        this.listener = listener;
        if (showWait) {
            // Runs on the creating thread, before the request is posted.
            listener.showNetworkWaiting();
        }
        handlerThread = new HandlerThread("HttpRequestTask" + requestId);
        handlerThread.start();
        // Posting to the new looper makes run execute on the request thread, and the constructor
        // returns at once.
        new Handler(handlerThread.getLooper()).post(this);
    }

    /**
     * 以服务器地址设置（KQZCApplication.serverHost，可带协议）替换地址中的主机
     */
    public static String toServerUrl(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        String host = KQZCApplication.serverHost;
        return (host.contains("://") ? host : url.substring(0, start) + host) + (end < 0 ? "" : url.substring(end));
    }

    public void cancel() {
        cancelled = true;
        finished = true;
        handlerThread.quit();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // A cancel that arrives while the request is in flight drops the answer without any
            // callback.
            if (cancelled) {
                return;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                finished = true;
                listener.onHttpError(code);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            if (!cancelled) {
                finished = true;
                listener.onHttpResult(requestId, body.toString("UTF-8"));
            }
        } catch (Exception e) {
            finished = true;
            if (!cancelled) {
                listener.onHttpFailed("网络连接失败，请检查网络");
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            handlerThread.quit();
        }
    }
}
