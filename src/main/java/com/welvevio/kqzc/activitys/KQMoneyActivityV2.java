/*
 * Shows a breakdown of the user's coin income, with overall totals and the week_ figures, and lets
 * them withdraw part of the withdrawable amount. loadData fetches the balance, and queryObserver
 * passes a code-100 response to showMoneyInfo, which fills nine TextViews and keeps the bean in
 * moneyInfo. requestWithdrawal later reads moneyInfo.coin as its upper limit. After a successful
 * withdrawal, withdrawObserver clears the input and calls loadData, so the figures and the limit
 * are refreshed. The income rows open HtmlActivity with in_page plus query parameters, and the
 * title bar's complete button opens bank_page.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.KQMoneyBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KQMoneyActivityV2 extends BaseActivity {

  @BindView(R.id.all_income) TextView allIncome;
  @BindView(R.id.car_income) TextView carIncome;
  @BindView(R.id.recommend_income) TextView recommendIncome;
  @BindView(R.id.team_income) TextView teamIncome;
  @BindView(R.id.this_week_withdrawals) TextView thisWeekWithdrawals;
  @BindView(R.id.inputMoney) EditText inputMoney;
  @BindView(R.id.lastweek_income) TextView lastweekIncome;
  @BindView(R.id.lastweek_car_income) TextView lastweekCarIncome;
  @BindView(R.id.lastweek_recommend_income) TextView lastweekRecommendIncome;
  @BindView(R.id.lastweek_team_income) TextView lastweekTeamIncome;
  /**
   * A response with a code other than 100 keeps the previous figures and moneyInfo, and only shows
   * msg when it is not empty.
   */
  private Observer<BaseBean<KQMoneyBean>> queryObserver =
      new Observer<BaseBean<KQMoneyBean>>() {

        @Override public void onNext(BaseBean<KQMoneyBean> kqMoneyBeanBaseBean) {
          handleQueryResult(kqMoneyBeanBaseBean);
        }

        @Override public void onCompleted() {
          hideWaitDialog();
        }

        @Override public void onError(Throwable e) {
          hideWaitDialog();
          ErrorHandler.handleActivityError(KQMoneyActivityV2.this, e, true);
        }

        public void handleQueryResult(BaseBean<KQMoneyBean> kqMoneyBeanBaseBean) {
          if (kqMoneyBeanBaseBean.code == 100) {
            showMoneyInfo(kqMoneyBeanBaseBean.data);
            return;
          }

          if (!TextUtils.isEmpty(kqMoneyBeanBaseBean.msg)) {
            showShortToast(kqMoneyBeanBaseBean.msg);
          }
        }
      };

  private Observer<BaseBean> withdrawObserver = new Observer<BaseBean>() {
    @Override public void onNext(BaseBean baseBean) {
      handleWithdrawResult(baseBean);
    }

    @Override public void onCompleted() {
      hideWaitDialog();
    }

    @Override public void onError(Throwable e) {
      hideWaitDialog();
      ErrorHandler.handleActivityError(KQMoneyActivityV2.this, e, true);
    }

    // Success clears the typed amount and reloads the balance, which also refreshes moneyInfo and
    // with it the limit used by the next withdrawal.
    public void handleWithdrawResult(BaseBean baseBean) {
      if (baseBean.code == 100) {
        showLongToast("提现成功");
        inputMoney.setText("");
        // 刷新数据
        loadData();
        return;
      }

      if (!TextUtils.isEmpty(baseBean.msg)) {
        showShortToast(baseBean.msg);
      }
    }
  };
  /**
   * Holds the last balance bean shown; it is null until the first successful query, and
   * requestWithdrawal skips its upper-limit check while it is null.
   */
  private KQMoneyBean moneyInfo;

  @Override public String getPageName() {
    return "KQMoneyActivityV2";
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_kqmoney_v2;
  }

  @Override protected void initTitleBar() {
    setTitleText("我的克穷币");
    showBackButton();

    setCompleteText("绑定银行卡");
    showCompleteButton();
  }

  @Override protected void initViews() {
    // The hint gets its own size through a span covering its whole length, so only the hint is
    // drawn at 12 and typed text keeps the EditText's size.
    SpannableStringBuilder inputMoneyHint =
        new SpannableStringBuilder("每次提现扣除一元手续费");

    // new一个AbsoluteSizeSpan对象来设置字体大小
    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
    // The true flag on AbsoluteSizeSpan makes 12 a dip value, so the hint size scales with screen
    // density.
    inputMoneyHint.setSpan(ass, 0, "每次提现扣除一元手续费".length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    inputMoney.setHint(inputMoneyHint);
  }

  @Override protected void loadData() {
    showWaitDialog("正在查询克穷币...").setCancelable(false);
    subscription = Network.newUserApi()
        .getKqCoinBalance()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryObserver);
  }

  /**
   * super.complete(v) runs first; after it, a missing globalData shows a restart hint instead of
   * opening the bank-card page.
   */
  @Override public void complete(View v) {
    super.complete(v);

    if (MyApplication.globalData == null) {
      showLongToast("因缓存数据被清除，所以请重启APP后重试");
      return;
    }
    startActivity(new Intent(KQMoneyActivityV2.this, HtmlActivity.class).putExtra("url",
        MyApplication.globalData.bank_page));
  }

  @OnClick({
      R.id.withdrawal_record_ll, R.id.withdrawal_rules_ll, R.id.withdrawal_btn,
      R.id.recommend_income, R.id.team_income, R.id.lastweek_recommend_income_rl,
      R.id.lastweek_team_income_rl
  })
  public void onClick(View view) {
    // Each link needs the global data; when it is null these clicks do nothing, unlike complete,
    // which shows a toast.
    switch (view.getId()) {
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
      // The four income links share in_page and differ only in the query: week=false for the
      // overall totals, week=true for the last-week rows, type=Award for the recommendation award
      // and type=Income for team income. For example, the last-week team row opens in_page +
      // "?week=true&type=Income".
      case R.id.recommend_income:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().in_page + "?week=false&type=Award"));
        }
        break;
      case R.id.team_income:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().in_page + "?week=false&type=Income"));
        }
        break;
      case R.id.lastweek_recommend_income_rl:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().in_page + "?week=true&type=Award"));
        }
        break;
      case R.id.lastweek_team_income_rl:
        if (MyApplication.getGlobalData() != null) {
          startActivity(new Intent(this, HtmlActivity.class).putExtra("url",
              MyApplication.getGlobalData().in_page + "?week=true&type=Income"));
        }
        break;
    }
  }

  /**
   * Each value is joined to a string before setText, so it goes through the CharSequence overload;
   * the four totals put a label line above the number.
   */
  private void showMoneyInfo(KQMoneyBean info) {
    this.moneyInfo = info;
    allIncome.setText("总收入:" + info.total_all);
    carIncome.setText("跑车收入\n" + info.total_in);
    recommendIncome.setText("推荐奖\n" + info.total_award);
    teamIncome.setText("团队管理奖\n" + info.total_income);
    thisWeekWithdrawals.setText(info.coin + "");
    lastweekIncome.setText(info.week_all + "");
    lastweekCarIncome.setText(info.week_in + "");
    lastweekRecommendIncome.setText(info.week_award + "");
    lastweekTeamIncome.setText(info.week_income + "");
  }

  /**
   * This method validates the amount and sends the withdraw request, with checks
   * for empty, badly formatted, zero and over-balance amounts, in that order.
   */
  private void requestWithdrawal() {
    TDevice.hideSoftKeyboard(getWindow().getDecorView());

    if (TextUtils.isEmpty(inputMoney.getText().toString().trim())) {
      showShortToast("请输入金额");
      return;
    }

    // StringUtils.isMoneyNum decides which formats are accepted; input that fails it gets a
    // different toast from empty input, and only text that passes reaches Float.valueOf below.
    if (!StringUtils.isMoneyNum(inputMoney.getText().toString().trim())) {
      showShortToast("请正确输入金额");
      return;
    }

    float withdrawalAmount = Float.valueOf(inputMoney.getText().toString().trim());
    if (withdrawalAmount == 0) {
      showShortToast("请输入提现个数");
      return;
    }

    // With coin 30, typing 50 stops here, while 30 passes because the check is strictly greater
    // than.
    if (moneyInfo != null && withdrawalAmount > moneyInfo.coin) {
      showShortToast("超出最大提现值");
      return;
    }

    showWaitDialog("正在提现...").setCancelable(false);
    // The primitive amount is boxed again for withdrawKqCoin, and the new subscription takes over
    // the inherited subscription field.
    subscription = Network.newUserApi()
        .withdrawKqCoin(Float.valueOf(withdrawalAmount))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(withdrawObserver);
  }
}
