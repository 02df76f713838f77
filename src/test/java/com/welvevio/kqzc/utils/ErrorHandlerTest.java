/*
 * Drives ErrorHandler's static handlers with built HttpExceptions and BaseBeans and checks their
 * effects on login state and toasts. Each test runs against a freshly set up
 * IndustrySelectActivity. An expired session clears the saved login and calls the registered
 * callback. The other cases are checked through the text of the latest toast.
 */
package com.welvevio.kqzc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvevio.kqzc.activitys.IndustrySelectActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * The error codes: an expired session (403, 102) logs out and asks for a login; 101 and 500 are told;
 * a business error (104) shows its message, or the network one when it has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ErrorHandlerTest {
    private IndustrySelectActivity activity;

    @Before
    public void openScreen() {
        // A fresh activity before each test gives the handlers a context for their toasts.
        activity = Robolectric.buildActivity(IndustrySelectActivity.class).setup().get();
    }

    private static HttpException httpError(int status, String body) {
        // Builds an error response whose JSON body holds the code that the handler reads along
        // with the HTTP status.
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void anExpiredSessionLogsOutAndAsksForALogin() {
        LoginInfo login = new LoginInfo();
        login.uid = "u1";
        login.token = "t1";
        // A saved token is needed so that its removal can be seen after the error.
        MyApplication.getAppInstance().saveLoginInfo(login);
        // A one-element array lets the lambda change a value that the test reads afterwards.
        final boolean[] asked = {false};
        // The callback is set through an instance, yet the static handler below still calls it, so
        // it is kept where static calls can reach it.
        new ErrorHandler().setCallback(() -> asked[0] = true);

        ErrorHandler.handleActivityError(activity, httpError(403, "{\"code\":102}"), true);

        assertFalse(MyApplication.isLoggedIn);
        // The session error removes the stored token property entirely, as well as clearing the
        // logged-in flag.
        assertNull(MyApplication.getAppInstance().getProperty("login.token"));
        assertTrue(asked[0]);
    }

    @Test
    public void noPermissionAndServerErrorsAreTold() {
        ErrorHandler.handleActivityError(activity, httpError(401, "{\"code\":101}"), false);
        assertEquals("你无权进行操作", ShadowToast.getTextOfLatestToast());

        // The server-error text still shows here even though the body code is 103.
        ErrorHandler.handleActivityError(activity, httpError(500, "{\"code\":103}"), false);
        assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBusinessErrorShowsItsMessageOrTheNetworkOne() {
        BaseBean bean = new BaseBean();
        bean.code = 104;
        bean.err = 9007;
        bean.msg = "余额不足";
        ErrorHandler.handleActivityBizError(activity, "test", bean);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        bean.msg = null;
        ErrorHandler.handleActivityBizError(activity, "test", bean);
        // When msg is null the business handler falls back to the network message instead of
        // showing nothing.
        assertEquals("网络不给力请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
