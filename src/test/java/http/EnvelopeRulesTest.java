/*
 * Checks how RetrofitManager and the presenters read the server's reply envelope, using a local
 * server whose replies each test puts into the answers map. Every request path is recorded in
 * asked, and paths with no answer get a failing default. Views built from BaseViewImpl store a
 * success value in result or a throwable in error. await idles the main looper until one of those
 * two is set. Setup and teardown reset blankj's static app, the base URL property and the
 * RetrofitManager singleton, so that each test meets its own server.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import com.welvevio.kqcj.bean.WechatBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.contract.EmergencyContactContract;
import app.contract.LoginContract;
import app.contract.RechargeContract;
import app.contract.StatusContract;
import app.net.RetrofitManager;
import app.payment.presenter.AccountPresenter;
import app.payment.presenter.AuthPresenter;
import app.payment.presenter.EmergencyContactPresenter;
import app.payment.presenter.OrderPaymentPresenter;
import server.ReplacementServer;

/**
 * The envelope rules every kqcj call rests on, through the presenters and RetrofitManager against a
 * local server whose answers each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeRulesTest {

    private ReplacementServer server;
    /**
     * Reply bodies keyed by request path. The map is concurrent because the server's threads read
     * it while the test writes to it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Filled on the server's thread under a lock on itself, and read once await has returned.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Set by a view's showError or showLoginError, and watched by await.
     */
    private Throwable error;
    /**
     * Set by a view's success method, and watched by await.
     */
    private Object result;

    @Before
    public void setUp() throws Exception {
        // as KQApp does when the program starts
        Utils.init(RuntimeEnvironment.getApplication());
        server = ReplacementServer.start(0);
        // One route at the root catches every path, so each request is logged and answered from
        // the map.
        server.route("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (asked) {
                asked.add(path);
            }
            // A path with no answer gets code 0, which callers treat as a failure.
            ReplacementServer.reply(exchange, 200, answers.getOrDefault(path, "{\"code\":0,\"msg\":\"none\"}"));
        });
        System.setProperty("kqcj.baseUrl", server.url());
        // The singleton is cleared so that a new manager is built after the base URL points at
        // this test's server.
        RetrofitManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // blankj keeps the application in a static: clear it so a later test finds its own
        java.lang.reflect.Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
        server.stop();
        System.clearProperty("kqcj.baseUrl");
        // Cleared again so that no manager built for this server outlives it.
        RetrofitManager.instance = null;
    }

    private void await() throws InterruptedException {
        // Polls up to 500 times at 10 ms, idling the main looper so that posted view calls run,
        // and stops as soon as either field is set.
        for (int i = 0; i < 500 && result == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void codeOneHandsOnTheData() throws Exception {
        // Code 1 means success, and the data list reaches the view unchanged, one contact here.
        answers.put("/emergency/list", "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"name\":\"Li\",\"mobile\":\"13800000000\"}]}");
        EmergencyContactPresenter presenter = new EmergencyContactPresenter();
        presenter.attachView(new EmergencyView() {
            @Override
            public void showEmergencyContacts(ArrayList<UserEmergencyListBean> list) {
                result = list;
            }
        });
        presenter.loadEmergencyContacts();
        await();
        assertEquals(1, ((List<?>) result).size());
    }

    @Test
    public void otherCodesFailWithTheServersCodeAndMessage() throws Exception {
        // A code other than 1 fails with the server's own code and message passed on inside an
        // ApiException.
        answers.put("/emergency/list", "{\"code\":401,\"msg\":\"请登录\"}");
        EmergencyContactPresenter presenter = new EmergencyContactPresenter();
        presenter.attachView(new EmergencyView());
        presenter.loadEmergencyContacts();
        await();
        assertEquals(401, ((ApiException) error).getCode());
        assertEquals("请登录", ((ApiException) error).getDisplayMessage());

        // -2: the SMS code needs the image captcha first
        error = null;
        answers.put("/sms/send", "{\"code\":-2,\"msg\":\"请输入图形验证码\"}");
        AuthPresenter auth = new AuthPresenter();
        auth.attachView(new LoginView());
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("mobile", "13800000000");
        auth.loginByCode(params);
        await();
        // Code -2 reaches the view through showLoginError, which stores it in error;
        // showLoginFailure is not called.
        assertEquals(-2, ((ApiException) error).getCode());
    }

    @Test
    public void aCallWithoutDataStillSucceeds() throws Exception {
        // A success with no data field still counts as success. Only this path is answered, so
        // payOrder's call must go here, since any other path gets the code-0 default.
        answers.put("/emergency/add", "{\"code\":1,\"msg\":\"ok\"}");
        AccountPresenter presenter = new AccountPresenter();
        presenter.attachView(new StatusView() {
            @Override
            public void onCancelSuccess() {
                result = "added";
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("name", "Li");
        params.put("mobile", "13800000000");
        presenter.payOrder(params);
        await();
        assertEquals("added", result);
    }

    @Test
    public void aFailedFirstStepStopsTheChain() throws Exception {
        // The first step fails and the second step has a success ready, so a request to it would
        // show that the chain went on.
        answers.put("/order/insidecity/create", "{\"code\":0,\"msg\":\"线路已停运\"}");
        answers.put("/pay/alipay", "{\"code\":1,\"msg\":\"ok\",\"data\":\"order-string\"}");
        OrderPaymentPresenter presenter = new OrderPaymentPresenter();
        presenter.attachView(new RechargeView());
        Map<String, String> params = new HashMap<>();
        params.put("lineId", "1");
        params.put("realAmount", "3");
        presenter.createRechargeOrder(params);
        await();
        assertNotNull(error);
        // The server's code 0 on the first step reaches the view as 500.
        assertEquals(500, ((ApiException) error).getCode());
        assertTrue(asked.contains("/order/insidecity/create"));
        assertFalse(asked.contains("/pay/alipay"));
    }

    @Test
    public void aNetworkFailureBecomesAnApiException() throws Exception {
        // With the server stopped the call cannot connect, and that failure should still reach
        // showError as an ApiException.
        server.stop();
        EmergencyContactPresenter presenter = new EmergencyContactPresenter();
        presenter.attachView(new EmergencyView());
        presenter.loadEmergencyContacts();
        await();
        assertEquals(ApiExceptionFactory.NETWORK_ERROR, ((ApiException) error).getCode());
        // A new server is started so that tearDown has a running one to stop.
        server = ReplacementServer.start(0);
    }

    /**
     * Inner and not static so that showError can write the test's error field; the loading hooks
     * do nothing.
     */
    private class BaseViewImpl {
        public void showLoading() {
        }

        public void dismissLoading() {
        }

        public void showError(Throwable throwable) {
            error = throwable;
        }
    }

    /**
     * The bare views do nothing on success, so only a failure ends await for them.
     */
    private class EmergencyView extends BaseViewImpl implements EmergencyContactContract.View2 {
        @Override
        public void showEmergencyContacts(ArrayList<UserEmergencyListBean> list) {
        }
    }

    private class StatusView extends BaseViewImpl implements StatusContract.View2 {
        @Override
        public void onCancelSuccess() {
        }

        @Override
        public void onPaySuccess() {
        }

        @Override
        public void onStatusEmpty() {
        }
    }

    private class LoginView extends BaseViewImpl implements LoginContract.View2 {
        @Override
        public void showLoginFailure(String errorMsg) {
            // Stores the message as a result, so a call here ends await with error still null.
            result = errorMsg;
        }

        @Override
        public void onLoginStart() {
        }

        @Override
        public void showImgVerify(ImgVerifyBean imgVerifyBean) {
        }

        @Override
        public void showLoginError(Throwable e) {
            error = e;
        }

        @Override
        public void showLoginResult(LoginBean loginBean) {
        }
    }

    private class RechargeView extends BaseViewImpl implements RechargeContract.View2 {
        @Override
        public void showBankCards(List<BankCardListBean> lists) {
        }

        @Override
        public void showWechatPayInfo(WechatBean bean) {
        }

        @Override
        public void showPayResult(String amount) {
            // The amount paid would end await as a result, though the chain test expects an error
            // instead.
            result = amount;
        }

        @Override
        public void showPayFailure(String failureMsg) {
        }

        @Override
        public void onRechargeStart() {
        }

        @Override
        public void showPayMessage(String message) {
        }

        @Override
        public void onPayFinished() {
        }
    }
}
