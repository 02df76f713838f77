/*
 * Lets a rider rate the driver of an order: loadData reads the order id from the launching intent
 * and fetches the order details, whose driver and car fields fill the header. Choosing stars on
 * the rating bar sets level and shows either the good-tag panel (3 stars or more) or the bad-tag
 * panel, while each tag icon toggles an entry in goodTags or badTags. Submitting sends the order
 * id, level, the visible panel's tags and the typed message, and evaluateObserver finishes the
 * screen on success and may open a share screen. Back press, the title back button and a
 * successful submit all finish with RESULT_OK.
 */
package com.welvevio.kqzc.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.glide.CropCircleTransformation;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.views.RatingBar;

import java.util.LinkedHashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so the same onClick serves the ButterKnife tag bindings and the
 * title back button that initViews registers by hand.
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 星级评价布局
     */
    @BindView(R.id.evaluate_textHaveStar)
    RelativeLayout evaluateTextHaveStar;
    /**
     * Before any rating the no-star message row is visible; tapping evaluateTextView after a
     * rating hides it and shows the have-star row with the EditText.
     */
    @BindView(R.id.evaluate_textNoStar)
    RelativeLayout evaluateTextNoStar;
    @BindView(R.id.evaluate_textView)
    TextView evaluateTextView;

    /**
     * The rating listener makes this submit button visible and hides evaluateNoStar, whose click
     * only shows a reminder toast.
     */
    @BindView(R.id.evaluate_driver)
    Button evaluate;
    @BindView(R.id.evaluate_noStar)
    Button evaluateNoStar;

    @BindView(R.id.code_level)
    TextView codeLevel;

    /**
     * 留言布局
     */
    @BindView(R.id.evaluate_text)
    EditText evaluateText;

    /**
     * 标签布局
     */
    @BindView(R.id.evaluate_bad)
    RelativeLayout evaluateBad;
    @BindView(R.id.evaluate_good)
    RelativeLayout evaluateGood;

    /**
     * Stays 0 until a whole star count from 1 to 5 is picked; it gates message entry and is sent
     * to the server as the score.
     */
    private int level = 0;
    /**
     * Keys 1 to 6 match the six good-tag icons; LinkedHashMap keeps the order taps were made, so
     * values().toString() gives "[A, B]" in that order before the brackets are stripped.
     */
    private LinkedHashMap<Integer, String> goodTags;// 好评标签
    private LinkedHashMap<Integer, String> badTags;// 差评标签

    @BindView(R.id.driver_header)
    ImageView driverHeader;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.car_num)
    TextView carNum;
    @BindView(R.id.car_info)
    TextView carInfo;

    /**
     * Read from the "orderID" extra; getStringExtra returns null when the extra is absent, and
     * that value is then passed to both requests.
     */
    private String orderId;

    @Override
    public String getPageName() {
        return "EvaluateActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_evaluate_driver;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("评价司机");
    }

    @Override
    protected void initViews() {
        // The bar starts at 0 stars with full steps, so ratings arrive as whole numbers that the
        // listener's int switch can match.
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rb);
        ratingBar.setClickable(true);
        ratingBar.setStar(0);
        ratingBar.setStepSize(RatingBar.StepSize.Full);
        ratingBar.setOnRatingChangeListener(ratingListener);

        evaluateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-zero level means a star was chosen, which is required before the message
                // field opens.
                if (level != 0) {
                    evaluateTextNoStar.setVisibility(View.GONE);
                    evaluateTextHaveStar.setVisibility(View.VISIBLE);
                    evaluateText.requestFocus();

                    // toggleSoftInput flips the keyboard state, so it brings the keyboard up when
                    // it is currently hidden, letting the user type into the focused field at
                    // once.
                    InputMethodManager inputManager = (InputMethodManager) evaluateText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//弹出软键盘
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    showShortToast("选择星级后才可以留言哦~");
                }
            }
        });

        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only if the panel and all its ancestors are visible, so
                // whichever panel the last rating revealed decides which map's tags go out; tags
                // picked in the other panel stay in their map but are not sent.
                if (evaluateGood.isShown()) {// 好评
                    String message = evaluateText.getText().toString();
                    // For example, if good tags A then B were tapped, values().toString() is "[A,
                    // B]" and the regex removes both brackets, sending "A, B"; with no tags it
                    // sends an empty string.
                    String tags = goodTags.values().toString().replaceAll("\\[|\\]", "");
                    // The dialog cannot be cancelled; evaluateObserver hides it in onCompleted or
                    // onError.
                    showWaitDialog("正在提交...").setCancelable(false);
                    // The request runs on the io scheduler and delivers to the main thread, where
                    // the observer touches views and finishes the activity.
                    subscription = Network.newOrderApi()
                            .submitComment(orderId, level, tags, message)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(evaluateObserver);
                } else if (evaluateBad.isShown()) {// 差评
                    String message = evaluateText.getText().toString();
                    String tags = badTags.values().toString().replaceAll("\\[|\\]", "");
                    showWaitDialog("正在提交...").setCancelable(false);
                    subscription = Network.newOrderApi()
                            .submitComment(orderId, level, tags, message)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(evaluateObserver);
                } else {
                    // Neither panel is shown until a rating has been picked, so this branch means
                    // no stars yet.
                    showShortToast("请给司机打分");
                }

            }
        });

        evaluateNoStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShortToast("请给司机打分");
            }
        });

        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Both tag maps are created here and start empty; the tag cases in onClick call
        // containsKey on them, so they must exist before any tag tap.
        goodTags = new LinkedHashMap<Integer, String>();
        badTags = new LinkedHashMap<Integer, String>();
        orderId = getIntent().getStringExtra("orderID");
        showWaitDialog("正在获取详情...").setCancelable(false);
        // Asks for the full order detail ("All"); detailsObserver copies the result and binds the
        // driver header.
        subscription = Network.newOrderApi()
                .getOrderDetail(orderId, "All")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailsObserver);
    }

    /**
     * 星级按钮
     */
    RatingBar.OnRatingChangeListener ratingListener = new RatingBar.OnRatingChangeListener() {
        @Override
        public void onRatingChanged(float RatingCount) {
            // Ratings of 3 or more count as good: 3 stars shows the good-tag panel, 2 stars shows
            // the bad-tag panel, and only one panel is visible at a time.
            if (RatingCount >= 3) {
                evaluateGood.setVisibility(View.VISIBLE);
                evaluateBad.setVisibility(View.GONE);
            } else {
                evaluateGood.setVisibility(View.GONE);
                evaluateBad.setVisibility(View.VISIBLE);
            }

            evaluate.setVisibility(View.VISIBLE);
            evaluateNoStar.setVisibility(View.GONE);

            // The cast requires the no-star row's parent to be a LinearLayout; margins are raw
            // pixels, 70 top and 378 bottom.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) evaluateTextNoStar.getLayoutParams();
            layoutParams.setMargins(0, 70, 0, 378);
            evaluateTextNoStar.setLayoutParams(layoutParams);

            // The float is truncated to int; a value outside 1 to 5, such as 0, matches no case
            // and leaves level and the label unchanged.
            switch ((int) RatingCount) {
                case 5:
                    codeLevel.setText(getResources().getString(R.string.evaluate_very_good));
                    level = 5;
                    break;
                case 4:
                    codeLevel.setText(getResources().getString(R.string.evaluate_good));
                    level = 4;
                    break;
                case 3:
                    codeLevel.setText(getResources().getString(R.string.evaluate_normal));
                    level = 3;
                    break;
                case 2:
                    codeLevel.setText(getResources().getString(R.string.evaluate_bad));
                    level = 2;
                    break;
                case 1:
                    codeLevel.setText(getResources().getString(R.string.evaluate_very_bad));
                    level = 1;
                    break;
            }
        }
    };

    /**
     * Filled field by field from each successful detail response before binding.
     */
    private OrderDetailsBean orderDetails = new OrderDetailsBean();

    private Observer<BaseBean<OrderDetailsBean>> detailsObserver = new Observer<BaseBean<OrderDetailsBean>>() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();

            showShortToast("由于网络原因，获取信息失败");

            ErrorHandler.handleActivityError(EvaluateActivity.this, e, false);
        }

        @Override
        public void onNext(BaseBean<OrderDetailsBean> baseBean) {
            handleResult(baseBean);
        }

        public void handleResult(BaseBean<OrderDetailsBean> baseBean) {
            // Code 100 means success; any other code only shows the server message when it is
            // non-empty.
            if (baseBean.code == 100) {
                orderDetails.bill = baseBean.data.bill;
                orderDetails.order = baseBean.data.order;
                orderDetails.driver = baseBean.data.driver;
                orderDetails.car = baseBean.data.car;

                // bindOrderDetails reads driver and car without checks, so both must be present in
                // a successful response.
                bindOrderDetails(orderDetails);
            } else {
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
            }
        }
    };

    private Observer<BaseBean> evaluateObserver = new Observer<BaseBean>() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();

            showShortToast("由于网络原因，评价司机失败");

            ErrorHandler.handleActivityError(EvaluateActivity.this, e, false);
        }

        @Override
        public void onNext(BaseBean baseBean) {
            handleResult(baseBean);
        }

        public void handleResult(BaseBean baseBean) {
            // Both success branches set RESULT_OK and finish; when the global share_red flag is
            // on, ShareActivity is also started with the same order id.
            if (baseBean.code == 100) {
                // 评价成功
                if (!MyApplication.getGlobalData().share_red) {// 分享红包是否开启
                    setResult(RESULT_OK);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                    startActivity(new Intent(EvaluateActivity.this, ShareActivity.class)
                            .putExtra("orderID", orderId));
                }
                showShortToast("评价成功");
            } else {
                // Logs the failing code; the screen stays open so the user can submit again.
                LogUtils.debugByObject(this, baseBean.code + "");
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK even when nothing was submitted, so the caller cannot tell from the
        // result code alone whether a rating was sent.
        setResult(RESULT_OK);
        finish();
    }

    private void bindOrderDetails(OrderDetailsBean orderDetails) {
        // Glide shows defaultheader while loading and driver_avatar on failure, crops the avatar
        // to a circle and skips the fade animation.
        Glide.with(this).load(orderDetails.driver.avatar)
                .placeholder(R.drawable.defaultheader)
                .error(R.drawable.driver_avatar)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)}).dontAnimate()
                .into(driverHeader);
        driverName.setText(orderDetails.driver.name);
        carNum.setText(orderDetails.car.no);
        // Brand and type are joined with no separator, then "·" and colour: brand "X", type "Y",
        // colour "Z" gives "XY·Z".
        carInfo.setText(orderDetails.car.brand+orderDetails.car.type+"·"+orderDetails.car.color);
    }

    /**
     * 标签总控制按钮
     */
    @BindView(R.id.driver_stable)
    ImageView driverStable;
    @BindView(R.id.car_clean)
    ImageView carClean;
    @BindView(R.id.service_good)
    ImageView serviceGood;
    @BindView(R.id.fill_tools)
    ImageView fillTools;
    @BindView(R.id.warm_driver)
    ImageView warmDriver;
    @BindView(R.id.route_driver)
    ImageView routeDriver;

    /**
     * Bad-tag icons; their clicks toggle keys 1 to 6 in badTags, mirroring the good-tag icons
     * above.
     */
    @BindView(R.id.denger_drive)
    ImageView dengerDrive;
    @BindView(R.id.route_rookie)
    ImageView routeRookie;
    @BindView(R.id.broken)
    ImageView carBroken;
    @BindView(R.id.service_bad)
    ImageView serviceBad;
    @BindView(R.id.lousy)
    ImageView lousy;
    @BindView(R.id.come_slow)
    ImageView comeSlow;

    /**
     * 标签控制按钮
     */
    @Override
    @OnClick({R.id.driver_stable, R.id.car_clean, R.id.service_good, R.id.fill_tools, R.id.warm_driver, R.id.route_driver,
            R.id.denger_drive, R.id.route_rookie, R.id.broken, R.id.service_bad, R.id.lousy, R.id.come_slow, R.id.title_back})
    public void onClick(View view) {
        // Each tag case toggles one key: if absent, the label string is put under it and the
        // "_yes" image is shown; if present, it is removed and the plain image restored. Tapping
        // the same icon twice leaves the map as before.
        switch (view.getId()) {
            case R.id.driver_stable:
                if (!goodTags.containsKey(1)) {
                    goodTags.put(1, getResources().getString(R.string.evaluate_good_1));
                    driverStable.setImageResource(R.drawable.driver_stable_yes);
                } else {
                    goodTags.remove(1);
                    driverStable.setImageResource(R.drawable.driver_stable);
                }
                break;
            case R.id.car_clean:
                if (!goodTags.containsKey(2)) {
                    goodTags.put(2, getResources().getString(R.string.evaluate_good_2));
                    carClean.setImageResource(R.drawable.car_clean_yes);
                } else {
                    goodTags.remove(2);
                    carClean.setImageResource(R.drawable.car_clean);
                }
                break;
            case R.id.service_good:
                if (!goodTags.containsKey(3)) {
                    goodTags.put(3, getResources().getString(R.string.evaluate_good_3));
                    serviceGood.setImageResource(R.drawable.service_good_yes);
                } else {
                    goodTags.remove(3);
                    serviceGood.setImageResource(R.drawable.service_good);
                }
                break;
            case R.id.fill_tools:
                if (!goodTags.containsKey(4)) {
                    goodTags.put(4, getResources().getString(R.string.evaluate_good_4));
                    fillTools.setImageResource(R.drawable.fill_tools_yes);
                } else {
                    goodTags.remove(4);
                    fillTools.setImageResource(R.drawable.fill_tools);
                }
                break;
            case R.id.warm_driver:
                if (!goodTags.containsKey(5)) {
                    goodTags.put(5, getResources().getString(R.string.evaluate_good_5));
                    warmDriver.setImageResource(R.drawable.warm_driver_yes);
                } else {
                    goodTags.remove(5);
                    warmDriver.setImageResource(R.drawable.warm_driver);
                }
                break;
            case R.id.route_driver:
                if (!goodTags.containsKey(6)) {
                    goodTags.put(6, getResources().getString(R.string.evaluate_good_6));
                    routeDriver.setImageResource(R.drawable.route_driver_yes);
                } else {
                    goodTags.remove(6);
                    routeDriver.setImageResource(R.drawable.route_driver);
                }
                break;
            // Bad tags reuse keys 1 to 6 in their own map, so they never collide with good tags of
            // the same number.
            case R.id.denger_drive:
                if (!badTags.containsKey(1)) {
                    badTags.put(1, getResources().getString(R.string.evaluate_bad_1));
                    dengerDrive.setImageResource(R.drawable.denger_drive_yes);
                } else {
                    badTags.remove(1);
                    dengerDrive.setImageResource(R.drawable.denger_drive);
                }
                break;
            case R.id.route_rookie:
                if (!badTags.containsKey(2)) {
                    badTags.put(2, getResources().getString(R.string.evaluate_bad_2));
                    routeRookie.setImageResource(R.drawable.route_rookie_yes);
                } else {
                    badTags.remove(2);
                    routeRookie.setImageResource(R.drawable.route_rookie);
                }
                break;
            case R.id.broken:
                if (!badTags.containsKey(3)) {
                    badTags.put(3, getResources().getString(R.string.evaluate_bad_3));
                    carBroken.setImageResource(R.drawable.broken_yes);
                } else {
                    badTags.remove(3);
                    carBroken.setImageResource(R.drawable.broken);
                }
                break;
            case R.id.service_bad:
                if (!badTags.containsKey(4)) {
                    badTags.put(4, getResources().getString(R.string.evaluate_bad_4));
                    serviceBad.setImageResource(R.drawable.service_bad_yes);
                } else {
                    badTags.remove(4);
                    serviceBad.setImageResource(R.drawable.service_bad);
                }
                break;
            case R.id.lousy:
                if (!badTags.containsKey(5)) {
                    badTags.put(5, getResources().getString(R.string.evaluate_bad_5));
                    lousy.setImageResource(R.drawable.lousy_yes);
                } else {
                    badTags.remove(5);
                    lousy.setImageResource(R.drawable.lousy);
                }
                break;
            case R.id.come_slow:
                if (!badTags.containsKey(6)) {
                    badTags.put(6, getResources().getString(R.string.evaluate_bad_6));
                    comeSlow.setImageResource(R.drawable.come_slow_yes);
                } else {
                    badTags.remove(6);
                    comeSlow.setImageResource(R.drawable.come_slow);
                }
                break;
            // Behaves like onBackPressed: finishes with RESULT_OK whether or not a rating was
            // submitted.
            case R.id.title_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
