/*
 * Screen for adding a saved common address (intent extra "type" 0, the default) or editing one
 * (type 1). In edit mode it copies app.lineInfo into a local working CommonAddress and adds a
 * delete button. After the server succeeds, it writes the edits or a deleted flag back to
 * app.lineInfo and closes. The location comes from a picker started with request 1001. Submit and
 * delete build HttpRequestTask objects with codes 103 (add), 104 (change) and 105 (delete), and
 * onHttpResult turns their successful replies into handler messages 0, 2 and 1.
 */
package com.welvevio.kqzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.CommonAddress;
import com.welvevio.kqzc.model.ApiResult;
import com.lyuzhuo.net.http.HttpRequestTask;

public class AddCommonUseAddressActivity extends SuperActivity {
    /**
     * 0 adds and 1 edits; any other value sets no title, and submitting sends nothing.
     */
    private int addressType;
    private ApiResult response;
    private Button okButton;
    private TextView addressView;
    private EditText nameEdit;
    /**
     * Working copy: in edit mode its location fields are copied one by one, so app.lineInfo is not
     * touched until a change succeeds.
     */
    private CommonAddress commonAddress = new CommonAddress();
    @SuppressWarnings("rawtypes")
    private AddAddressHandler handler2 = new AddAddressHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any result messages still queued when the screen is destroyed.
        handler2.removeCallbacksAndMessages(null);
    }

    // 标题栏
    private void initTitle() {
        initBackButton();
        switch (addressType) {
            case 0:
                setTitleText("添加常用地址");
                break;
            case 1:
                // Edit mode requires the caller to have set app.lineInfo and its location.
                commonAddress.name = app.lineInfo.name;
                commonAddress.location.name = app.lineInfo.location.name;
                commonAddress.location.latitude = app.lineInfo.location.latitude;
                commonAddress.location.longitude = app.lineInfo.location.longitude;
                commonAddress.id = app.lineInfo.id;
                setTitleText("修改常用地址");
                initRightButton("删除");
                break;
        }
    }

    // 初始化输入控件
    private void bindViews() {
        // 名称
        nameEdit = (EditText) findViewById(R.id.editTextName);
        // 地点
        addressView = (TextView) findViewById(R.id.textViewAddress);
        addressView.setOnClickListener(this);
        // 确定
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);

        // Fields are prefilled only when the copy already has a name, as happens after the
        // edit-mode copy.
        if (commonAddress.name.length() > 0) {
            nameEdit.setText(commonAddress.name);
            addressView.setText(commonAddress.location.name);
        }
    }

    // 提交地址
    private void submitAddress() {
        // The name is trimmed first, so spaces alone count as missing, and a chosen location with
        // a non-empty name is also required.
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入名称");
            return;
        }
        if (commonAddress.location == null || commonAddress.location.name.length() == 0) {
            showToast("请选择地址");
            return;
        }
        // The name goes into the copy only after validation, and the request body is built from
        // the copy plus app.passengerInfo.
        commonAddress.name = name;
        switch (addressType) {
            case 0: // 添加
                request = new HttpRequestTask((byte) 103,
                        "http://app.rideservice.example/jeecg/kqUseInfoController.do?addCommonAddress",
                        RequestBuilder.addCommonAddress(app.passengerInfo, commonAddress), this);
                break;
            case 1: // 修改
                request = new HttpRequestTask((byte) 104,
                        "http://app.rideservice.example/jeecg/kqUseInfoController.do?changeCommonAddress",
                        RequestBuilder.changeCommonAddress(app.passengerInfo, commonAddress), this);
                break;
        }
    }

    // 添加结果
    final void showAddSuccess() {
        showToast("添加成功");
        finish();
    }

    // 修改结果
    final void onModifySuccess() {
        showToast("修改成功");
        // The shared entry changes only after the server accepts, so a failed request leaves
        // app.lineInfo as it was.
        app.lineInfo.name = commonAddress.name;
        app.lineInfo.location = commonAddress.location;
        finish();
    }

    // 删除结果
    final void onDeleteSuccess() {
        showToast("删除成功");
        // Deletion is recorded only as a flag on the shared object.
        app.lineInfo.deleted = true;
        finish();
    }

    @Override
    protected void initViews() {
        this.initTitle();
        this.bindViews();
    }

    @Override
    public void onHttpResult(byte code, String content) {
        super.onHttpResult(code, content);
        // Each code parses a generic result. On success it posts a message to the handler (103→0,
        // 105→1, 104→2); a server failure or parse error only sets an error message.
        switch (code) {
            case 103:
                try {
                    response = ResponseParser.parseResult(content);
                    if (response.success) {
                        handler2.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(response.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                }
                break;
            case 105:
                try {
                    response = ResponseParser.parseResult(content);
                    if (response.success) {
                        handler2.sendEmptyMessage(1);
                    } else {
                        setErrorMessage(response.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                }
                break;
            case 104:
                try {
                    response = ResponseParser.parseResult(content);
                    if (response.success) {
                        handler2.sendEmptyMessage(2);
                    } else {
                        setErrorMessage(response.message);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: // 选择地址
                // A cancelled pick or an unset app.currentLocation keeps the current choice.
                // Otherwise the copy now shares that LocationInfo object.
                if (resultCode == RESULT_CANCELED || app.currentLocation == null) break;
                commonAddress.location = app.currentLocation;
                addressView.setText(commonAddress.location.name);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addressView) {
            openActivityForResult(SelectPositionActivity.class, 1001);
        } else if (v == okButton) {
            submitAddress();
        } else if (v == rightButton) {
            // The right button exists only in edit mode. Delete sends the copy as loaded, without
            // the checks that submit makes.
            request = new HttpRequestTask((byte) 105,
                    "http://app.rideservice.example/jeecg/kqUseInfoController.do?delCommonAddress",
                    RequestBuilder.deleteCommonAddress(app.passengerInfo, commonAddress), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_common_use_address);
        // Read before initViews because initTitle and submitAddress branch on it.
        addressType = getIntent().getIntExtra("type", 0);
        this.initViews();
    }
}
