package server.kqzc2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.bean.PriceBean;
import com.welvevio.kqzc.network.clientAndApi.Network;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import server.ReplacementServer;

/**
 * The app's socket client (MainActivity's Netty connection) follows an order the server moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2SocketTest {
    private ReplacementServer server;
    private PrintStream out;

    @After
    public void tearDown() {
        server.stop();
        System.setOut(out);
        Kqzc2Api.stepMillis = 15000;
    }

    @Test
    public void theAppsSocketFollowsAnOrderOn() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = ReplacementServer.start(0);
        server.useSettings();
        String codeId = Network.newVerifyCodeApi().sendVerifyCode("13912345678", "Login").toBlocking().first().data.code_id;
        String text = new String(log.toByteArray(), StandardCharsets.UTF_8);
        String code = text.substring(text.lastIndexOf("Login code ") + 11).split("\\s")[0];
        LoginInfo login = Network.newLoginUserApi().signIn("13912345678", code, codeId, "Passenger").toBlocking().first().data;
        MyApplication.getAppInstance().saveLoginInfo(login);
        PriceBean price = Network.newOrderApi().calculateFee("Now", "SSX", 8.5f, 20, "410100", "410100").toBlocking().first().data;
        String orderId = Network.newOrderApi().createOrder("Now", "SSX", "34.76", "113.778", "郑州东站", "34.80", "113.70", "会展中心",
                null, null, String.valueOf(price.amount + price.ticket), 8.5f, 20, "34.76", "113.778", null, null, "410100", "410100")
                .toBlocking().first().data.id;

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field order = MainActivity.class.getDeclaredField("orderId");
        order.setAccessible(true);
        order.set(main, orderId);
        Kqzc2Api.stepMillis = 300;
        Method connect = MainActivity.class.getDeclaredMethod("connectSocket");
        connect.setAccessible(true);
        connect.invoke(main);

        Set<String> states = new HashSet<>();
        for (int i = 0; i < 400 && !states.contains("Start"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            states.add(String.valueOf(MyApplication.accountName));
            Thread.sleep(20);
        }
        assertTrue(states.toString(), states.contains("Accept") || states.contains("Go"));
        assertTrue(states.toString(), states.contains("Start"));
    }
}
