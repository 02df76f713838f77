/*
 * Opens the travel-coin screen with a money extra and checks both the amount it shows at once from
 * the intent and the balance field it fills from the server. A passenger is signed in first so the
 * screen has an account to load, and stop frees the server after each test.
 */
package com.welvevio.kqzc;

import static com.welvevio.kqzc.Kqzc2Screens.await;
import static com.welvevio.kqzc.Kqzc2Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvevio.kqzc.activitys.TravelMoneyActivity;
import com.welvevio.kqzc.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The travel-coin screen (job 33) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Kqzc2WalletScreensTest {
    private Kqzc2Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Kqzc2Screens();
        screens.login("13900000011");
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void travelMoneyPushShowsTheAmountAndTheBalance() throws Exception {
        final TravelMoneyActivity screen = Robolectric.buildActivity(TravelMoneyActivity.class,
                new Intent().putExtra("money", 20f)).setup().get();
        // A float extra of 20f shows as "+20.0", a plus sign before the float's string form.
        assertEquals("+20.0", text(screen.getWindow().getDecorView(), R.id.money_tv));
        // Any text at all in the balance field is enough; its value is not checked.
        await(() -> !text(screen.getWindow().getDecorView(), R.id.chuxingbi).isEmpty());
        assertEquals("出行币", text(screen.getWindow().getDecorView(), R.id.title_text));
    }
}
