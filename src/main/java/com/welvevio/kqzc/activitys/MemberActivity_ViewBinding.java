/*
 * Binds MemberActivity's views from its inflated layout into the activity's fields and sends
 * clicks on nine views to its one onClick(View), which tells them apart by id. The constructor
 * runs on the UI thread once the layout exists, and a missing id or a view of another class throws
 * at once. unbind nulls the fifteen fields, detaches the nine listeners and leaves target null, so
 * a second call throws.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

/**
 * The private view fields keep each clicked view, including the six click-only ones the activity
 * has no field for, so unbind can detach them.
 */
public class MemberActivity_ViewBinding<T extends MemberActivity> implements Unbinder {
  protected T target;

  private View viewSwitchNo;

  private View viewMoney998;

  private View viewMoney198;

  private View viewRlNo1;

  private View viewRlNo2;

  private View viewRlNo3;

  private View viewRlNo4;

  private View viewRlNo5;

  private View viewCredit;

  /**
   * parentNo and the five number and check views need no listener, so each is found and cast in
   * one step.
   */
  @UiThread
  public MemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.parentNo = Utils.findRequiredViewAsType(source, R.id.parentNo, "field 'parentNo'", EditText.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.no1 = Utils.findRequiredViewAsType(source, R.id.no1, "field 'no1'", TextView.class);
    target.no2 = Utils.findRequiredViewAsType(source, R.id.no2, "field 'no2'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.no3 = Utils.findRequiredViewAsType(source, R.id.no3, "field 'no3'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.no4 = Utils.findRequiredViewAsType(source, R.id.no4, "field 'no4'", TextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.no5 = Utils.findRequiredViewAsType(source, R.id.no5, "field 'no5'", TextView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.switchNo, "field 'switchNo' and method 'onClick'");
    target.switchNo = Utils.castView(view, R.id.switchNo, "field 'switchNo'", TextView.class);
    viewSwitchNo = view;
    // The debounced listener ignores clicks that arrive before the main thread re-enables it, so a
    // double tap on switchNo fires a single refetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_998, "field 'money998' and method 'onClick'");
    target.money998 = Utils.castView(view, R.id.money_998, "field 'money998'", TextView.class);
    viewMoney998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_198, "field 'money198' and method 'onClick'");
    target.money198 = Utils.castView(view, R.id.money_198, "field 'money198'", TextView.class);
    viewMoney198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, matching its View field type; the activity only changes
    // its visibility.
    target.selectedMoneys = Utils.findRequiredView(source, R.id.selectedMoneys, "field 'selectedMoneys'");
    // rl_no1 to rl_no5 and credit are click-only; the activity maps each id to a row index or to
    // the join request.
    view = Utils.findRequiredView(source, R.id.rl_no1, "method 'onClick'");
    viewRlNo1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no2, "method 'onClick'");
    viewRlNo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no3, "method 'onClick'");
    viewRlNo3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no4, "method 'onClick'");
    viewRlNo4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no5, "method 'onClick'");
    viewRlNo5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit, "method 'onClick'");
    viewCredit = view;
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

    target.parentNo = null;
    target.img1 = null;
    target.no1 = null;
    target.no2 = null;
    target.img2 = null;
    target.no3 = null;
    target.img3 = null;
    target.no4 = null;
    target.img4 = null;
    target.no5 = null;
    target.img5 = null;
    target.switchNo = null;
    target.money998 = null;
    target.money198 = null;
    target.selectedMoneys = null;

    // Listeners capture target, so each is removed from its view before the reference is dropped,
    // leaving no path from the views back to the activity.
    viewSwitchNo.setOnClickListener(null);
    viewSwitchNo = null;
    viewMoney998.setOnClickListener(null);
    viewMoney998 = null;
    viewMoney198.setOnClickListener(null);
    viewMoney198 = null;
    viewRlNo1.setOnClickListener(null);
    viewRlNo1 = null;
    viewRlNo2.setOnClickListener(null);
    viewRlNo2 = null;
    viewRlNo3.setOnClickListener(null);
    viewRlNo3 = null;
    viewRlNo4.setOnClickListener(null);
    viewRlNo4 = null;
    viewRlNo5.setOnClickListener(null);
    viewRlNo5 = null;
    viewCredit.setOnClickListener(null);
    viewCredit = null;

    // Clearing target last is what the null check at the top relies on.
    this.target = null;
  }
}
