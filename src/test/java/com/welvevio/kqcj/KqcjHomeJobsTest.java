package com.welvevio.kqcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevio.kqcj.activity.DataSettingsActivity;
import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.activity.PayInterCityActivity;
import com.welvevio.kqcj.activity.ReceiveCouponTravelLineActivity;
import com.welvevio.kqcj.activity.SelectPonitActivity;
import com.welvevio.kqcj.activity.TravelTimeActivity;
import com.welvevio.kqcj.bean.OrderBean;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.net.RetrofitManager;
import app.net.UserManager;
import app.travel.home.HomeFragment;
import app.travel.main.event.SelectionEvent;
import app.util.LoadingDialogManager;
import http.RxSchedulers;
import server.ReplacementServer;

/**
 * The jobs of the intercity home tab (session, route, booking, shift, coupon, home content) and the app update,
 * each through the screens the home tab opens, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class KqcjHomeJobsTest extends ServerTest {

    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    private Intent started;

    /** Like await, with the screen clock moving on (refresh layouts and debounced views wait on it). */
    private static void settle(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private void openHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
            }
            return home != null && home.getView() != null;
        });
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static boolean loading() {
        Dialog dialog = LoadingDialogManager.getInstance().dialog;
        return dialog != null && dialog.isShowing();
    }

    /** The screen the main screen started next. */
    private Intent next(Class<?> screen) throws Exception {
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the screen the main screen just started, from its intent. */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** Hands the result a screen finished with back to the main screen. */
    private void back(Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps the row of a list that shows the text, the list laid out as on a screen. */
    private static void tap(RecyclerView list, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        settle(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = dialog.isShowing() && dialog.findViewById(id) != null ? dialog : found;
        }
        return found;
    }

    private static void collectNewUserCoupons() {
        RetrofitManager.getInstance().collectCoupons(Collections.singletonMap("packageId", "P01"))
                .compose(RxSchedulers.handleResult()).blockingFirst();
    }

    /** The home tab of a logged-in passenger in Zhengzhou, with the line to Luoyang picked and priced. */
    private void pickLine() throws Exception {
        openHome();
        settle(() -> text(R.id.tv_begin_text).length() > 0 && !loading());
        view(R.id.tv_end_text).performClick();
        SelectPonitActivity destination = open(SelectPonitActivity.class);
        tap(destination.findViewById(R.id.rc_point), "洛阳龙门站");
        back(destination);
        settle(() -> text(R.id.tv_total_price).matches("合计 ¥[1-9].*") && !loading());
    }

    /** Picks tomorrow's first shift in the shift picker the travel card opens. */
    private void pickTomorrowsFirstShift(TravelTimeActivity times) throws Exception {
        times.binding.nextDay.performClick();
        settle(() -> TOMORROW.equals(times.selectedGoDate) && times.adapter.getData().get(0).getIsStop() == 0);
        tap(times.binding.recyclerView, "发车时间\u300008:00");
        back(times);
    }

    private TravelTimeActivity openShifts() throws Exception {
        view(R.id.ll_time_select).performClick();
        TravelTimeActivity times = open(TravelTimeActivity.class);
        settle(() -> times.adapter.getData().size() == 4);
        return times;
    }

    @Test
    public void homeStoresTheProfileAfterLoginAndDropsARejectedSession() throws Exception {
        login("13800000031");
        RetrofitManager.getInstance().updateUserInfo(Collections.singletonMap("nickName", "周先生"))
                .compose(RxSchedulers.handleResult()).blockingSubscribe(o -> { }, e -> { });
        UserManager.clearLogin();
        openHome();
        view(R.id.tv_booking).performClick();
        next(LoginCodeActivity.class);
        login("13800000031");
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent());
        settle(() -> "周先生".equals(UserManager.getNickName()));
        controller.pause().resume();
        assertEquals("周先生", main.headerBinding.tvPersonalCenterName.getText().toString());

        // Signed in again on another phone, this one's token is refused when the profile is reloaded.
        RetrofitManager.getInstance().loginByMobile(Collections.singletonMap("mobile", "13800000031")).blockingFirst();
        SelectionEvent profileChanged = new SelectionEvent();
        profileChanged.setType(3);
        EventBus.getDefault().post(profileChanged);
        settle(() -> UserManager.getToken().isEmpty());
        assertTrue(UserManager.getToken().isEmpty());
        next(LoginCodeActivity.class);
    }
}
