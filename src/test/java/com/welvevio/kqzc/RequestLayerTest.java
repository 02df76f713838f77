/*
 * Checks the older request layer on its own: RequestBuilder's form strings, ResponseParser's
 * reading of JSON replies, and HttpRequestTask posting to whatever KQZCApplication.serverHost
 * names. setUp starts a bare replacement server with two routes and points serverHost at it;
 * tearDown puts the old host back, since it is a static seen by other tests. The app class is the
 * plain Application, so no app start-up runs around these calls.
 */
package com.welvevio.kqzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lyuzhuo.net.http.HttpRequestTask;
import com.welvevio.kqzc.bean.FeeItem;
import com.welvevio.kqzc.bean.FeedbackInfo;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.model.OrderDetailResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.net.ServerSocket;

import server.ReplacementServer;

/**
 * The request format of RequestBuilder, the replies ResponseParser reads, and HttpRequestTask's delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestLayerTest {
    private ReplacementServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        // The echo reply is the path, a question mark and the posted body, so a test sees which
        // path and form arrived but not the query.
        server.route("/echo", exchange -> ReplacementServer.reply(exchange, 200,
                exchange.getRequestURI().getPath() + "?" + new String(ReplacementServer.body(exchange), "UTF-8")));
        server.route("/broken", exchange -> ReplacementServer.reply(exchange, 500, "{}"));
        host = KQZCApplication.serverHost;
        KQZCApplication.serverHost = "http://127.0.0.1:" + server.port();
    }

    @After
    public void tearDown() {
        KQZCApplication.serverHost = host;
        server.stop();
    }

    @Test
    public void requestsAreEncodedFormFields() throws Exception {
        DriverForm form = new DriverForm();
        form.phone = "13800000000";
        form.codeType = "SMS_LOGIN";
        // Fields come out as name=value pairs joined by & in this order.
        assertEquals("phone=13800000000&codeType=SMS_LOGIN", RequestBuilder.buildSendCodeParams(form));
        FeedbackInfo feedback = new FeedbackInfo();
        feedback.content = "车费&评价=好";
        String params = RequestBuilder.buildFeedback(feedback);
        // The & and = inside the content are encoded, so the raw string splits into just content
        // and contact; decoding shows contact left empty.
        assertEquals(2, params.split("&").length);
        assertEquals("content=车费&评价=好&contact=", URLDecoder.decode(params, "UTF-8"));
    }

    @Test
    public void repliesFillNestedFieldsAndErrorsFail() {
        OrderDetailResult detail = ResponseParser.parseOrderDetail("{\"success\":true,\"order\":{\"status\":6,"
                + "\"totalPrice\":\"23.5\",\"trackPoints\":[{\"latitude\":34.7,\"longitude\":113.6}],"
                + "\"extraFees\":[{\"name\":\"停车费\",\"price\":5}],\"driver\":{\"name\":\"王师傅\"}}}");
        assertTrue(detail.success);
        assertEquals(6, detail.order.status);
        assertEquals(23.5, detail.order.totalPrice, 0);
        assertEquals(113.6, detail.order.trackPoints.get(0).longitude, 0);
        assertEquals("停车费", ((FeeItem) detail.order.extraFees.get(0)).name);
        assertEquals("王师傅", detail.order.driver.name);

        // A refused reply keeps its message.
        ApiResult refused = ResponseParser.parseResult("{\"success\":false,\"message\":\"验证码错误\"}");
        assertFalse(refused.success);
        assertEquals("验证码错误", refused.message);
        // Text that is not JSON still yields a result, with success false and an empty message,
        // rather than an exception.
        ApiResult garbage = ResponseParser.parseResult("<html>502</html>");
        assertFalse(garbage.success);
        assertEquals("", garbage.message);
    }

    @Test
    public void taskPostsToTheServerHostAndReportsFailures() throws Exception {
        // The request reaches the local server despite the app.example host, at path /echo with
        // a=1&b=2 as its body.
        Kqzc1Calls echoed = Kqzc1Calls.call("http://app.example/echo?x", "a=1&b=2");
        assertEquals("/echo?a=1&b=2", echoed.result);

        // A 500 reply is reported as the error code, not as a result.
        assertEquals(500, Kqzc1Calls.call("https://api.example/broken?x", "").error);

        int closed;
        // The socket binds a free port and is closed at once, so nothing listens there for the
        // call below.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        KQZCApplication.serverHost = "127.0.0.1:" + closed;
        assertEquals("http://127.0.0.1:" + closed + "/jeecg/a.do?b", HttpRequestTask.toServerUrl("http://app.example/jeecg/a.do?b"));
        // Connecting to the closed port is reported as a failure rather than an error code.
        assertNotNull(Kqzc1Calls.call("http://app.example/echo?x", "").failure);
    }
}
