package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc2Screens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.welvevio.kqzc.activitys.PayActivity;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.network.clientAndApi.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * Topping up travel coins (job 16) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2PayScreenTest {
    private Kqzc2Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Kqzc2Screens();
        screens.login("13900000041");
        screens.globalData();
    }

    @After
    public void tearDown() {
        ReplacementServer.paid = false;
        PayTask.setPaid(false);
        screens.stop();
    }

    @Test
    public void alipayTopUpIsCheckedWithTheServer() throws Exception {
        ReplacementServer.paid = true;
        PayTask.setPaid(true);
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra(PayActivity.EXTRA_MONEY_NUM, 10f)).setup().get();
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        await(pay::isFinishing);
        assertEquals(60f, Network.newUserApi().getTravelMoney().toBlocking().first().data.coin, 0.01f);
    }
}
