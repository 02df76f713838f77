/*
 * Works as a shared yes/no dialog. It shows the info text from the intent, optionally relabels
 * both buttons from the leftStr and rightStr extras, and closes on any click, with RESULT_OK for
 * the left button and RESULT_CANCELED for the right.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvevio.kqzc.R;

/**
 * 确认取消共用的对话框
 */
public class CommonConfirmActivity extends SuperActivity {

    private String info = "";

    private String leftText = "";

    private String rightText = "";

    private Button cancelButton, bindButton;

    private void showInfo() {
        TextView infoView = (TextView) findViewById(R.id.textViewInfo);
        infoView.setText(info);

    }

    private void bindViews() {
        bindButton = (Button) findViewById(R.id.btnBind);
        bindButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        // A missing or empty label keeps the button text from the layout.
        if(leftText != null && leftText.length() > 0){
            bindButton.setText(leftText);
        }
        if(rightText != null && rightText.length() > 0){
            cancelButton.setText(rightText);
        }
    }

    /** @see SuperActivity#initViews() **/
    @Override
    protected void initViews() {
        showInfo();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bindButton) {
            // Any other view routed here sets no result, yet finish() below still closes the
            // screen.
            setResult(RESULT_OK);
        } else if (v == cancelButton) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_confirm);
        // The extras are read before initViews, because showInfo and bindViews use them.
        info = getIntent().getStringExtra("info");
        leftText = getIntent().getStringExtra("leftStr");
        rightText = getIntent().getStringExtra("rightStr");
        initViews();

    }
}
