/*
 * Shows the passenger's invoiceable amount with a ¥ prefix. The OK button opens the invoice
 * request screen, and the title's right button opens the invoice history.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvevio.kqzc.R;

/**
 * 发票
 *
 */
public class InvoiceActivity extends SuperActivity {

    private Button okButton;

    private void initTitle() {
        initBackButton();
        setTitleText("发票");
        initRightButton("开票记录");
    }

    private void showInvoiceableAmount() {
        ((TextView) findViewById(R.id.textViewMoney)).setText("¥" + app.passengerInfo.invoiceableAmount);
    }

    private void bindOkButton() {
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        initTitle();
        showInvoiceableAmount();
        bindOkButton();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rightButton)
            openActivity(InvoiceRecordListActivity.class);
        else if (v == okButton)
            openActivity(InvoiceNewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so the figure follows any change to
        // app.passengerInfo.invoiceableAmount made while another screen was in front.
        showInvoiceableAmount();
    }
}
