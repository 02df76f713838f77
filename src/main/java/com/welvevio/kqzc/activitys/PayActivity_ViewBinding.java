/*
 * Binds PayActivity's four marker ImageViews into its fields and routes clicks on the four channel
 * rows and the pay button to target.onClick through DebouncingOnClickListener. Each clicked view
 * is kept in its own field so unbind can detach exactly those listeners, and unbind nulls the
 * target's view fields and refuses a second call.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  private View view2131755318;

  private View view2131755320;

  private View view2131755322;

  private View view2131755324;

  private View view2131755326;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alipaySelected = Utils.findRequiredViewAsType(source, R.id.alipay_selected, "field 'alipaySelected'", ImageView.class);
    target.wxpaySelected = Utils.findRequiredViewAsType(source, R.id.wxpay_selected, "field 'wxpaySelected'", ImageView.class);
    target.cupsSelected = Utils.findRequiredViewAsType(source, R.id.cupspay_selected, "field 'cupsSelected'", ImageView.class);
    target.zhPaySelected = Utils.findRequiredViewAsType(source, R.id.zhpay_selected, "field 'zhPaySelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onClick'");
    view2131755318 = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, which keeps a quick double tap on pay from creating two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay, "method 'onClick'");
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cupspay, "method 'onClick'");
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhpay, "method 'onClick'");
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alipaySelected = null;
    target.wxpaySelected = null;
    target.cupsSelected = null;
    target.zhPaySelected = null;

    // Each listener holds target, so clearing them lets the activity be released even if the views
    // are kept.
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;

    this.target = null;
  }
}
