/*
 * Grants the permissions the splash screen may ask for and lets its countdown run until it starts
 * the main screen. It then builds the main screen from that same intent and checks for three tabs
 * and the first tab's title. Finally it checks that, with nobody logged in, a drawer row leads to
 * the login screen.
 */
package com.welvevio.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher counts down and opens the main screen, whose tabs and drawer are in place.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        // Granted up front, so that no permission request is pending while the splash runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round runs the main-looper tasks that are due and sleeps 10 ms, for at most 500
        // rounds (about five seconds), after which the null check fails with its message.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from next gives the main screen whatever extras the splash put in the intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertEquals(3, main.binding.tablayout.getTabCount());
        assertEquals("城际", main.binding.tablayout.getTitleView(0).getText().toString());
        // Nobody is logged in, so a drawer row opens the login screen first.
        main.headerBinding.llPersonalCenterTravel.performClick();
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Destroying the main screen keeps it from running on into later tests.
        controller.pause().stop().destroy();
    }
}
