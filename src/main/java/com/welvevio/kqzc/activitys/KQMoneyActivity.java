/*
 * Shows the user's coin balance and lets them withdraw a typed amount. loadData queries the
 * balance through Network.newUserApi() on the io scheduler, and moneyObserver writes the total and
 * the withdrawable counts into two TextViews on the main thread. requestWithdrawal checks the
 * EditText and sends withdrawKqCoin, and withdrawObserver reloads the balance after a success
 * response. Three rows and a click on R.id.title_complete open HtmlActivity with a page URL taken
 * from the application's global data. Both observers hide the wait dialog that the request showed,
 * whether the call completes or fails.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.KQMoneyBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.TDevice;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的克穷币页面
 */

public class KQMoneyActivity extends BaseActivity implements TextWatcher {

  @BindView(R.id.income_details_ll) LinearLayout incomeDetailsLl;

  @BindView(R.id.kq_money_tv) TextView kqMoneyTv;

  @BindView(R.id.withdrawal_money_tv) TextView withdrawalMoneyTv;

  @BindView(R.id.input_money_et) EditText inputMoneyEt;

  @BindView(R.id.input_money_rl) RelativeLayout inputMoneyRl;

  @BindView(R.id.withdrawal_record_ll) LinearLayout withdrawalRecordLl;

  @BindView(R.id.withdrawal_rules_ll) LinearLayout withdrawalRulesLl;

  @BindView(R.id.withdrawal_btn) Button withdrawalBtn;
  /**
   * Code 100 is the only response treated as success here; any other code logs the code and shows
   * the server's msg when it is not empty.
   */
  private Observer<BaseBean> withdrawObserver = new Observer<BaseBean>() {
    @Override public void onNext(BaseBean baseBean) {
      handleWithdrawResult(baseBean);
    }

    @Override public void onCompleted() {
      hideWaitDialog();
    }

    @Override public void onError(Throwable e) {
      hideWaitDialog();
      ErrorHandler.handleActivityError(KQMoneyActivity.this, e, true);
    }

    public void handleWithdrawResult(BaseBean baseBean) {
      if (baseBean.code == 100) {
        showShortToast("提现成功");
        // After a successful withdrawal the balance is queried again, so both figures show the new
        // amounts.
        loadData();
        return;
      }

      LogUtils.debugByObject(this, baseBean.code + "");
      if (!TextUtils.isEmpty(baseBean.msg)) showShortToast(baseBean.msg);
    }
  };
  /**
   * total_coin fills the main figure and coin fills the withdrawable line; any code other than 100
   * leaves the previous figures on screen.
   */
  private Observer<BaseBean<KQMoneyBean>> moneyObserver =
      new Observer<BaseBean<KQMoneyBean>>() {

        @Override public void onNext(BaseBean<KQMoneyBean> kqMoneyBeanBaseBean) {
          handleMoneyResult(kqMoneyBeanBaseBean);
        }

        @Override public void onCompleted() {
          hideWaitDialog();
        }

        @Override public void onError(Throwable e) {
          hideWaitDialog();
          ErrorHandler.handleActivityError(KQMoneyActivity.this, e, true);
        }

        public void handleMoneyResult(BaseBean<KQMoneyBean> kqMoneyBeanBaseBean) {
          if (kqMoneyBeanBaseBean.code == 100) {
            kqMoneyTv.setText(String.valueOf(kqMoneyBeanBaseBean.data.total_coin));
            withdrawalMoneyTv.setText("可提现：" + String.valueOf(kqMoneyBeanBaseBean.data.coin));
            return;
          }

          LogUtils.debugByObject(KQMoneyActivity.this, kqMoneyBeanBaseBean.code + "");
          if (!TextUtils.isEmpty(kqMoneyBeanBaseBean.msg)) {
            showShortToast(kqMoneyBeanBaseBean.msg);
          }
        }
      };

  private String title;

  @Override protected int getLayoutId() {
    return R.layout.activity_kqmoney;
  }

  @Override protected void initTitleBar() {
    // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null like
    // an empty string, so both cases fall back to the default title.
    title = getIntent().getStringExtra("TITLE_NAME");
    if (TextUtils.isEmpty(title)) {
      title = "我的克穷币";
    }

    showBackButton();
    setTitleText(title);

    // The complete button is relabelled as the bank-card entry; its click reaches onClick as
    // R.id.title_complete and opens bank_page.
    setCompleteText("绑定银行卡");
    showCompleteButton();
  }

  @Override protected void initViews() {

  }

  @Override protected void loadData() {
    // The dialog is made non-cancelable, so it stays up until moneyObserver hides it in
    // onCompleted or onError.
    showWaitDialog("正在查询克穷币...").setCancelable(false);
    subscription = Network.newUserApi()
        .getKqCoinBalance()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(moneyObserver);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable editable) {

  }

  @Override public String getPageName() {
    return "KQMoneyActivity";
  }

  @OnClick({
      R.id.income_details_ll, R.id.withdrawal_record_ll, R.id.withdrawal_rules_ll,
      R.id.withdrawal_btn, R.id.title_complete
  })
  public void onClick(View view) {
    // Every page link needs MyApplication's global data; when it is null the click does nothing
    // and shows no message.
    switch (view.getId()) {
      case R.id.income_details_ll:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().in_page));
        }
        break;
      case R.id.withdrawal_record_ll:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().out_page));
        }
        break;
      case R.id.withdrawal_rules_ll:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().withdraw_rule_page));
        }
        break;
      case R.id.withdrawal_btn:
        requestWithdrawal();
        break;
      case R.id.title_complete:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().bank_page));
        }
        break;
    }
  }

  /**
   * This method validates the typed amount and sends the withdraw request; the
   * result arrives in withdrawObserver on the main thread.
   */
  private void requestWithdrawal() {
    // The keyboard is hidden first, so it closes even when validation fails and the method returns
    // early.
    TDevice.hideSoftKeyboard(getWindow().getDecorView());

    // Trimming first means input made only of spaces counts as empty.
    if (TextUtils.isEmpty(inputMoneyEt.getText().toString().trim())) {
      showShortToast("请输入金额");
      return;
    }

    // Text that is not a number, such as "." or "1.2.3", gets the same toast as empty input.
    Float withdrawalAmount;
    try {
      withdrawalAmount = Float.valueOf(inputMoneyEt.getText().toString().trim());
    } catch (NumberFormatException e) {
      showShortToast("请输入金额");
      return;
    }
    // The comparison unboxes the Float, so "0", "0.0" and "00" all parse to 0.0 and stop here.
    if (withdrawalAmount == 0) {
      showShortToast("请输入提现个数");
      return;
    }

    // The new subscription is stored in the inherited subscription field, replacing the reference
    // held by the balance query.
    showWaitDialog("正在提现...").setCancelable(false);
    subscription = Network.newUserApi()
        .withdrawKqCoin(withdrawalAmount)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(withdrawObserver);
  }
}
