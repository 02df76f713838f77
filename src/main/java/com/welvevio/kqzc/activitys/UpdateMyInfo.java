/*
 * Edits the current user's profile. loadData fetches the user and fills the form. The industry
 * field opens IndustrySelectActivity, and its choice comes back through onActivityResult. Save
 * sends every field's current text; on code 100 it toasts, returns RESULT_OK and closes, otherwise
 * it shows the server message. The save request replaces the load request in subscription.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.UserInfoBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑个人资料：读取当前用户信息，行业由 IndustrySelectActivity 选择，保存后以 RESULT_OK 返回，首页重新加载用户。
 */
public class UpdateMyInfo extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the industry picker's reply.
     */
    private static final int REQUEST_INDUSTRY = 1;
    private EditText nameEdit;
    private EditText genderEdit;
    private EditText birthdayEdit;
    private EditText professionEdit;
    private EditText tagEdit;
    private TextView industryText;

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_update_info;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("个人资料");
    }

    @Override
    protected void initViews() {
        nameEdit = (EditText) findViewById(R.id.realName);
        genderEdit = (EditText) findViewById(R.id.gender);
        birthdayEdit = (EditText) findViewById(R.id.birthday);
        professionEdit = (EditText) findViewById(R.id.profession);
        tagEdit = (EditText) findViewById(R.id.tag);
        industryText = (TextView) findViewById(R.id.industry);
        industryText.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Fetches by MyApplication.userId, passing the current time in milliseconds as the second
        // argument.
        subscription = Network.newUserApi().getUserInfo(MyApplication.userId, System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(userObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.industry:
                // The chosen industry returns through onActivityResult with this request code.
                startActivityForResult(new Intent(this, IndustrySelectActivity.class), REQUEST_INDUSTRY);
                break;
            case R.id.save:
                showWaitDialog("正在保存...");
                // Reassigns subscription, so onDestroy then cancels only this save. The arguments
                // go in the order name, gender, birthday, tag, industry, profession, then null,
                // which must match updateUser's parameters; empty fields are sent as "".
                subscription = Network.newUserApi().updateUser(nameEdit.getText().toString(), genderEdit.getText().toString(),
                        birthdayEdit.getText().toString(), tagEdit.getText().toString(), industryText.getText().toString(),
                        professionEdit.getText().toString(), null)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(updateObserver);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a cancelled picker, leaves the industry text
        // unchanged, and data is only read on RESULT_OK.
        if (requestCode == REQUEST_INDUSTRY && resultCode == RESULT_OK) {
            industryText.setText(data.getStringExtra(IndustrySelectActivity.EXTRA_INDUSTRY_NAME));
        }
    }

    /**
     * The response is a bare UserInfoBean with no code to check, so any emitted user fills the
     * form.
     */
    private Observer<UserInfoBean> userObserver = new Observer<UserInfoBean>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Loading passes false here, where saving passes true.
            ErrorHandler.handleActivityError(UpdateMyInfo.this, e, false);
        }

        @Override
        public void onNext(UserInfoBean user) {
            // Overwrites anything typed before the load returned.
            nameEdit.setText(user.name);
            genderEdit.setText(user.gender);
            birthdayEdit.setText(user.birthday);
            industryText.setText(user.industry);
            professionEdit.setText(user.professional);
            tagEdit.setText(user.tag);
        }
    };

    private Observer<BaseBean> updateObserver = new Observer<BaseBean>() {
        @Override
        public void onCompleted() {
            // Either onCompleted or onError ends the save stream, so the dialog is hidden in both.
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(UpdateMyInfo.this, e, true);
        }

        @Override
        public void onNext(BaseBean response) {
            if (response.code == 100) {
                showShortToast("保存成功");
                // RESULT_OK is returned only after a successful save; a failed save keeps the page
                // open with the typed values.
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(response.msg)) {
                showShortToast(response.msg);
            }
        }
    };

    @Override
    public String getPageName() {
        return "UpdateMyInfo";
    }
}
