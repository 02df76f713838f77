/*
 * Starts the replacement server and has it use its settings, then grants the app's runtime
 * permissions on the Robolectric application before any screen is built. It builds the launcher
 * SplashActivity, prints its visible texts, and drives the main looper until that screen records
 * the start of another activity. That activity is built from the recorded intent, given time to
 * settle and printed the same way, and the server is stopped last.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvevio.kqcj.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * The start (README): the server replacement on this machine, the Application and the launcher in Robolectric,
 * then the screen the launcher opens, with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        server.useSettings();
        // Granting these beforehand makes the app's permission checks pass; the location client
        // stub, for one, answers error 12 without a location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        Intent next = null;
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, so up to 5 s of sleep,
        // because work on other threads may post the next start late; the loop ends as soon as a
        // start is recorded.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        // If the splash screen started nothing within those rounds, next is still null and this
        // line throws NullPointerException.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Building from the recorded intent gives the second screen the extras the splash screen
        // put in it.
        screen = Robolectric.buildActivity(type, next).setup().get();
        // 100 rounds of 10 ms, about 1 s, give work the new screen posts time to fill its views
        // before the texts are read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        show(screen);
        server.stop();
    }

    /**
     * Prints the class name and each visible non-empty text in brackets, e.g. "== a.B: [Title]
     * [OK]".
     */
    private static void show(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so the walk skips its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their texts are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
