package com.welvevio.kqcj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.welvevio.kqcj.bean.LoginBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.net.RetrofitManager;
import app.net.UserManager;
import http.RxSchedulers;
import server.ReplacementServer;

/**
 * Runs a test against the server replacement on a free port, the app's base URL pointed at it.
 */
public abstract class ServerTest {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        server.useSettings();
        forgetFileProviderRoots();
        RetrofitManager.instance = null;
        UserManager.clearLogin();
    }

    @After
    public void stopServer() {
        server.stop();
        server.settings.keySet().forEach(System::clearProperty);
        RetrofitManager.instance = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * FileProvider keeps the folders it found in a static map, while each test has folders of its own: an earlier
     * test's are forgotten.
     */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Like await, with the screen clock moving on (refresh layouts and debounced views wait on it). */
    protected static void settle(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Logs in with the carrier-vouched number, as the one-key login does, and keeps the token. */
    protected static void login(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        LoginBean bean = RetrofitManager.getInstance().loginByMobile(params)
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserManager.saveLogin(bean);
        UserManager.updatePhone(mobile);
    }
}
