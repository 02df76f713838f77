/*
 * Shows one finished order. loadData fetches the order details for the id in the intent, and the
 * success handler copies them into orderDetails and binds the prices, route image, bill list,
 * driver, car and rating. It then starts a second request for the order's red packet. The wait
 * dialog opened in loadData stays up across both requests and is closed by the red packet observer
 * or by a failed detail response. Tapping the rating opens EvaluateActivity when the score is 0,
 * or a popup with the stored evaluation otherwise, and onRestart repeats the whole load.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.PriceAdapter;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.bean.RedBean;
import com.welvevio.kqzc.glide.CropCircleTransformation;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.views.RatingBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情界面。
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the order id; it is read in loadData, in the complaint URL and when
     * opening EvaluateActivity.
     */
    public static final String ORDER_ID_KEY = "ORDER_ID";

    @BindView(value = R.id.car_inf)
    TextView carInfo;
    @BindView(value = R.id.car_num)
    TextView carNum;
    @BindView(value = R.id.driver_name)
    TextView driverName;
    @BindView(value = R.id.driver_header)
    ImageView driverHeader;
    /**
     * Not bound by Butter Knife; it is assigned from the popup's layout each time
     * showEvaluationPopup runs.
     */
    private TextView evaluateTextView;
    @BindView(value = R.id.red_text)
    TextView redText;
    /**
     * The red packet row; its clicks go to onClick (ShareActivity) until handleRedResponse
     * replaces the listener once the packet is claimed.
     */
    @BindView(value = R.id.red_order)
    LinearLayout redOpen;
    @BindView(value = R.id.price_rl)
    RelativeLayout priceRl;
    @BindView(value = R.id.price_tv)
    TextView priceTv;
    @BindView(value = R.id.price_lv)
    ListView priceLv;
    @BindView(value = R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(value = R.id.trajectory_imgv)
    ImageView trajectoryImgv;
    /**
     * Copied from the intent in loadData; used for the red packet request and as the ShareActivity
     * extra.
     */
    private String orderId;
    private PopupWindow popupWindow;
    private List<String> selectedSubjects;
    /**
     * Holds the latest details. The success handler overwrites its fields rather than the object,
     * so the rating click listener, which captured this same instance, and the popup both read the
     * newest data after a reload.
     */
    private OrderDetailsBean orderDetails = new OrderDetailsBean();
    /**
     * Handles the order detail request; on success it chains the red packet request and leaves the
     * wait dialog open for redObserver to close.
     */
    private Observer<BaseBean<OrderDetailsBean>> orderDetailObserver = new Observer() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable a_e) {
            // A network failure closes the dialog, shows a toast and hands the error to
            // ErrorHandler; the red packet request is then never made.
            hideWaitDialog();
            showShortToast("由于网络原因，获取信息失败");
            ErrorHandler.handleActivityError(OrderDetailActivity.this, a_e, false);
        }

        @Override
        public void onNext(Object a_o) {
            handleOrderDetailResponse((BaseBean<OrderDetailsBean>) a_o);
        }

        public void handleOrderDetailResponse(BaseBean<OrderDetailsBean> a_resp) {
            // Only code 100 counts as success; any other code shows the server message, if there
            // is one, and closes the wait dialog.
            if (100 == a_resp.code) {
                orderDetails.bill = a_resp.data.bill;
                orderDetails.order = a_resp.data.order;
                orderDetails.driver = a_resp.data.driver;
                orderDetails.car = a_resp.data.car;
                orderDetails.complain = a_resp.data.complain;
                bindOrderDetails(orderDetails);
                // The red packet request is stored in the same subscription field, replacing the
                // detail request's reference.
                subscription = Network.newUserApi().getRedPacketDetail(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(redObserver);

            } else {
                hideWaitDialog();
                if (!TextUtils.isEmpty(a_resp.msg)) showShortToast(a_resp.msg);
            }
        }
    };
    /**
     * Closes the wait dialog on completion or error; a claimed packet changes the red row's label
     * and click target.
     */
    private Observer<RedBean> redObserver = new Observer() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable a_e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(OrderDetailActivity.this, a_e, false);
        }

        @Override
        public void onNext(Object a_o) {
            handleRedResponse((RedBean) a_o);
        }

        public void handleRedResponse(RedBean a_resp) {
            // A null response, null data or a false state leaves the row as laid out, so its
            // clicks still open ShareActivity through onClick.
            if (a_resp != null && a_resp.data != null && a_resp.data.state) {
                redText.setText("已领取");
                // This listener replaces the one attached by OrderDetailActivity_ViewBinding, so
                // red_order clicks stop reaching onClick; the URL passes the packet id with
                // isOpend=Y.
                redOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        startActivity(new Intent(OrderDetailActivity.this, HtmlActivity.class)
                                .putExtra("url", MyApplication.globalData.red_detail_page + "?redId=" + a_resp.data.id + "&isOpend=Y"));
                    }
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public String getPageName() {
        return "OrderDetailActivity";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initTitleBar() {
        setTitleText("订单详情");
    }

    @Override
    protected void loadData() {
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        // The user cannot cancel the dialog; it closes only through an observer's error path, a
        // non-100 code, or the red packet request completing.
        showWaitDialog("正在获取详情...").setCancelable(false);
        // The literal "All" is the second argument, and the id is read from the intent again,
        // which is the same value stored in orderId.
        subscription = Network.newOrderApi().getOrderDetail(getIntent().getStringExtra(ORDER_ID_KEY), "All").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(orderDetailObserver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    @OnClick(value = {R.id.complaint, R.id.red_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complaint:
                startActivity(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.globalData.order_complain_page + "?id=" + getIntent().getStringExtra(ORDER_ID_KEY)));
                break;
            case R.id.red_order:
                startActivity(new Intent(this, ShareActivity.class).putExtra("orderID", orderId));
        }
    }

    /**
     * Fills the views from a_order. It runs only after a successful response and dereferences
     * bill, order, driver and car, so all four must be present.
     */
    private void bindOrderDetails(final OrderDetailsBean a_order) {
        // The large total shows pay_amount, while priceTv shows total_amount.
        totalPriceTv.setText("¥ " + a_order.order.pay_amount);
        priceTv.setText("¥ " + a_order.order.total_amount);
        Glide.with(this).load(a_order.order.map_track).into(trajectoryImgv);

        // Removes entries whose item is 服务费 from the response's bill list in place, before the
        // adapter is built on that same list.
        for (int i = 0; i < a_order.bill.size(); i++) {
            if (a_order.bill.get(i).item.equals("服务费")) {
                a_order.bill.remove(i);
            }
        }

        priceLv.setAdapter(new PriceAdapter(this, a_order.bill));
        // Must follow setAdapter, because setListViewHeight measures the rows through the adapter.
        setListViewHeight(priceLv);

        // Glide shows defaultheader while loading and driver_avatar if loading fails, crops the
        // image to a circle and skips the fade animation.
        Glide.with(this).load(a_order.driver.avatar).placeholder(R.drawable.defaultheader).error(R.drawable.driver_avatar).bitmapTransform(new CropCircleTransformation(OrderDetailActivity.this)).dontAnimate().into(driverHeader);
        driverName.setText(a_order.driver.name);
        carNum.setText(a_order.car.no);
        carInfo.setText(a_order.car.brand + a_order.car.type + "·" + a_order.car.color);

        // The rating bar is looked up here rather than bound; it is made read-only and shows the
        // order's score.
        RatingBar rl = (RatingBar) findViewById(R.id.rb);
        rl.setClickable(false);
        rl.setStar(a_order.order.p_score);
        rl.setVisibility(View.VISIBLE);

        View rb_view = findViewById(R.id.rb_view);
        rb_view.setVisibility(View.VISIBLE);
        rb_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未评价时进入评价页，否则弹出已有评价
                if (a_order.order.p_score == 0) {
                    startActivity(new Intent(OrderDetailActivity.this, EvaluateActivity.class).putExtra("orderID", OrderDetailActivity.this.getIntent().getStringExtra(ORDER_ID_KEY)));
                } else {

                    // This method opens the popup that shows the existing
                    // evaluation.
                    showEvaluationPopup();
                }
            }
        });
    }

    /**
     * Builds a full-screen popup from pop_evaluate on each call and fills it from
     * orderDetails.order with the stars, a level label, the comment text and up to six tag cards.
     */
    private void showEvaluationPopup() {
        ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
        // The first child of the content frame serves only as the anchor for showAtLocation.
        View view = vg.getChildAt(0);
        View contentView = View.inflate(this, R.layout.pop_evaluate, null);
        evaluateTextView = (TextView) contentView.findViewById(R.id.evaluate_textView);
        evaluateTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup spans the display's full pixel width and height; it takes focus and ignores
        // outside touches, so it is closed through back_view_pop.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        RatingBar rb_pop = (RatingBar) contentView.findViewById(R.id.rb_pop);
        rb_pop.setClickable(false);
        rb_pop.setStar(orderDetails.order.p_score);
        TextView code_level = (TextView) contentView.findViewById(R.id.code_level);
        // Scores 1 to 5 pick a level string; any other value after the int cast leaves code_level
        // with its layout text.
        switch ((int) orderDetails.order.p_score) {
            case 1:
                code_level.setText(getResources().getString(R.string.evaluate_very_bad));
                break;
            case 2:
                code_level.setText(getResources().getString(R.string.evaluate_bad));
                break;
            case 3:
                code_level.setText(getResources().getString(R.string.evaluate_normal));
                break;
            case 4:
                code_level.setText(getResources().getString(R.string.evaluate_good));
                break;
            case 5:
                code_level.setText(getResources().getString(R.string.evaluate_very_good));
                break;
        }

        TextView evaluateTextView = (TextView) contentView.findViewById(R.id.evaluate_textView);
        // An empty comment is replaced by a fixed placeholder message.
        if (!orderDetails.order.p_content.isEmpty()) {
            evaluateTextView.setText(orderDetails.order.p_content);
        } else {
            evaluateTextView.setText("暂时没有更多评价哦~");
        }
        // A new list is made on each call, so tags from an earlier popup do not pile up.
        selectedSubjects = new ArrayList<String>();

        // p_subject is tested against the six good and six bad tag strings in this fixed order, so
        // selectedSubjects follows the resource order rather than the order in p_subject, and
        // holds each tag at most once.
        if (!orderDetails.order.p_subject.isEmpty()) {
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_good_1))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_good_1));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_good_2))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_good_2));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_good_3))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_good_3));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_good_4))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_good_4));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_good_5))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_good_5));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_good_6))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_good_6));
            }

            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_bad_1))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_bad_1));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_bad_2))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_bad_2));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_bad_3))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_bad_3));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_bad_4))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_bad_4));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_bad_5))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_bad_5));
            }
            if (orderDetails.order.p_subject.contains(getResources().getString(R.string.evaluate_bad_6))) {
                selectedSubjects.add(getResources().getString(R.string.evaluate_bad_6));
            }
        }

        RelativeLayout evaluateCardLine1 = (RelativeLayout) contentView.findViewById(R.id.evaluate_card_line1);

        RelativeLayout evaluateCardLine2 = (RelativeLayout) contentView.findViewById(R.id.evaluate_card_line2);
        TextView cardLeft1 = (TextView) contentView.findViewById(R.id.card_left_1);
        TextView cardCenter1 = (TextView) contentView.findViewById(R.id.card_center_1);
        TextView cardRight1 = (TextView) contentView.findViewById(R.id.card_right_1);
        TextView cardLeft2 = (TextView) contentView.findViewById(R.id.card_left_2);
        TextView cardCenter2 = (TextView) contentView.findViewById(R.id.card_center_2);
        TextView cardRight2 = (TextView) contentView.findViewById(R.id.card_right_2);
        // Tags fill two rows of three cards by index; row one appears with the first tag and row
        // two with the fourth. Example: four tags show left, center and right of row one and only
        // the left card of row two. Indexes past 5 get no card.
        for (int i = 0; i < selectedSubjects.size(); i++) {
            if (i == 0) {
                evaluateCardLine1.setVisibility(View.VISIBLE);
                cardLeft1.setText(selectedSubjects.get(i));
                cardLeft1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                cardCenter1.setText(selectedSubjects.get(i));
                cardCenter1.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                cardRight1.setText(selectedSubjects.get(i));
                cardRight1.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                evaluateCardLine2.setVisibility(View.VISIBLE);
                cardLeft2.setText(selectedSubjects.get(i));
                cardLeft2.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                cardCenter2.setText(selectedSubjects.get(i));
                cardCenter2.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                cardRight2.setText(selectedSubjects.get(i));
                cardRight2.setVisibility(View.VISIBLE);
            }
        }

        contentView.findViewById(R.id.back_view_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field, which points to the popup created by the latest call.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 动态设置listview的高度
     */
    private void setListViewHeight(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is inflated with no recycled view; measure(0, 0) passes unspecified specs,
            // so the row reports the height it wants.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px, enough to
        // show every row at once without scrolling inside the list.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
