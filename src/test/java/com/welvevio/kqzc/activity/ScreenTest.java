package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welvevio.kqcj.ServerTest;
import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.CityPriceInfo;
import com.welvevio.kqzc.model.LocationInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReplacementServer;

/**
 * Opens the kqzc v1 screens against the replacement server and waits for what their replies show.
 */
abstract class ScreenTest {
    private ReplacementServer server;
    private String host;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        out = System.out;
        log.reset();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = ReplacementServer.start(0);
        ServerTest.forgetFileProviderRoots();
        host = KQZCApplication.serverHost;
        KQZCApplication.serverHost = server.settings.get("kqzc.serverHost");
    }

    @After
    public void stopServer() {
        settleRequests();
        KQZCApplication.serverHost = host;
        server.stop();
        System.setOut(out);
    }

    /** Lets the requests under way answer (within this test, not on the screens of the next one). */
    static void settleRequests() {
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("HttpRequestTask")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    KQZCApplication app() {
        return (KQZCApplication) RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, 0);
    }

    static <T extends Activity> T open(Class<T> screen, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (replies come on the request threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        String lines = log.toString();
        fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")\n"
                + lines.substring(Math.max(0, lines.length() - 2000)));
    }

    static void waitForToast(String text) {
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The simple name of the screen the activity opened next. */
    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static LocationInfo place(String name, double latitude, double longitude) {
        LocationInfo l = new LocationInfo();
        l.name = name;
        l.address = name;
        l.latitude = latitude;
        l.longitude = longitude;
        return l;
    }

    /** Answers the position screen the form opened, as it answers when a place is chosen there. */
    void choose(Activity form, int row, LocationInfo place) {
        click(form, row);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        app().currentLocation = place;
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /** Books a car from 二七广场 to the place given through the use-car and waiting screens; returns the driver list it leads to. */
    SelectCarListActivity bookACar(String phone, LocationInfo to) throws Exception {
        logIn(phone);
        app().settings = CityPriceInfo.createDefault(); // as the start screen sets it
        UseCarActivity useCar = open(UseCarActivity.class);
        choose(useCar, R.id.layoutFrom, place("二七广场", 34.757, 113.665));
        choose(useCar, R.id.layoutEnd, to);
        click(useCar, R.id.buttonUseCar);
        waitUntil("the order", useCar::isFinishing);
        assertEquals("WaitingServiceCarActivity", nextScreen(useCar));

        WaitingServiceCarActivity waiting = open(WaitingServiceCarActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("SelectCarListActivity", nextScreen(waiting));

        return open(SelectCarListActivity.class);
    }

    /** Calls a car to 郑州东站 and picks the first bidding driver, as job 8 does; returns the driver list. */
    SelectCarListActivity callACar(String phone) throws Exception {
        return callACar(phone, place("郑州东站", 34.760, 113.772));
    }

    /** Calls a car to the place given and picks the first bidding driver; returns the driver list. */
    SelectCarListActivity callACar(String phone, LocationInfo to) throws Exception {
        SelectCarListActivity select = bookACar(phone, to);
        ListView drivers = (ListView) select.findViewById(R.id.listViewDriver);
        waitUntil("bidding drivers", () -> drivers.getAdapter().getCount() > 0);
        HomeAndServicesTest.clickItem(drivers, 0);
        waitUntil("the driver chosen", select::isFinishing);
        return select;
    }

    /** The rows a pull-to-refresh list shows, its loading header and footer aside. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Chooses the first city on the city list, as the home screen asks before any booking. */
    void chooseCity() {
        CityListActivity cities = open(CityListActivity.class);
        ListView list = (ListView) cities.findViewById(com.welvevio.kqzc.R.id.listViewCity);
        waitUntil("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 17);
        list.performItemClick(null, 0, 0);
        waitUntil("the city set", cities::isFinishing);
    }

    String smsCode(String phone) throws Exception {
        Matcher m = Pattern.compile("SMS to " + phone + " .*code (\\d{6})").matcher(log.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Logs in through the login screen, as job 5 does. */
    LoginActivity logIn(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, com.welvevio.kqzc.R.id.editTextPhone, phone);
        click(login, com.welvevio.kqzc.R.id.buttonGetCheckCode);
        waitUntil("the SMS code", () -> {
            try {
                return smsCode(phone) != null;
            } catch (Exception e) {
                return false;
            }
        });
        settleRequests(); // the server logs the code before it answers; a new request would cut that answer off
        type(login, com.welvevio.kqzc.R.id.editTextCheckCode, smsCode(phone));
        click(login, com.welvevio.kqzc.R.id.buttonLogin);
        waitUntil("login", login::isFinishing);
        assertEquals(phone, app().passengerInfo.phone);
        return login;
    }
}
