/*
 * Binds PurseActivity's three balance TextViews into its fields and routes clicks on the four
 * wallet rows to target.onClick through DebouncingOnClickListener. Each clicked view is kept in
 * its own field so unbind can remove exactly those listeners. unbind nulls the target's view
 * fields and its own references, and refuses a second call.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class PurseActivity_ViewBinding<T extends PurseActivity> implements Unbinder {
  protected T target;

  private View view2131755328;

  private View view2131755332;

  private View view2131755336;

  private View view2131755339;

  @UiThread
  public PurseActivity_ViewBinding(final T target, View source) {
    // findRequiredViewAsType and findRequiredView throw when an id is missing from the layout or
    // has another view type, so the layout must contain all seven ids.
    this.target = target;

    View view;
    target.chuxingbi = Utils.findRequiredViewAsType(source, R.id.chuxingbi, "field 'chuxingbi'", TextView.class);
    target.keqiongbi = Utils.findRequiredViewAsType(source, R.id.keqiongbi, "field 'keqiongbi'", TextView.class);
    target.youhuiquan = Utils.findRequiredViewAsType(source, R.id.youhuiquan, "field 'youhuiquan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_travel_rl, "method 'onClick'");
    view2131755328 = view;
    // A click arriving before the previous click's reset has run is ignored, so a double tap does
    // not open the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_keqiong_rl, "method 'onClick'");
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_ticket_rl, "method 'onClick'");
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_keqiong_red, "method 'onClick'");
    view2131755339 = view;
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chuxingbi = null;
    target.keqiongbi = null;
    target.youhuiquan = null;

    // Listeners hold target, so they are removed before the view references are dropped.
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;

    this.target = null;
  }
}
