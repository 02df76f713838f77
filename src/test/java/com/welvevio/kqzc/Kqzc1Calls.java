/*
 * Makes one HTTP call through HttpRequestTask with itself as the listener, and blocks the caller
 * on a one-count latch until any of the three outcome callbacks fires. It keeps whatever that
 * callback reports: the reply body, the failure message or the error code. call gives up with an
 * AssertionError after ten seconds, and jeecg builds a /jeecg/ URL and fails unless a body came
 * back.
 */
package com.welvevio.kqzc;

import com.lyuzhuo.net.http.HttpRequestListener;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs one call through the app's HttpRequestTask and waits for what its listener hears.
 */
public class Kqzc1Calls implements HttpRequestListener {
    /**
     * Counted down by whichever outcome arrives first; any later callback still stores its value,
     * but by then the caller has already returned.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    String result, failure;
    int error;

    static Kqzc1Calls call(String url, String params) throws InterruptedException {
        Kqzc1Calls calls = new Kqzc1Calls();
        // The task is only constructed and never kept; the latch then waits for one of its
        // listener callbacks.
        new HttpRequestTask((byte) 1, url, params, calls, false);
        if (!calls.done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no answer from " + url);
        }
        return calls;
    }

    /** The reply body of a /jeecg/ call made as the screens make it (placeholder host). */
    public static String jeecg(String controllerAndMethod, String params) throws InterruptedException {
        Kqzc1Calls calls = call("http://app.ridehail.example/jeecg/" + controllerAndMethod, params);
        // A null result means the error or failure callback counted down instead, so both of their
        // values go into the message.
        if (calls.result == null) {
            throw new AssertionError(controllerAndMethod + ": " + calls.failure + " " + calls.error);
        }
        return calls.result;
    }

    @Override
    public void onHttpResult(byte requestId, String result) {
        this.result = result;
        done.countDown();
    }

    @Override
    public void onHttpError(int what) {
        error = what;
        done.countDown();
    }

    @Override
    public void onHttpFailed(String message) {
        failure = message;
        done.countDown();
    }

    @Override
    public void onReload() {
    }

    @Override
    public void showNetworkWaiting() {
    }
}
