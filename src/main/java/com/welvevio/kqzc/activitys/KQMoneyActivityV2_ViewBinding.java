/*
 * Connects KQMoneyActivityV2's view fields and click handling to a layout root. The constructor
 * looks up each required view by id and casts it into the activity's field. For the seven
 * clickable ids it also sets a DebouncingOnClickListener that forwards to the activity's onClick,
 * and keeps the view in a private field. unbind reverses this: it nulls the activity's view
 * fields, detaches every stored listener and finally drops the target, so it may be called only
 * once per binding.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class KQMoneyActivityV2_ViewBinding<T extends KQMoneyActivityV2> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here because unbind needs them to remove listeners;
   * withdrawal_record_ll and the other ids bound only for clicks have no activity field to reach
   * them through.
   */
  private View recommendIncomeView;

  private View teamIncomeView;

  private View withdrawalRecordView;

  private View withdrawalRulesView;

  private View withdrawalBtnView;

  private View lastweekRecommendIncomeView;

  private View lastweekTeamIncomeView;

  @UiThread
  public KQMoneyActivityV2_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and the description string names
    // the field or method in that error.
    View view;
    target.allIncome = Utils.findRequiredViewAsType(source, R.id.all_income, "field 'allIncome'", TextView.class);
    target.carIncome = Utils.findRequiredViewAsType(source, R.id.car_income, "field 'carIncome'", TextView.class);
    // recommend_income and team_income are both fields and click targets, so one lookup serves
    // both the cast into the field and the listener.
    view = Utils.findRequiredView(source, R.id.recommend_income, "field 'recommendIncome' and method 'onClick'");
    target.recommendIncome = Utils.castView(view, R.id.recommend_income, "field 'recommendIncome'", TextView.class);
    recommendIncomeView = view;
    // The listener holds the final target and forwards the clicked view, so
    // KQMoneyActivityV2.onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_income, "field 'teamIncome' and method 'onClick'");
    target.teamIncome = Utils.castView(view, R.id.team_income, "field 'teamIncome'", TextView.class);
    teamIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.thisWeekWithdrawals = Utils.findRequiredViewAsType(source, R.id.this_week_withdrawals, "field 'thisWeekWithdrawals'", TextView.class);
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.inputMoney, "field 'inputMoney'", EditText.class);
    target.lastweekIncome = Utils.findRequiredViewAsType(source, R.id.lastweek_income, "field 'lastweekIncome'", TextView.class);
    target.lastweekCarIncome = Utils.findRequiredViewAsType(source, R.id.lastweek_car_income, "field 'lastweekCarIncome'", TextView.class);
    target.lastweekRecommendIncome = Utils.findRequiredViewAsType(source, R.id.lastweek_recommend_income, "field 'lastweekRecommendIncome'", TextView.class);
    target.lastweekTeamIncome = Utils.findRequiredViewAsType(source, R.id.lastweek_team_income, "field 'lastweekTeamIncome'", TextView.class);
    // These ids appear only in onClick's annotation, so the activity receives them solely as
    // clicks.
    view = Utils.findRequiredView(source, R.id.withdrawal_record_ll, "method 'onClick'");
    withdrawalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_rules_ll, "method 'onClick'");
    withdrawalRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_btn, "method 'onClick'");
    withdrawalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastweek_recommend_income_rl, "method 'onClick'");
    lastweekRecommendIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastweek_team_income_rl, "method 'onClick'");
    lastweekTeamIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time fails here, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allIncome = null;
    target.carIncome = null;
    target.recommendIncome = null;
    target.teamIncome = null;
    target.thisWeekWithdrawals = null;
    target.inputMoney = null;
    target.lastweekIncome = null;
    target.lastweekCarIncome = null;
    target.lastweekRecommendIncome = null;
    target.lastweekTeamIncome = null;

    // Removing each listener drops its reference to target, so the views no longer reach the
    // activity after unbind.
    recommendIncomeView.setOnClickListener(null);
    recommendIncomeView = null;
    teamIncomeView.setOnClickListener(null);
    teamIncomeView = null;
    withdrawalRecordView.setOnClickListener(null);
    withdrawalRecordView = null;
    withdrawalRulesView.setOnClickListener(null);
    withdrawalRulesView = null;
    withdrawalBtnView.setOnClickListener(null);
    withdrawalBtnView = null;
    lastweekRecommendIncomeView.setOnClickListener(null);
    lastweekRecommendIncomeView = null;
    lastweekTeamIncomeView.setOnClickListener(null);
    lastweekTeamIncomeView = null;

    // Cleared last, so the null check above detects a repeat call only after all fields have been
    // released.
    this.target = null;
  }
}
