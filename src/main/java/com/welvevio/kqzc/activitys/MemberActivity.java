/*
 * Lets a user pick one of five server-generated member numbers, an amount and a referrer number,
 * then asks the server to join a team and, on success, opens PayActivity with those choices.
 * loadData and the switch button fetch five numbers through memberNumObserver. Tapping a row
 * toggles a single selection held in selectedIndex and numberSelected, and the credit button sends
 * the chosen number and referrer through joinObserver. A successful result from PayActivity ends
 * this screen with RESULT_OK.
 */
package com.welvevio.kqzc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.MemberNumData;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberActivity extends BaseActivity implements TextWatcher {

  /**
   * Request code for PayActivity; onActivityResult acts only on this code together with RESULT_OK.
   */
  private static final int REQUEST_PAY = 1;

  @BindView(R.id.parentNo)
  EditText parentNo;
  @BindView(R.id.img1)
  ImageView img1;
  @BindView(R.id.no1)
  TextView no1;
  @BindView(R.id.no2)
  TextView no2;
  @BindView(R.id.img2)
  ImageView img2;
  @BindView(R.id.no3)
  TextView no3;
  @BindView(R.id.img3)
  ImageView img3;
  @BindView(R.id.no4)
  TextView no4;
  @BindView(R.id.img4)
  ImageView img4;
  @BindView(R.id.no5)
  TextView no5;
  @BindView(R.id.img5)
  ImageView img5;
  @BindView(R.id.switchNo)
  TextView switchNo;
  @BindView(R.id.money_998)
  TextView money998;
  @BindView(R.id.money_198)
  TextView money198;
  @BindView(R.id.selectedMoneys)
  View selectedMoneys;

  /**
   * The five numbers from the last successful fetch, index-aligned with checkImages and
   * numberTexts; null until the first fetch succeeds.
   */
  private String[] memberNos;
  private ImageView[] checkImages;
  private TextView[] numberTexts;
  /**
   * -1 means no row is chosen. selectNumber always sets this and numberSelected together, so
   * numberSelected is true exactly when this holds 0 to 4.
   */
  private int selectedIndex = -1;
  private boolean numberSelected = false;
  /**
   * Amount passed to PayActivity: 998 or 480 from the two buttons, or the intent's money extra
   * when from is 0.
   */
  private float selectedMoney;
  /**
   * Read from the from extra; a value of 0 hides the amount buttons and fixes the amount from the
   * intent.
   */
  private int fromSource = -1;

  private Observer<MemberNumData> memberNumObserver = new Observer<MemberNumData>() {
    @Override
    public void onNext(MemberNumData memberNumData) {
      handleMemberNumData(memberNumData);
    }

    @Override
    public void onCompleted() {
      // The wait dialog is closed here on completion; the error path is left to ErrorHandler.
      hideWaitDialog();
    }

    @Override
    public void onError(Throwable e) {
      ErrorHandler.handleActivityError(MemberActivity.this, e, false);
    }

    // Code 1000 means success. datas must hold at least five entries, or get(i) throws. An rno of
    // "n/a" (case ignored) clears and locks the referrer field.
    public void handleMemberNumData(MemberNumData memberNumData) {
      if (memberNumData.code == 1000) {
        memberNos = new String[5];
        for (int i = 0; i < 5; i++) {
          memberNos[i] = memberNumData.datas.get(i).no;
        }
        if (memberNumData.data != null && !TextUtils.isEmpty(memberNumData.data.rno) && memberNumData.data.rno.equalsIgnoreCase("n/a")) {
          parentNo.setHint("无法修改推荐人");
          parentNo.setText("");
          parentNo.setEnabled(false);
        } else if (parentNo.length() == 0 && memberNumData.data != null && !TextUtils.isEmpty(memberNumData.data.rno)) {
          parentNo.setText(memberNumData.data.rno);
          parentNo.setEnabled(false);
        }
        showMemberNumbers();
      } else if (!TextUtils.isEmpty(memberNumData.msg)) {
        showShortToast(memberNumData.msg);
      }
    }
  };
  private Observer<BaseBean> joinObserver = new Observer<BaseBean>() {
    @Override
    public void onNext(BaseBean baseBean) {
      handleJoinResult(baseBean);
    }

    @Override
    public void onCompleted() {
      hideWaitDialog();
    }

    @Override
    public void onError(Throwable e) {
      ErrorHandler.handleActivityError(MemberActivity.this, e, false);
    }

    public void handleJoinResult(BaseBean bean) {
      // This call reports success with code 100, unlike the 1000 used by the number fetch.
      if (bean.code == 100) {
        Intent intent = new Intent(MemberActivity.this, PayActivity.class);
        intent.putExtra("MONEY_NUM", selectedMoney);
        // selectedIndex is at least 0 here because requestJoinTeam only subscribes when
        // numberSelected is true.
        intent.putExtra("MEMBERNO", memberNos[selectedIndex]);
        intent.putExtra("REFERRER_NO", parentNo.getText().toString());
        intent.putExtra("action", "Join");
        startActivityForResult(intent, REQUEST_PAY);
      } else if (!TextUtils.isEmpty(bean.msg)) {
        showShortToast(bean.msg);
      }
    }
  };

  @Override
  public String getPageName() {
    return "MemberActivity";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_member;
  }

  @Override
  protected void initTitleBar() {
    showBackButton();
    setTitleText("客户升级");
  }

  @Override
  protected void initViews() {
    parentNo.setText(getIntent().getStringExtra("vipNum"));
    parentNo.setSelection(parentNo.getText().length());

    // The default amount is 998 with its button highlighted; a from value of 0 below overrides the
    // amount and hides both buttons.
    selectedMoney = 998;
    money998.setSelected(true);
    money198.setSelected(false);

    // Order matters: index i in both arrays matches rl_no(i+1) in onClick and memberNos[i].
    checkImages = new ImageView[] {img1, img2  , img3 , img4 , img5};
    numberTexts = new TextView[] {no1, no2, no3, no4, no5};
    fromSource = getIntent().getIntExtra("from", -1);
    if (fromSource == 0) {
      selectedMoneys.setVisibility(View.GONE);
      // Without a money extra this yields 0.
      selectedMoney = getIntent().getFloatExtra("money", 0);
    }
  }

  @Override
  protected void loadData() {
    requestMemberNumbers();
  }

  @OnClick({R.id.rl_no1, R.id.rl_no2, R.id.rl_no3, R.id.rl_no4, R.id.rl_no5, R.id.switchNo,
      R.id.money_998, R.id.money_198, R.id.credit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_no1:
        selectNumber(0);
        break;
      case R.id.rl_no2:
        selectNumber(1);
        break;
      case R.id.rl_no3:
        selectNumber(2);
        break;
      case R.id.rl_no4:
        selectNumber(3);
        break;
      case R.id.rl_no5:
        selectNumber(4);
        break;
      case R.id.switchNo:
        requestMemberNumbers();
        break;
      case R.id.money_998:
        selectedMoney = 998;
        money198.setSelected(false);
        money998.setSelected(true);
        break;
      case R.id.money_198:
        selectedMoney = 480;
        money198.setSelected(true);
        money998.setSelected(false);
        break;
      case R.id.credit:
        requestJoinTeam();
        break;
    }
  }

  private void requestJoinTeam() {
    String referrerNo = parentNo.getText().toString();

    // Nothing is sent unless a row is selected; the referrer may be empty and is sent as it
    // stands.
    if (!numberSelected) {
      showLongToast("请选择您的推荐号");
    } else {
      showWaitDialog("正在加入团队...").setCancelable(false);
      // Network work runs on the io scheduler and results arrive on the main thread, where the
      // observer touches views. The subscription is kept in the shared field, replacing the
      // previous reference.
      subscription = Network.newUserApi().joinTeam(memberNos[selectedIndex], referrerNo)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(joinObserver);
    }
  }

  private void selectNumber(int index) {
    // Tapping the selected row again clears it and re-enables switchNo. Tapping another row hides
    // all five checks before showing the new one, so at most one check is visible.
    if (selectedIndex == index) {
      checkImages[index].setVisibility(View.GONE);
      selectedIndex = -1;
      numberSelected = false;
      switchNo.setTextColor(Color.parseColor("#ffcd64"));
      switchNo.setEnabled(true);
    } else {
      for (int i = 0; i < 5; i++) {
        checkImages[i].setVisibility(View.GONE);
      }
      selectedIndex = index;
      checkImages[selectedIndex].setVisibility(View.VISIBLE);
      numberSelected = true;
      switchNo.setTextColor(Color.parseColor("#999999"));
      // switchNo is disabled while a row is chosen, so a refetch cannot replace memberNos under
      // selectedIndex.
      switchNo.setEnabled(false);
    }
  }

  private void requestMemberNumbers() {
    showWaitDialog("正在生成推荐编号...").setCancelable(false);
    // Asks for 5 numbers, matching the fixed loop bound of 5 in handleMemberNumData and
    // showMemberNumbers.
    subscription = Network.newUserApi().getRandomTeamMemberNum(5)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(memberNumObserver);
  }

  private void showMemberNumbers() {
    for (int i = 0; i < 5; i++) {
      numberTexts[i].setText(memberNos[i]);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // Insert a dot after the first two characters; drop a trailing dot on longer input
    if (parentNo.length() == 2) {
      // Appending fires onTextChanged again with length 3, which matches neither branch, so there
      // is no loop. Typing "12" becomes "12.".
      parentNo.append(".");
    }
    if (parentNo.length() >= 4 && parentNo.getText().toString().substring(parentNo.length() - 1).equals(".")) {
      // Example: "12.3." has length 5 and ends in a dot, so it becomes "12.3". The nested callback
      // then sees length 4 with no trailing dot and stops.
      parentNo.getText().delete(parentNo.length() - 1, parentNo.length());
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful payment for the join request passes RESULT_OK to this screen's caller and
    // closes the screen.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }
}
