/*
 * Shows the details of the line held in app.currentLine and lets the passenger go on to book it.
 * The title is taken from the line name at once, and onCreate requests the detail under tag 52; a
 * successful reply sends message 0 to handler17. onDetailLoaded copies only lineInfo from the
 * reply into app.currentLine before showLineDetail fills the three text views. driverCount and
 * comment therefore come from the line object chosen earlier. OK opens UseCarActivity, passing 1
 * through openActivityWithType.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.result.LineDetailResult;
import com.lyuzhuo.net.http.HttpRequestTask;

/**
 * 专线内容
 *
 */
public class LineContentActivity extends SuperActivity {

    private Button okButton;

    private void requestLineDetail() {
        request = new HttpRequestTask((byte) 52,
                "http://app.ridehail.example/jeecg/kqSpecialCarInfoController.do?getSpecialCarLineDetail",
                RequestBuilder.buildLineDetailParams(app.currentLine), this);
    }

    private void showLineDetail() {
        TextView lineInfoView = (TextView) findViewById(R.id.textViewLineInfo);
        TextView driverNumView = (TextView) findViewById(R.id.textViewDriverNum);
        TextView commentView = (TextView) findViewById(R.id.textViewComment);

        lineInfoView.setText(app.currentLine.lineInfo);
        // Appending "" turns the count into a String, so setText treats it as text.
        driverNumView.setText(app.currentLine.driverCount + "");
        commentView.setText(app.currentLine.comment);
    }

    private void initTitle() {
        initBackButton();
        // app.currentLine must already be set when this screen starts; LineListActivity sets it in
        // its item click.
        setTitleText(app.currentLine.name);
    }

    private void bindOkButton() {
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    final void onDetailLoaded() {
        // This changes the shared app.currentLine, so the fetched lineInfo stays on that object
        // after this screen closes.
        app.currentLine.lineInfo = response.line.lineInfo;
        showLineDetail();
    }

    @Override
    protected void initViews() {
        initTitle();
        bindOkButton();
    }

    private LineDetailResult response;
    private LineContentHandler handler17 = new LineContentHandler(this);

    @Override
    public void onHttpResult(byte tag, String data) {
        super.onHttpResult(tag, data);
        switch (tag) {
            // Only tag 52 is handled. A parse exception is shown as an error with the exception
            // text.
            case 52:
                try {
                    response = ResponseParser.parseLineDetail(data);

                    if (response.success)
                        handler17.sendEmptyMessage(0);
                    else
                        setErrorMessage(response.message);
                } catch (Exception e1) {
                    setErrorMessage("数据错误" + e1.toString());
                    e1.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == okButton)
            openActivityWithType(com.welvevio.kqzc.activity.UseCarActivity.class,
                    1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_content);
        initViews();
        requestLineDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler17.removeCallbacksAndMessages(null);
    }
}
