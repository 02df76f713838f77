/*
 * Checks response signing in the verify-code API against a local replacement server. One extra
 * route serves replies whose Sign header does not match the body. Each test starts from a freshly
 * initialised HTTP client. One test points the API base at the forged route through a system
 * property and restores it afterwards. The other test sends with no device id and expects a normal
 * reply.
 */
package com.welvevio.kqzc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.network.clientAndApi.HttpClientAndFactory;
import com.welvevio.kqzc.network.clientAndApi.Network;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.adapter.rxjava.HttpException;
import server.ReplacementServer;

/**
 * A reply is read only when its signature holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SigningTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        server.useSettings();
        // replies whose Sign header doesn't match their body
        server.route("/forged/", exchange -> {
            exchange.getResponseHeaders().set("Sign", "0");
            ReplacementServer.reply(exchange, 200, "{\"code\":100,\"data\":{\"code_id\":\"C1\",\"time\":60}}");
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newClient() {
        HttpClientAndFactory.init();
    }

    @Test
    public void aReplyWithAForgedSignatureIsRefusedAs412() {
        String base = System.getProperty("kqzc.api.base");
        System.setProperty("kqzc.api.base", server.url() + "forged/");
        try {
            // toBlocking().first() waits for the single reply and rethrows its error, so reaching
            // fail() means the forged reply was accepted.
            Network.newVerifyCodeApi().sendVerifyCode("13800000001", "Login").toBlocking().first();
            fail();
        } catch (HttpException e) {
            // The server sent 200, so 412 comes from the client refusing the signature and not
            // from the server.
            assertEquals(412, e.code());
        } finally {
            // The base is restored in finally so that the other test keeps using the real routes.
            System.setProperty("kqzc.api.base", base);
        }
    }

    @Test
    public void aRequestWithoutADeviceIdIsSignedWithTheFallbackId() {
        String id = MyApplication.deviceId;
        // With no device id the request is still signed and sent, and a code of 100 shows that the
        // reply passed the signature check.
        MyApplication.deviceId = null;
        try {
            assertEquals(100, Network.newVerifyCodeApi().sendVerifyCode("13800000002", "Login").toBlocking().first().code);
        } finally {
            MyApplication.deviceId = id;
        }
    }
}
