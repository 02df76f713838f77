/*
 * Main screen. initView builds the drawer header and the three tab fragments and registers for
 * sticky SelectionEvents. onResume refreshes the header from UserManager. The event handler reacts
 * to the located city (1), a picked city (9) and a request for the picker (2). The picker itself
 * posts type 9, which returns through the same handler. No presenter is created, so BaseActivity
 * attaches none.
 */
package com.welvevio.kqcj;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welvevio.kqcj.activity.BankCardListActivity;
import com.welvevio.kqcj.activity.BaseActivity;
import com.welvevio.kqcj.activity.DataSettingsActivity;
import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.activity.MessageActivity;
import com.welvevio.kqcj.activity.PersonalDataActivity;
import com.welvevio.kqcj.activity.ReceiveCouponTravelActivity;
import com.welvevio.kqcj.activity.ScanQrcodeActivity;
import com.welvevio.kqcj.activity.TracelItineraryActivity;
import com.welvevio.kqcj.bean.CutCityBean;
import com.welvevio.kqcj.citypicker.model.City;
import com.welvevio.kqcj.citypicker.model.LocatedCity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.citypicker.CityPickerBuilder;
import app.citypicker.OnCityPickerListener;
import app.net.UserManager;
import app.travel.home.CityLineFragment;
import app.travel.home.HomeFragment;
import app.travel.home.MapFragment;
import app.travel.main.event.SelectionEvent;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.NavHeaderBinding;
import app.util.ImageLoader;

/**
 * The main screen: the intercity, in-city and taxi tabs, the city switch, and the drawer with the
 * passenger's own screens.
 */
public class MainActivity extends BaseActivity {

    public MainActivityBinding binding;
    public NavHeaderBinding headerBinding;
    /** The city the device was located in (event 1), offered first by the city picker. */
    private LocatedCity locatedCity;

    @Override
    public View initViewBinding() {
        binding = MainActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Inflated without attaching and then given to addHeaderView, so headerBinding can reach
        // the header's views.
        headerBinding = NavHeaderBinding.inflate(getLayoutInflater(), binding.navigation, false);
        binding.navigation.addHeaderView(headerBinding.getRoot());
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(CityLineFragment.newInstance());
        fragments.add(MapFragment.newInstance());
        String[] titles = {getString(R.string.intercity), getString(R.string.car_city), getString(R.string.taxi)};
        // The limit equals the page count, so all three fragments stay alive while tabs switch.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.tablayout.setViewPager(binding.viewpager, titles, this, fragments);
        // Registered last, because sticky events are delivered during register and the handler
        // writes to views that must exist by then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or profile change made on another screen shows when the
        // user comes back.
        showUser();
    }

    /** The drawer head shows what the home screen last stored for the logged-in passenger. */
    private void showUser() {
        // Logged in means a non-empty token. Otherwise the name slot shows the login prompt and
        // the phone and coupon slots are blanked.
        boolean login = !StringUtils.isEmpty(UserManager.getToken());
        headerBinding.tvPersonalCenterName.setText(login ? UserManager.getNickName() : getString(R.string.kqcj_login));
        headerBinding.tvPsersonalCenterPhone.setText(login ? UserManager.getPhone() : "");
        headerBinding.tvCouponTotal.setText(login ? String.valueOf(UserManager.getCouponTotal()) : "");
        // The head image loads only when logged in with a non-empty URL.
        if (login && !StringUtils.isEmpty(UserManager.getHeadUrl())) {
            ImageLoader.getInstance().loadUrl(this, UserManager.getHeadUrl(), headerBinding.ivPersonalCenterHead);
        }
    }

    @Override
    public void initListener() {
        binding.llCitySelect.setOnClickListener(v -> showCityPicker());
        binding.ivScanQrcode.setOnClickListener(v -> startLoggedIn(ScanQrcodeActivity.class));
        // Unlike the drawer entries, the message screen opens without the login check.
        binding.ivMsg.setOnClickListener(v -> startActivity(new Intent(this, MessageActivity.class)));
        headerBinding.llPersonalData.setOnClickListener(v -> startLoggedIn(PersonalDataActivity.class));
        headerBinding.llPersonalCenterTravel.setOnClickListener(v -> startLoggedIn(TracelItineraryActivity.class));
        headerBinding.llPersonalCenterCoupon.setOnClickListener(v -> startLoggedIn(ReceiveCouponTravelActivity.class));
        headerBinding.llPay.setOnClickListener(v -> startLoggedIn(BankCardListActivity.class));
        // dial opens the dialer with the service number filled in.
        headerBinding.llPersonalCenterService.setOnClickListener(v -> PhoneUtils.dial("55501"));
        headerBinding.llPersonalCenterSet.setOnClickListener(v -> startLoggedIn(DataSettingsActivity.class));
    }

    /** Opens a passenger screen, or the login screen first when no one is logged in. */
    private void startLoggedIn(Class<?> screen) {
        // Closed first so the drawer is shut when the user returns.
        binding.drawerRoot.closeDrawer(GravityCompat.START);
        if (StringUtils.isEmpty(UserManager.getToken())) {
            startActivity(new Intent(this, LoginCodeActivity.class));
        } else {
            startActivity(new Intent(this, screen));
        }
    }

    private void showCityPicker() {
        // locatedCity stays null until a type 1 event has arrived.
        CityPickerBuilder.fromActivity(this)
                .setLocatedCity(locatedCity)
                .setListener(new OnCityPickerListener() {
                    @Override
                    public void onPick(int position, City.OtherCityListBean data) {
                        SelectionEvent event = new SelectionEvent();
                        event.setCutCity(new CutCityBean(data.getName(), data.getCode()));
                        // Posted sticky, so this activity's own handler sets the city label, and
                        // subscribers that register later still get the last pick.
                        event.setType(9);
                        EventBus.getDefault().postSticky(event);
                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionEvent event) {
        // Other types are ignored here.
        switch (event.getType()) {
            case 1:
                // The two empty strings fill the LocatedCity fields this screen has no value for.
                locatedCity = new LocatedCity(event.getCutCity().getCity(), event.getCutCity().getCode(), "", "");
                binding.tvCity.setText(event.getCutCity().getCity());
                break;
            case 9:
                binding.tvCity.setText(event.getCutCity().getCity());
                break;
            case 2:
                showCityPicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRightClickListener(View view) {
    }

    @Override
    public int getTitleBar() {
        // 0 tells BaseActivity that this screen has no TitleBar to wire.
        return 0;
    }

    @Override
    public void retryStart() {
    }

    @Override
    public void showError(Throwable e) {
    }
}
