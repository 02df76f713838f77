package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.lyuzhuo.storage.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 1 and 5: the start screen's routing and logging in with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class StartAndAccountTest extends ScreenTest {

    @Test
    public void startShowsTheGuideOnceThenHome() {
        LogoActivity logo = open(LogoActivity.class);
        waitUntil("the start screen to route on", logo::isFinishing);
        assertEquals("UsualActivity", nextScreen(logo));

        UsualActivity guide = open(UsualActivity.class);
        click(guide, R.id.buttonStart);
        assertEquals("MainActivity", nextScreen(guide));
        assertEquals("1", PreferenceStore.getString(guide, "0.1"));

        logo = open(LogoActivity.class);
        waitUntil("the start screen to route on", logo::isFinishing);
        assertEquals("MainActivity", nextScreen(logo));
    }

    @Test
    public void logInWithSmsCodeStoresTheUser() throws Exception {
        LoginActivity login = logIn("13900000011");
        assertEquals("13900000011", new com.welvevio.kqzc.model.DriverForm(PreferenceStore.getString(login, "userInfo")).phone);
    }
}
