package server.kqzc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.bean.DriverJoinData;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.bean.PayBean;
import com.welvevio.kqzc.bean.PayState;
import com.welvevio.kqzc.bean.PriceBean;
import com.welvevio.kqzc.bean.VerifyCode;
import com.welvevio.kqzc.network.VerifyCodeAPI;
import com.welvevio.kqzc.network.clientAndApi.HttpClientAndFactory;
import com.welvevio.kqzc.network.clientAndApi.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import server.ReplacementServer;

/**
 * The kqzc v2 jobs through the app's Network classes (signed by its interceptor) against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Kqzc2ApiTest {
    private static final String MOBILE = "13912345678";
    private ReplacementServer server;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void setUp() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = ReplacementServer.start(0);
        server.useSettings();
        Kqzc2Api.stepMillis = 300;
        MyApplication.isLoggedIn = false;
        HttpClientAndFactory.init();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setOut(out);
        ReplacementServer.paid = false;
        Kqzc2Api.stepMillis = 15000;
    }

    private String logged(String marker) {
        String text = new String(log.toByteArray(), StandardCharsets.UTF_8);
        return text.substring(text.lastIndexOf(marker) + marker.length()).split("\\s")[0];
    }

    private void signIn() {
        String codeId = Network.newVerifyCodeApi().sendVerifyCode(MOBILE, "Login").toBlocking().first().data.code_id;
        LoginInfo login = Network.newLoginUserApi().signIn(MOBILE, logged("Login code "), codeId, "Passenger").toBlocking().first().data;
        MyApplication.token = login.token;
        MyApplication.isLoggedIn = true;
    }

    @Test
    public void theCaptchaSentSignsIn() {
        BaseBean<VerifyCode> sent = Network.newVerifyCodeApi().sendVerifyCode(MOBILE, "Login").toBlocking().first();
        String code = logged("kqzc2 SMS to " + MOBILE + ": Login code ");

        BaseBean<LoginInfo> wrong = Network.newLoginUserApi().signIn(MOBILE, code.equals("000000") ? "111111" : "000000", sent.data.code_id,
                "Passenger").toBlocking().first();
        assertEquals(104, wrong.code);
        assertEquals(9008, wrong.err);

        BaseBean<LoginInfo> login = Network.newLoginUserApi().signIn(MOBILE, code, sent.data.code_id, "Passenger").toBlocking().first();
        assertEquals(100, login.code);
        assertTrue(login.data.uid.startsWith("u-"));
    }

    @Test
    public void aRequestChangedAfterSigningIsRefused() {
        VerifyCodeAPI api = new Retrofit.Builder().baseUrl(System.getProperty("kqzc.api.base"))
                .client(HttpClientAndFactory.getInstance().getClient().newBuilder()
                        .addNetworkInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Area", "999999").build())).build())
                .addConverterFactory(HttpClientAndFactory.getStringGsonConverterFactory())
                .addCallAdapterFactory(HttpClientAndFactory.getCallAdapterFactory())
                .build().create(VerifyCodeAPI.class);
        try {
            api.sendVerifyCode(MOBILE, "Login").toBlocking().first();
            fail();
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void aRideIsPricedCreatedAndBilledAtItsEnd() throws Exception {
        signIn();
        // start 10, 5.5 km over the first 3 at 2.5, 20 min at 0.4; the sign-up ticket takes 5 off
        PriceBean price = Network.newOrderApi().calculateFee("Now", "SSX", 8.5f, 20, "410100", "410100").toBlocking().first().data;
        assertEquals(26.75, price.amount, 0.001);
        assertEquals(5, price.ticket, 0.001);
        String askId = Network.newOrderApi().createAskOrder("Now", "410100", "410100").toBlocking().first().data.id;
        BaseBean<CreateOrderBean> order = Network.newOrderApi().createOrder("Now", "SSX", "34.76", "113.778", "郑州东站", "34.80", "113.70",
                "会展中心", null, null, String.valueOf(price.amount + price.ticket), 8.5f, 20, "34.76", "113.778", askId, null, "410100", "410100")
                .toBlocking().first();
        assertEquals(100, order.code);

        OrderDetailsBean detail = null;
        for (int i = 0; i < 100 && (detail == null || !detail.order.state.equals("Finish")); i++) {
            Thread.sleep(100);
            detail = Network.newOrderApi().getOrderDetail(order.data.id, "All").toBlocking().first().data;
        }
        assertEquals("Finish", detail.order.state);
        assertEquals(26.75, detail.order.pay_amount, 0.001);
        assertEquals(50 - 26.75, Network.newUserApi().getWalletSummary().toBlocking().first().data.cxcoin, 0.001);
    }

    @Test
    public void aTopUpIsUnpaidUntilSetPaid() {
        signIn();
        PayBean pay = Network.newUserApi().payTravelMoney(100, "Alipay", 6, null, null, null, null).toBlocking().first().data;
        PayState state = Network.newUserApi().getTravelMoneyPayState(pay.id, 3).toBlocking().first().data;
        assertEquals("Wait", state.state);

        ReplacementServer.paid = true;
        assertEquals("Success", Network.newUserApi().getTravelMoneyPayState(pay.id, 3).toBlocking().first().data.state);
        assertEquals(150, Network.newUserApi().getWalletSummary().toBlocking().first().data.cxcoin, 0.001);
    }

    @Test
    public void aDriverSignsUpStepByStep() {
        String codeId = Network.newVerifyCodeApi().sendVerifyCode(MOBILE, "Join").toBlocking().first().data.code_id;
        String driverId = Network.newDriverJoinApi().registerDriver(MOBILE, logged("Join code "), codeId).toBlocking().first().data.driver_id;
        MultipartBody.Part avatar = MultipartBody.Part.createFormData("avatar", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}));
        assertEquals(100, Network.newDriverJoinApi().uploadDriverInfo(driverId, "王五", "41010119900101001X", "1", "1500000000000", avatar)
                .toBlocking().first().code);
        assertEquals(104, Network.newDriverJoinApi().uploadCarInfo(driverId, "大众", "朗逸", "白色", "AB123", "1500000000000")
                .toBlocking().first().code);

        DriverJoinData join = Network.newGeneralApi().getDriverJoinInfo(driverId, System.currentTimeMillis()).toBlocking().first();
        assertEquals("王五", join.driver.name);
        assertEquals("郑州", join.driver.city);
    }
}
