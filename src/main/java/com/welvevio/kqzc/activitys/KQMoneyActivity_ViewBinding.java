/*
 * Wires the money screen's views into a KQMoneyActivity and sends clicks on five of them to the
 * activity's single onClick method, then undoes that wiring in unbind. The constructor looks up
 * each required view in source, casts it to its widget type and stores it in the target's field.
 * The five clickable views are also kept here so unbind can detach their listeners. unbind is
 * meant to run once: it clears target, so a second call throws.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class KQMoneyActivity_ViewBinding<T extends KQMoneyActivity> implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and a later unbind uses that null to
   * detect the repeated call.
   */
  protected T target;

  private View incomeDetailsView;

  private View withdrawalRecordView;

  private View withdrawalRulesView;

  private View withdrawalBtnView;

  /**
   * title_complete has no field on the target, so this is the only reference unbind can use to
   * remove its click listener.
   */
  private View titleCompleteView;

  @UiThread
  public KQMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These four views are only stored in fields and get no click handler.
    target.kqMoneyTv = Utils.findRequiredViewAsType(source, R.id.kq_money_tv, "field 'kqMoneyTv'", TextView.class);
    target.withdrawalMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_money_tv, "field 'withdrawalMoneyTv'", TextView.class);
    target.inputMoneyEt = Utils.findRequiredViewAsType(source, R.id.input_money_et, "field 'inputMoneyEt'", EditText.class);
    target.inputMoneyRl = Utils.findRequiredViewAsType(source, R.id.input_money_rl, "field 'inputMoneyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.income_details_ll, "field 'incomeDetailsLl' and method 'onClick'");
    target.incomeDetailsLl = Utils.castView(view, R.id.income_details_ll, "field 'incomeDetailsLl'", LinearLayout.class);
    incomeDetailsView = view;
    // Every clickable view forwards to the same target.onClick, so that method has to tell the
    // views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_record_ll, "field 'withdrawalRecordLl' and method 'onClick'");
    target.withdrawalRecordLl = Utils.castView(view, R.id.withdrawal_record_ll, "field 'withdrawalRecordLl'", LinearLayout.class);
    withdrawalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_rules_ll, "field 'withdrawalRulesLl' and method 'onClick'");
    target.withdrawalRulesLl = Utils.castView(view, R.id.withdrawal_rules_ll, "field 'withdrawalRulesLl'", LinearLayout.class);
    withdrawalRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_btn, "field 'withdrawalBtn' and method 'onClick'");
    target.withdrawalBtn = Utils.castView(view, R.id.withdrawal_btn, "field 'withdrawalBtn'", Button.class);
    withdrawalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for clicks only, so unbind clears its listener but sets no target field for it.
    view = Utils.findRequiredView(source, R.id.title_complete, "method 'onClick'");
    titleCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.kqMoneyTv = null;
    target.withdrawalMoneyTv = null;
    target.inputMoneyEt = null;
    target.inputMoneyRl = null;
    target.incomeDetailsLl = null;
    target.withdrawalRecordLl = null;
    target.withdrawalRulesLl = null;
    target.withdrawalBtn = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // holding the activity after unbind.
    incomeDetailsView.setOnClickListener(null);
    incomeDetailsView = null;
    withdrawalRecordView.setOnClickListener(null);
    withdrawalRecordView = null;
    withdrawalRulesView.setOnClickListener(null);
    withdrawalRulesView = null;
    withdrawalBtnView.setOnClickListener(null);
    withdrawalBtnView = null;
    titleCompleteView.setOnClickListener(null);
    titleCompleteView = null;

    // Cleared last, so that a repeated unbind call hits the guard above.
    this.target = null;
  }
}
