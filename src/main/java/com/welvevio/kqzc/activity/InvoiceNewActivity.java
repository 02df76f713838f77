/*
 * Collects a paper-invoice request from a form (company name, amount, content, mailing address and
 * one invoice type), checks the fields in order and sends them as an HTTP request tagged 113.
 * onCreate inflates the layout and runs initViews, which sets up the title, the views, the type
 * list and the OK button. Tapping OK runs submitInvoice. The type list and its adapter share
 * checkedArray, which onItemClick keeps to a single checked row. onHttpResult parses the tag-113
 * reply and, on success, posts message 0 to handler15.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CheckListAdapter;
import com.welvevio.kqzc.model.InvoiceInfo;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.ApiResult;
import com.lyuzhuo.net.http.HttpRequestTask;
import com.lyuzhuo.util.StringUtils;

/**
 * 开票信息
 *
 */
public class InvoiceNewActivity extends SuperActivity implements
        OnItemClickListener {

    private Button okButton;
    private TextView moneyTextView;
    private EditText contentEditText;
    private EditText deptNameEditText;
    private EditText numEditText;

    private ListView typeListView;
    private String[] typeArray;
    private boolean[] checkedArray;
    private CheckListAdapter typeAdapter;
    private EditText addressEditText;

    private void initTitle() {
        initBackButton();
        setTitleText("开票信息");
    }

    private void bindViews() {
        moneyTextView = (TextView) findViewById(R.id.textViewMoney);
        contentEditText = (EditText) findViewById(R.id.invoice_content);
        deptNameEditText = (EditText) findViewById(R.id.editTextDeptName);
        numEditText = (EditText) findViewById(R.id.editTextNum);
        typeListView = (ListView) findViewById(R.id.listViewType);
        addressEditText = (EditText) findViewById(R.id.editTextAddress);

        // checkedArray is sized to match typeArray and handed to the adapter, so the adapter,
        // onItemClick and submitInvoice all read the same array. Every entry starts false, so no
        // type is checked at first.
        typeArray = resources.getStringArray(R.array.invoiceTypeArray);
        checkedArray = new boolean[typeArray.length];

        typeAdapter = new CheckListAdapter(this, typeArray, checkedArray);
        typeListView.setAdapter(typeAdapter);
        StringUtils.adjustListViewHeight(typeListView, 10);

        typeListView.setOnItemClickListener(this);
        // Shows the invoiceable amount with a yuan suffix. submitInvoice uses the same value as
        // its upper limit.
        moneyTextView.setText(app.passengerInfo.invoiceableAmount + "元");
    }

    private void bindOkButton() {
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);
    }

    /**
     * The same InvoiceInfo is reused for every submit attempt, so fields set by an earlier
     * rejected attempt stay until they are overwritten.
     */
    private InvoiceInfo invoiceInfo = new InvoiceInfo();

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, so only one
     * message shows at a time. The request is built only when every check passes.
     */
    private void submitInvoice() {
        String deptName = deptNameEditText.getText().toString().trim();
        if (deptName.length() == 0)
            showToast("请输入单位名称");
        else {
            invoiceInfo.deptName = deptName;

            String num = numEditText.getText().toString().trim();
            if (num.length() == 0)
                showToast("请输入开票金额");
            else {
                try {
                    // parseInt accepts only whole numbers. For example, "80.5" jumps to the format
                    // toast and returns before the range checks run.
                    invoiceInfo.amount = Integer.parseInt(num);
                } catch (Exception ex) {
                    showToast("开票金额格式非法");
                    return;
                }

                // The accepted range is 50 up to the invoiceable amount, inclusive. With 200
                // available, 49 and 201 are rejected, while 50 and 200 pass.
                if (invoiceInfo.amount < 50) {
                    showToast("发票金额不能低于50元");
                } else if (invoiceInfo.amount > app.passengerInfo.invoiceableAmount) {
                    showToast("发票金额不能大于可开金额");
                } else {
                    String content = contentEditText.getText().toString()
                            .trim();
                    if (content.length() == 0)
                        showToast("请输入发票内容");
                    else {
                        invoiceInfo.content = content;

                        String address = addressEditText.getText().toString()
                                .trim();
                        if (address.length() == 0)
                            showToast("请输入收件地址");
                        else {
                            invoiceInfo.address = address;
                            invoiceInfo.account = app.passengerInfo.account;
                            invoiceInfo.userId = app.passengerInfo.userId;
                            // Assigns the type of the last checked row, and onItemClick allows at
                            // most one. If no row is checked, type is not assigned here.
                            for (int i = 0; i < checkedArray.length; i++) {
                                if (checkedArray[i])
                                    invoiceInfo.type = typeArray[i];
                            }

                            // Tag 113 matches the case in onHttpResult, which routes the reply
                            // back to this screen.
                            request = new HttpRequestTask(
                                    (byte) 113,
                                    "http://app.ridehail.example/jeecg/kqInvoiceInfoController.do?lanchInvoice",
                                    RequestBuilder.buildInvoiceParams(app.passengerInfo, invoiceInfo), this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a confirmation and closes the screen. Nothing in this class calls it directly.
     */
    final void onSubmitSuccess() {
        showToast("提交成功!");
        finish();
    }

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
        bindOkButton();
    }

    private ApiResult response;

    private InvoiceNewHandler handler15 = new InvoiceNewHandler(this);

    @Override
    public void onHttpResult(byte tag, String data) {
        super.onHttpResult(tag, data);
        switch (tag) {
            case 113:
                try {
                    response = ResponseParser.parseResult(data);
                    // Success is only passed on to handler15 as empty message 0. A failed result
                    // shows the server's message instead.
                    if (response.success)
                        handler15.sendEmptyMessage(0);
                    else
                        setErrorMessage(response.message);
                } catch (Exception ex) {
                    // Any parse exception is reported together with the exception's text.
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == okButton) {
            submitInvoice();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_new);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so that a success message from a late reply is not
        // handled after the activity is destroyed.
        handler15.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (parent == typeListView) {
            // Works like radio buttons: the tapped row becomes checked and every other row is
            // cleared. notifyDataSetChanged then redraws the check marks.
            for (int i = 0; i < checkedArray.length; i++) {
                if (i == position)
                    checkedArray[i] = true;
                else
                    checkedArray[i] = false;
            }
            typeAdapter.notifyDataSetChanged();
        }
    }
}
