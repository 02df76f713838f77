/*
 * Shows the details of the timed car line held in app.orderInfo. onCreate builds the title and OK
 * button and creates request 62 from that order. A successful parse stores detailResult and sends
 * message 0 to handler43; a failed or unparsable reply goes to the inherited error toast.
 * updateDetail copies line info, price, comment and car model from the reply into the shared
 * app.orderInfo and fills the text views. TimerCarUseCarActivity, opened by OK, later submits that
 * same order.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.result.TimerCarDetailResult;
import com.lyuzhuo.net.http.HttpRequestTask;

public class TimerCarContentActivity extends SuperActivity {

    private TimerCarDetailResult detailResult;

    private Button okButton;
    private TimerCarContentHandler handler43 = new TimerCarContentHandler(this);

    /**
     * 获取详情
     */
    private void requestDetail() {
        // Id 62 must match the case in onHttpResult. The body is built from app.orderInfo, so a
        // line must already be chosen.
        request = new HttpRequestTask(
                (byte) 62,
                "http://app.rideservice.example/jeecg/kqCarInfoController.do?getTimeCarLineDetail",
                RequestBuilder.timeCarLineDetail(app.orderInfo),
                this
        );
    }

    /**
     * 界面初始化
     */
    private void initTitle() {
        initBackButton();
        setTitleText("定时专车");
    }

    /**
     * Reads only app.orderInfo; the price gets a unit suffix appended.
     */
    private void showLineInfo() {
        ((TextView) findViewById(R.id.textViewDate)).setText(app.orderInfo.date);
        ((TextView) findViewById(R.id.textViewTime)).setText(app.orderInfo.time);
        ((TextView) findViewById(R.id.textViewFromName)).setText(app.orderInfo.fromName);
        ((TextView) findViewById(R.id.textViewEndName)).setText(app.orderInfo.endName);
        ((TextView) findViewById(R.id.textViewLineInfo)).setText(app.orderInfo.lineInfo);
        ((TextView) findViewById(R.id.textViewPrice)).setText(app.orderInfo.price + "元");
        ((TextView) findViewById(R.id.textViewComment)).setText(app.orderInfo.comment);
        ((TextView) findViewById(R.id.textViewCarModel)).setText(app.orderInfo.carModel);
    }

    /**
     * 监听事件
     */
    private void initListeners() {
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    /**
     * 处理事件
     */
    final void updateDetail() {
        // Writes into the shared app.orderInfo, so later screens see the server's details.
        // detailResult must already hold a successful reply.
        app.orderInfo.lineInfo = detailResult.line.lineInfo;
        app.orderInfo.price = detailResult.line.price;
        app.orderInfo.comment = detailResult.line.comment;
        app.orderInfo.carModel = detailResult.line.carModel;

        showLineInfo();

    }

    /*************************
     * 方法
     ********************************************/

    @Override
    protected void initViews() {
        initTitle();
        initListeners();
    }


    @Override
    public void onHttpResult(byte requestId, String result) {
        // super closes the loading dialog and marks the request finished before the reply is
        // parsed.
        super.onHttpResult(requestId, result);
        switch (requestId) {
            case (byte) 62:
                try {
                    detailResult = ResponseParser.parseTimeCarLineDetail(result);
                    if (detailResult.success) {
                        handler43.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(detailResult.message);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /*************************
     * 回调
     ********************************************/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == okButton) {
            // The next screen reads app.orderInfo, which updateDetail has refreshed if the detail
            // arrived.
            openActivity(TimerCarUseCarActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_car_content);
        initViews();
        requestDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler43 messages so nothing runs after the screen is gone.
        handler43.removeCallbacksAndMessages(null);
    }


}
