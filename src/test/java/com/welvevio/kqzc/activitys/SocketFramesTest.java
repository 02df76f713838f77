/*
 * Feeds socket frames to MainActivity's private netty handler through an in-memory channel with
 * the same line splitting as the real connection. The first frame is a driver-state JSON that
 * moves the trip on. The second frame is an error that clears the current order and opens the
 * login dialog. The main looper is idled after each write because the handler's effects show up
 * only after that.
 */
package com.welvevio.kqzc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.views.LoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;
import io.netty.handler.codec.string.StringDecoder;
import server.ReplacementServer;

/**
 * The socket's frames, split by lines as the connection's pipeline does: a driver-state JSON moves the trip
 * screen on; ERROR 1002 drops the order and asks for a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SocketFramesTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        server.useSettings();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aDriverStateMovesTheTripOnAndASessionErrorAsksForALogin() throws Exception {
        // Location permissions are granted before the activity is built, so that its setup runs as
        // it would with them allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler is a private inner class, reached by reflection; its only constructor takes
        // the enclosing MainActivity.
        Constructor<?> handler = Class.forName(MainActivity.class.getName() + "$NettyClientHandler")
                .getDeclaredConstructor(MainActivity.class);
        handler.setAccessible(true);
        // EmbeddedChannel runs the pipeline with no real socket. Frames are split on \r\n or \n,
        // and a line longer than 256 bytes is rejected by the decoder instead of reaching the
        // handler.
        EmbeddedChannel socket = new EmbeddedChannel(new DelimiterBasedFrameDecoder(256, Delimiters.lineDelimiter()),
                new StringDecoder(StandardCharsets.UTF_8), (ChannelHandler) handler.newInstance(main));

        // The write ends with "ERROR" and no line end. The decoder keeps those bytes, and the
        // second write completes the line into the single frame "ERROR 1002 session invalid".
        socket.writeInbound(Unpooled.copiedBuffer("{\"state\":\"Accept\",\"type\":\"A\",\"lat\":\"34.77\",\"lng\":\"113.67\","
                + "\"angle\":\"0\",\"speed\":\"0\",\"rtime_fee\":\"0\",\"pre_time\":\"0\",\"surplus_time\":\"300\","
                + "\"surplus_mil\":\"1200\",\"surplus_desc\":\"\"}\r\nERROR", StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        // The "state" value of the JSON frame ends up in MyApplication.accountName.
        assertEquals("Accept", MyApplication.accountName);
        Field orderId = MainActivity.class.getDeclaredField("orderId");
        orderId.setAccessible(true);
        // An order id is set only after the first frame, so the second frame can be seen to clear
        // it.
        orderId.set(main, "O1");

        socket.writeInbound(Unpooled.copiedBuffer(" 1002 session invalid\r\n", StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        // The order id is cleared to an empty string, not to null.
        assertEquals("", orderId.get(main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}
