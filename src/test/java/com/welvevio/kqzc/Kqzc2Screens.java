/*
 * Starts a replacement server for one test, copies everything printed to System.out into an
 * in-memory log while still echoing it, and signs a passenger in through the same API calls the
 * app uses. The server prints its SMS codes to standard output, so login reads the code back from
 * that log. await and awaitState poll by idling Robolectric's main looper and sleeping, giving
 * posted callbacks and network threads time to complete. stop must run after each test to free the
 * server, restore System.out and clear the logged-in flag.
 */
package com.welvevio.kqzc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.bean.PriceBean;
import com.welvevio.kqzc.network.OrderAPI;
import com.welvevio.kqzc.bean.VerifyCode;
import com.welvevio.kqzc.network.clientAndApi.Network;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReplacementServer;

/**
 * The kqzc v2 screens' tests run against the replacement server: it starts the server, points the settings at it,
 * signs a passenger in as the login dialog does, and waits on the main looper for what a screen shows.
 */
class Kqzc2Screens {
    final ReplacementServer server;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    Kqzc2Screens() throws Exception {
        // The tee has to be in place before the server starts so every line it prints, the SMS
        // codes included, lands in log; autoflush sends each println through at once.
        System.setOut(new PrintStream(new TeeStream(log, out), true, "UTF-8"));
        server = ReplacementServer.start(0);
        server.useSettings();
    }

    void stop() {
        server.stop();
        System.setOut(out);
        // Cleared so the next test starts signed out.
        MyApplication.isLoggedIn = false;
    }

    /** The last SMS code the server sent to this number. */
    String smsCode(String mobile) throws Exception {
        // The mobile goes into the pattern as is, and the whole log is scanned on each call.
        Matcher m = Pattern.compile("SMS to " + mobile + ": \\w+ code (\\d{6})").matcher(log.toString("UTF-8"));
        String code = null;
        while (m.find()) code = m.group(1);
        // The loop keeps the last match, so after two codes sent to one number the newer one is
        // returned; null if none was printed.
        return code;
    }

    /** Signs in through the same calls and store as the login dialog. */
    void login(String mobile) throws Exception {
        // toBlocking waits for the reply, so the code is already in the log when smsCode reads it;
        // the code_id from this reply must go with the code into signIn.
        BaseBean<VerifyCode> sent = Network.newVerifyCodeApi().sendVerifyCode(mobile, "Login").toBlocking().first();
        BaseBean<LoginInfo> in = Network.newLoginUserApi().signIn(mobile, smsCode(mobile), sent.data.code_id, "Passenger")
                .toBlocking().first();
        MyApplication.getAppInstance().saveLoginInfo(in.data);
    }

    /** The global config, fetched as the splash does. */
    void globalData() {
        MyApplication.setGlobalData(Network.newGeneralApi().getGlobalData(0).toBlocking().first(), false);
    }

    /** Books a ride now from the first car's street to the east station, as the home page does; the order's id. */
    String order() throws Exception {
        OrderAPI api = Network.newOrderApi();
        PriceBean price = api.calculateFee("Now", "SSX", 5f, 12, "410100", "410100").toBlocking().first().data;
        String ask = api.createAskOrder("Now", "410100", "410100").toBlocking().first().data.id;
        // The fare sent is amount plus ticket as a string, for example 20.0 and 3.0 give "23.0";
        // the ask order's id ties the booking to it.
        BaseBean<CreateOrderBean> created = api.createOrder("Now", "SSX", "34.757", "113.771", "金水路", "34.76", "113.778", "郑州东站东广场", null, null,
                String.valueOf(price.amount + price.ticket), 5f, 12, "34.757", "113.771", ask, null, "410100", "410100")
                .toBlocking().first();
        // Any code other than 100 fails the test with the server's code, err and msg.
        if (created.code != 100) throw new AssertionError(created.code + " " + created.err + " " + created.msg);
        return created.data.id;
    }

    /** Waits until the server has moved the order to the state. */
    static void awaitState(final String orderId, final String state) throws Exception {
        // Each round fetches the order detail anew and compares its state exactly.
        await(() -> state.equals(Network.newOrderApi().getOrderDetail(orderId, "Order").toBlocking().first().data.order.state));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms ahead; the condition is checked before the deadline, so it
        // always gets at least one try.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs whatever has been posted to the main looper, such as view updates from
            // replies, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The pause lets background threads deliver before the next round.
            Thread.sleep(50);
        }
    }

    static String text(View root, int id) {
        // Throws if the id is not found or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}
