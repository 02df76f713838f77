/*
 * Shows an order's driver, price and evaluation state, and lets the passenger follow, unfollow or
 * block the driver and open related screens. onCreate builds the views and requests the order for
 * app.orderList. A reply under code 38 leads to message 2 on handler31, and refreshOrder copies
 * the returned driver and evaluated flag into the shared app fields before bindDriverInfo reads
 * them. Follow and unfollow share request code 32 and flip app.driverList.collected when the
 * request is made, while blocking uses code 34. A popup menu under the title bar maps row
 * positions to other screens, sharing and blocking.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.MenuAdapter;
import com.welvevio.kqzc.model.ApiResult;
import com.welvevio.kqzc.model.OrderResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.ImageUtils;
import com.lyuzhuo.util.StringUtils;

/**
 * 订单详情1
 */
public class OrderContent1Activity extends SuperActivity implements AdapterView.OnItemClickListener {

    // 控件
    ImageView driverHeader;//司机头像
    /**
     * Its icon mirrors app.driverList.collected through updateCollectIcon.
     */
    private ImageView collectButton;//收藏按钮
    private Button detailButton;//行程详情按钮
    private Button evaluateButton;//评价按钮

    private ListView menuList;//菜单列表
    // 数据
    private OrderResult orderResult;//订单返回结果
    /**
     * Shared by codes 32, 34 and 120, which all parse to a plain ApiResult.
     */
    private ApiResult collectResult;//关注、解除关注等操作的返回结果
    /**
     * Rebuilt on every showMenu call.
     */
    PopupWindow menuPopup;

    /**
     * Receives 0 (follow change), 1 (block), 2 (order) or 3 (code 120) from onHttpResult; its
     * queue is cleared in onDestroy.
     */
    private OrderContentHandler handler31 = new OrderContentHandler(this);// 处理器

    /**
     * 向服务器请求订单信息
     */
    private void requestOrderInfo() {
        // The reply comes back under code 38.
        request = new HttpRequestTask((byte) 38, "http://app.ridehail.example/jeecg/kqOrderInfoController.do?getOrderInfo", RequestBuilder.orderInfoParams(this.app.passengerInfo, this.app.orderList), this);
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        initBackButton();
        setTitleText("订单详情");
        initRightButton("常用功能");
    }

    /**
     * 给控件设置监听
     */
    private void initContentViews() {
        driverHeader = (ImageView) findViewById(R.id.imageViewDriverHeader);
        driverHeader.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.imageViewCollect);
        collectButton.setOnClickListener(this);
        detailButton = (Button) findViewById(R.id.buttonSeeDetail);
        detailButton.setOnClickListener(this);
        evaluateButton = (Button) findViewById(R.id.buttonEvaluate);
        evaluateButton.setOnClickListener(this);
    }

    /**
     * 根据收藏状态更新收藏按钮
     */
    private void updateCollectIcon() {
        // Reads the shared flag, so the icon is correct after either a toggle or an order refresh.
        if (app.driverList.collected) {
            collectButton.setBackgroundResource(R.mipmap.ordercontent_collect_press);
        } else {
            collectButton.setBackgroundResource(R.mipmap.ordercontent_collect_normal);
        }
    }

    /**
     * 绑定数据
     */
    private void bindDriverInfo() {
        // The default avatar is decoded first so both fallback branches can use it.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.defaultheader);
        String url = StringUtils.toFullUrl(this.app.driverList.headerUrl);

        if (url.length() > 0) {
            // loadBitmap returns a bitmap now or null, and the default is drawn on null. The
            // avatar is scaled to screenWidth / 6 and then rounded; on a 1080 px wide screen that
            // is 180 px.
            Bitmap headerBitmap = KQZCApplication.jsonHelper.loadBitmap(url, new DriverHeaderCallback(this));
            if (headerBitmap != null)
                this.driverHeader.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(headerBitmap, KQZCApplication.screenWidth / 6)));
            else {
                this.driverHeader.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 6)));
            }
        } else {
            this.driverHeader.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 6)));
        }

        updateCollectIcon();

        ((TextView) findViewById(R.id.textViewDriverName)).setText(this.app.driverList.name);
        ((TextView) findViewById(R.id.textViewCarModel)).setText(this.app.driverList.carModel);
        ((TextView) findViewById(R.id.textViewPrice)).setText("" + orderResult.order.price);

        // The label comes from the order reply; onResume may later change it from the shared flag.
        if (orderResult.order.evaluated) {
            evaluateButton.setText("已评价");
        } else {
            evaluateButton.setText("评价司机");
        }
    }

    /**
     * 调用服务器，关注司机
     */
    private void collectDriver() {
        // The flag is set when the request is made rather than when the reply succeeds, so the
        // icon changes at once. Both follow and unfollow reply under code 32.
        request = new HttpRequestTask((byte) 32, "http://app.ridehail.example/jeecg/kqCollectInfoController.do?collectDriverInfo", RequestBuilder.collectParams(this.app.passengerInfo, this.app.driverList), this);
        this.app.driverList.collected = true;
    }

    /**
     * 调用服务器，取消关注司机
     */
    private void cancelCollectDriver() {
        // Uses the same request code 32 as collectDriver, so one success path serves both.
        request = new HttpRequestTask((byte) 32, "http://app.ridehail.example/jeecg/kqCollectInfoController.do?delCollectDriver", RequestBuilder.collectParams(this.app.passengerInfo, this.app.driverList), this);
        this.app.driverList.collected = false;
    }

    /**
     * Builds a fresh popup each time, 280 px wide and shifted screenWidth - 300 to the right of
     * the title bar. On a 1080 px screen the offset is 780 px, so the popup ends 20 px from the
     * right edge.
     */
    private void showMenu() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = layoutInflater.inflate(R.layout.popup_listview, null, true);
        menuList = (ListView) menuView.findViewById(R.id.listViewMenu);
        menuList.setAdapter(new MenuAdapter(this, resources.getStringArray(R.array.orderContentPopupNameArray)));
        menuList.setOnItemClickListener(this);
        menuPopup = new PopupWindow(menuView, 280, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setFocusable(true);
        // The background drawable lets touches outside the focusable popup dismiss it.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.showAsDropDown(findViewById(R.id.title), KQZCApplication.screenWidth - 300, 0);
        // Clicks on the popup's root view go to PopupDismissListener.
        menuView.setOnClickListener(new PopupDismissListener(this));
    }

    private void defriendDriver() {
        // The reply comes back under code 34.
        request = new HttpRequestTask((byte) 34, "http://app.ridehail.example/jeecg/kqDefriendInfoController.do?defriendDriverInfo", RequestBuilder.blockParams(app.passengerInfo, app.driverList), this);
    }

    /**
     * 关注或取消关注成功
     */
    final void onCollectSuccess() {
        showToast("操作成功");
        // Redraws the icon from the flag that was already set when the request was made.
        updateCollectIcon();
    }

    /**
     * 拉黑司机成功
     */
    final void onDefriendSuccess() {
        showToast("操作成功");
        // Also redraws the follow icon from the shared flag.
        updateCollectIcon();
    }

    /**
     * 更新订单信息
     */
    final void refreshOrder() {
        // Must run before bindDriverInfo, which takes the driver fields from app.driverList rather
        // than from orderResult.
        this.app.driverList = orderResult.order.driver;
        this.app.orderList.evaluated = orderResult.order.evaluated;
        bindDriverInfo();
    }

    protected void initViews() {
        initTitleBar();
        initContentViews();
    }

    /**
     * 获取服务器的响应数据
     *
     * @param requestCode
     * @param responseString
     */
    public void onHttpResult(byte requestCode, String responseString) {
        super.onHttpResult(requestCode, responseString);
        switch (requestCode) {
            case 32:
                try {
                    collectResult = ResponseParser.parseResult(responseString);
                    if (collectResult.success) {
                        // Message 0 covers both follow and unfollow, since they share code 32.
                        handler31.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(collectResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;

            case 34:
                try {
                    collectResult = ResponseParser.parseResult(responseString);
                    if (collectResult.success) {
                        handler31.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(collectResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;

            case 38:
                try {
                    orderResult = ResponseParser.parseOrder(responseString);
                    if (orderResult.success) {
                        handler31.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(orderResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;

            case 120:
                try {
                    collectResult = ResponseParser.parseResult(responseString);
                    if (collectResult.success) {
                        // Code 120 is handled like the others and posts message 3.
                        handler31.sendEmptyMessage(3);
                    } else {
                        setErrorMessage(collectResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 界面点击函数
     *
     * @param view
     */
    public void onClick(View view) {
        super.onClick(view);

        if (view == driverHeader) {
            openActivity(DriverContentActivity.class);
        } else if (view == collectButton) {
            // Chooses the branch by the current flag; each branch flips the flag, and the icon is
            // redrawn right away.
            if (app.driverList.collected)
                cancelCollectDriver();
            else
                collectDriver();
            updateCollectIcon();
        } else if (view == detailButton) {
            openActivity(OrderContent2Activity.class);
        } else if (view == rightButton) {
            showMenu();
        } else if (view == evaluateButton) {
            // Opens the evaluation screen only while the order is not yet evaluated.
            if (!this.app.orderList.evaluated)
                openActivity(EvaluateDriverActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_content1);

        initViews();
        // The views are built before the request, so a reply always finds driverHeader and
        // evaluateButton.
        requestOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler31.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the row order of orderContentPopupNameArray; rows 2 and 3 both open the
        // share popup with an empty argument.
        switch (position) {
            case 0:
                openActivity(ReserveInfoActivity.class);
                break;
            case 1:
                openActivityWithType(OrderMessageListActivity.class, 1);
                break;
            case 2:
                showSharePopup("");
                break;
            case 3:
                showSharePopup("");
                break;
            case 4:
                defriendDriver();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the shared flag each time the screen returns, so an evaluation recorded
        // meanwhile shows without a new request. It only sets the evaluated label and never resets
        // it.
        if (this.app.orderList.evaluated) {
            evaluateButton.setText("已评价");
        }
    }
}
