/*
 * Checks that the splash screen loads the global config from a local replacement server, adds the
 * passenger query to its pages and saves it as a property. A single server is started before the
 * class runs and stopped after it. The test clears the static config, starts the splash, then
 * polls the main looper until the config shows up.
 */
package com.welvevio.kqzc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.GlobalData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * The splash fetches the global config: its pages get the passenger's query, and it is kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GlobalConfigTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port, and every test in the class shares this one server.
        server = ReplacementServer.start(0);
        server.useSettings();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theSplashFetchesAndKeepsTheGlobalConfig() throws Exception {
        MyApplication.globalData = null; // an earlier test's config stays in the static field
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Up to 500 rounds of 10 ms, about five seconds, with each round idling the main looper so
        // that posted callbacks run; if no config ever arrives, the next line fails on a null.
        for (int i = 0; i < 500 && MyApplication.getGlobalData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(MyApplication.getGlobalData().use_page.endsWith("?type=Passenger"));
        // The saved copy is JSON under the "globalData" property, so a mismatch here means the
        // saved copy differs from the one in memory.
        GlobalData kept = new Gson().fromJson(MyApplication.getAppInstance().getProperty("globalData"), GlobalData.class);
        assertEquals(MyApplication.getGlobalData().use_page, kept.use_page);
    }
}
