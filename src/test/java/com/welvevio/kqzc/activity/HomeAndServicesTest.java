/*
 * Drives four screens end to end against the replacement server that ScreenTest starts: the home
 * ticker filling in once location is granted, the city list saving the chosen city with its price
 * rules, the themed-car application and the feedback form. Each test opens a screen, fills or
 * clicks views by id, then polls with waitUntil or waitForToast until the reply shows on the main
 * looper. The other screen tests also use clickItem to pick list rows.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 2, 3, 10 and 42: the home screen, choosing the city, applying for a themed car, sending feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class HomeAndServicesTest extends ScreenTest {

    /**
     * Builds the row view straight from the adapter and passes the position as both position and
     * id, so the list's item-click listener fires as on a tap even though no layout pass has
     * placed the row.
     */
    static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeShowsTheNoticeAndNearbyCars() {
        // Without the fine-location grant the home screen has no position to ask about, so the
        // nearby-cars ticker would never fill.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = open(MainActivity.class);
        TextView ticker = (TextView) main.findViewById(R.id.textViewAroundInfo);
        waitUntil("the nearby cars", () -> ticker.getText().toString().startsWith("附近有"));
    }

    @Test
    public void choosingACitySavesItAndItsPrices() {
        CityListActivity cities = open(CityListActivity.class);
        ListView list = (ListView) cities.findViewById(R.id.listViewCity);
        waitUntil("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 17);
        clickItem(list, 0);
        waitForToast("设置成功");
        // Row 0 must be the city with four price rules, both read from what the server's reply
        // left on the application.
        assertEquals("郑州", app().carInfo.name);
        assertEquals(4, app().settings.priceRules.size());
    }

    @Test
    public void applyingForAThemedCar() throws Exception {
        logIn("13900000012");
        SubjectCarActivity apply = open(SubjectCarActivity.class);
        type(apply, R.id.editTextName, "张三");
        type(apply, R.id.editTextPhone, "13900000012");
        type(apply, R.id.editTextDeptName, "示例公司");
        click(apply, R.id.buttonOk);
        waitForToast("申请成功,请等待客服与您电话联系");
        assertTrue(apply.isFinishing());
    }

    @Test
    public void sendingFeedback() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.editTextContent, "车很干净");
        type(feedback, R.id.editTextContact, "13900000013");
        click(feedback, R.id.feedback_confirm);
        waitForToast("多谢您的宝贵意见!");
    }
}
