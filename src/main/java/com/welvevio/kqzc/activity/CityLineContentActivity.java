/*
 * Detail page for the intercity line held in app.driverInfo. The title is set from its name
 * straight away. A code 72 request fetches the line's description and remark, and a successful
 * parse posts handler message 0. onLineDetailLoaded copies both fields into app.driverInfo and
 * fills the four text views. The bottom button opens the reservation screen for the same shared
 * line.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.CityLineResponse;
import com.lyuzhuo.net.http.HttpRequestTask;

public class CityLineContentActivity extends SuperActivity {

    @SuppressWarnings("rawtypes")
    private CityLineContentHandler handler4 = new CityLineContentHandler(this);

    // 请求线路详情
    private void requestLineDetail() {
        request = new HttpRequestTask((byte) 72,
                "http://app.rideservice.example/jeecg/kqIntercitCarInfoController.do?getDetailIntercitCarInfo",
                RequestBuilder.cityLineDetail(app.driverInfo), this);
    }

    // 标题栏
    private void initTitle() {
        initBackButton();
        // app.driverInfo must be set before this screen opens, because the title uses its name
        // before any detail arrives.
        setTitleText(app.driverInfo.name);
    }

    // 底部按钮
    private Button okButton;
    // 返回对象
    private CityLineResponse response;

    // 填充数据
    private void showLineInfo() {
        TextView lineInfoText = (TextView) findViewById(R.id.textViewLineInfo);
        lineInfoText.setText(app.driverInfo.description);
        // The driver count and price come from the object as it was passed in; the request
        // refreshes only the description and remark.
        TextView driverNumText = (TextView) findViewById(R.id.textViewDriverNum);
        driverNumText.setText(app.driverInfo.driverCount + "");
        TextView priceText = (TextView) findViewById(R.id.textViewPrice);
        priceText.setText(app.driverInfo.price + "元");
        TextView commentText = (TextView) findViewById(R.id.textViewComment);
        commentText.setText(app.driverInfo.remark);
    }

    // 底部按钮
    private void bindOkButton() {
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    // 填充数据
    final void onLineDetailLoaded() {
        // The fetched text is stored on the shared app.driverInfo, not only shown here.
        app.driverInfo.description = response.line.description;
        app.driverInfo.remark = response.line.remark;
        showLineInfo();
    }

    @Override
    protected void initViews() {
        this.initTitle();
        this.bindOkButton();
    }

    @Override
    public void onHttpResult(byte code, String content) {
        super.onHttpResult(code, content);
        switch (code) {
            case 72:
                try {
                    response = ResponseParser.parseCityLineDetail(content);
                    // A failed result or parse error leaves every label at its layout text, since
                    // showLineInfo runs only from the success path.
                    if (response.success)
                        handler4.sendEmptyMessage(0);
                    else
                        setErrorMessage(response.message);
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == okButton)
            openActivity(CityLineReserveUseCarActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_line_content);
        this.initViews();
        // Requested after initViews, so the title and button are set up before any reply.
        this.requestLineDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message still pending when the screen is destroyed.
        handler4.removeCallbacksAndMessages(null);
    }
}
