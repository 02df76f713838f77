/*
 * Runs the kqcj flows (SMS login, coupons with an order, card signing and payment) through the
 * real presenters against the replacement server. Views are dynamic proxies that record each
 * method's first argument in calls. await and failure poll the main looper until the wanted method
 * or an error has been recorded. Codes that the server prints to stdout are captured in log and
 * read back with logged. Setup clears the saved login and the RetrofitManager singleton, and
 * teardown puts System.out back and resets the server's paid flag.
 */
package server.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.bean.CollectCouponBean;
import com.welvevio.kqcj.bean.LoginBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.SignMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.contract.CouponListContract;
import app.contract.HomeContract;
import app.contract.LoginContract;
import app.contract.RechargeContract;
import app.contract.SignContract;
import app.net.RetrofitManager;
import app.net.UserManager;
import app.payment.presenter.AuthPresenter;
import app.payment.presenter.CouponPresenter;
import app.payment.presenter.MainPresenter;
import app.payment.presenter.OrderPaymentPresenter;
import app.payment.presenter.SignBankCardPresenter;
import com.ralletor.commonlibrary.base.RxPresenter;
import server.ReplacementServer;

/**
 * The kqcj jobs through the app's presenters and RetrofitManager against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class KqcjApiTest {
    private static final String MOBILE = "13912345678";
    private ReplacementServer server;
    /**
     * Collects everything printed during a test, including the codes the server writes, for logged
     * to search.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;
    /**
     * Method name mapped to the first argument of its latest call; concurrent because view calls
     * may come from other threads.
     */
    private final Map<String, Object> calls = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        out = System.out;
        // Autoflush with UTF-8 means a printed code can be read as soon as it has been printed.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = ReplacementServer.start(0);
        server.useSettings();
        RetrofitManager.instance = null;
        // Each test starts logged out, so a login from one test does not carry into the next.
        UserManager.clearLogin();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setOut(out);
        // The static paid flag is shared by all servers, so it is reset to unpaid for the next
        // test.
        ReplacementServer.paid = false;
        RetrofitManager.instance = null;
    }

    /** A view of the contract that keeps what each of its methods got. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object's own methods are answered here and not recorded: equals by identity,
                // hashCode 0, toString "view".
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
            }
            // ConcurrentHashMap takes no null values, so a call with no argument, or with a null
            // first one, is stored as "".
            calls.put(method.getName(), args == null || args[0] == null ? "" : args[0]);
            return null;
        });
    }

    private Object await(String method) throws InterruptedException {
        // Stops early on either error key so that a failure is reported at once instead of after
        // the full five seconds.
        for (int i = 0; i < 500 && !calls.containsKey(method) && !calls.containsKey("showError") && !calls.containsKey("showLoginError"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The entry is removed so that a later await on the same method waits for a new call.
        Object got = calls.remove(method);
        if (got == null) {
            throw new AssertionError(method + " not called; error " + calls.get("showError") + calls.get("showLoginError"));
        }
        return got;
    }

    /** The message of the error the view is shown next. */
    private String failure() throws InterruptedException {
        for (int i = 0; i < 500 && !calls.containsKey("showError") && !calls.containsKey("showLoginError"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A login error is preferred; the other error key is then cleared so that it cannot end
        // the next wait early.
        Object error = calls.containsKey("showLoginError") ? calls.remove("showLoginError") : calls.remove("showError");
        calls.remove("showError");
        return ((ApiException) error).getDisplayMessage();
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments are taken as key, value pairs: map("a", "1", "b", "2") gives a→1 and b→2; an
        // odd count throws.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private String logged(String marker) {
        String text = new String(log.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        // The last occurrence is used, so the newest printed code wins; the value is the text
        // after the marker up to the next whitespace, e.g. "code 123456\n" gives "123456".
        int at = text.lastIndexOf(marker);
        return text.substring(at + marker.length()).split("\\s")[0];
    }

    /**
     * Attaches a recording proxy of the view interface, so every later view call lands in calls.
     */
    private <P extends RxPresenter<V>, V extends com.ralletor.commonlibrary.base.BaseView> P presenter(P presenter, Class<V> view) {
        presenter.attachView(view(view));
        return presenter;
    }

    private void logIn() throws InterruptedException {
        AuthPresenter auth = presenter(new AuthPresenter(), LoginContract.View2.class);
        auth.loginByCode(map("type", "1", "mobile", MOBILE));
        // A successful code request reaches the view through showLoginFailure, and its first
        // argument is the randNum that the password login sends back.
        String randNum = (String) await("showLoginFailure");
        auth.loginByPassword(map("mobile", MOBILE, "smsCode", logged("code "), "randNum", randNum));
        UserManager.saveLogin((LoginBean) await("showLoginResult"));
    }

    @Test
    public void theSmsCodeSentLogsIn() throws Exception {
        AuthPresenter auth = presenter(new AuthPresenter(), LoginContract.View2.class);
        auth.loginByCode(map("type", "1", "mobile", MOBILE));
        String randNum = (String) await("showLoginFailure");
        String code = logged("kqcj SMS to " + MOBILE + ": code ");

        // Picks a code that is sure to differ from the one sent, so the first try must fail.
        auth.loginByPassword(map("mobile", MOBILE, "smsCode", code.equals("000000") ? "111111" : "000000", "randNum", randNum));
        assertEquals("验证码错误", failure());

        auth.loginByPassword(map("mobile", MOBILE, "smsCode", code, "randNum", randNum));
        LoginBean login = (LoginBean) await("showLoginResult");
        assertEquals(MOBILE, login.getUserMobile());
        assertFalse(login.getJwtToken().isEmpty());
    }

    @Test
    public void anOrderTakesTheCollectedCoupon() throws Exception {
        logIn();
        CouponPresenter coupons = presenter(new CouponPresenter(), CouponListContract.View2.class);
        coupons.loadCollectedCoupons();
        await("showCouponPackages");
        coupons.loadCouponPackages(map("packageId", "P01"));
        List<CollectCouponBean> collected = (List<CollectCouponBean>) await("showCollectedCoupons");
        // The second collected coupon is used, and the fare asserted below, 155 × 0.85 = 131.75,
        // depends on it.
        String discount = collected.get(1).getId();

        // Tomorrow is found by adding 86400000 ms, one day, and is used both in the shift id and
        // in the expected go date.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        Map<String, String> order = map("lineId", "L01", "ticketType", "1", "passengerPeople", "2", "linePlanShiftId", "L01-" + tomorrow + "-0",
                "passengerMobile", MOBILE, "beginName", "郑州东站", "endName", "洛阳龙门站", "beginGeofenceId", "G012", "couponId", discount);
        MainPresenter main = presenter(new MainPresenter(), HomeContract.View2.class);
        main.loadRecentTrip(order);
        OrderBean bean = (OrderBean) await("showOrder");
        assertEquals(155 * 0.85, bean.getRealAmount(), 0.001);
        assertEquals(tomorrow, bean.getGoDate());

        // An empty mobile, with the coupon removed, must fail validation with its message.
        order.put("passengerMobile", "");
        order.remove("couponId");
        main.loadRecentTrip(order);
        assertEquals("请输入正确的手机号", failure());
    }

    @Test
    public void aCardPaymentIsUnpaidUntilSetPaid() throws Exception {
        logIn();
        SignBankCardPresenter sign = presenter(new SignBankCardPresenter(), SignContract.View2.class);
        Map<String, String> card = map("accountNo", "6222020000000000001", "accountName", "张三", "idCard", "41010119900101001X", "accountMobile", MOBILE);
        sign.loadSignStatus(card);
        // Signing needs the merchant transaction number from the first step and the card code that
        // the server printed.
        card.put("signMsgMerTranNo", ((SignMsgBean) await("showSignMsg")).getSignMsgMerTranNo());
        card.put("signMsgText", logged("card code "));
        sign.signContract(card);
        await("onSignSuccess");

        // The card list is read straight from RetrofitManager, blocking, to get the id of the card
        // just signed.
        String cardId = ((List<com.welvevio.kqcj.bean.BankCardListBean>) RetrofitManager.getInstance().getBankCardList()
                .blockingFirst().getData()).get(0).getId();
        OrderPaymentPresenter pay = presenter(new OrderPaymentPresenter(), RechargeContract.View2.class);
        pay.payByBankCard(map("lineId", "C01", "realAmount", "3"), cardId);
        await("onPayFinished");
        // With the server's paid flag off, the payment finishes and then reports the unpaid
        // message.
        assertEquals("银行卡支付未完成", failure());

        // Setting the shared flag makes the next card payment count as paid, and onRechargeStart
        // is then reached.
        ReplacementServer.paid = true;
        pay.payByBankCard(map("lineId", "C01", "realAmount", "3"), cardId);
        await("onRechargeStart");
    }
}
