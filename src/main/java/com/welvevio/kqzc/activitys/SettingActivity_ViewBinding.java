/*
 * Binds the views of SettingActivity's layout into the activity's fields and sends clicks on nine
 * of them to the activity's single onClick method. The constructor takes the inflated root view.
 * For each clickable view it finds the view by id, casts it into the matching target field, keeps
 * the raw View in a private field and attaches a debouncing listener. versionName is only bound
 * and gets no listener. unbind reverses all of this, and a second call to it throws.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

/**
 * APP设置页
 * SettingActivity_ViewBinding
 *
 */

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Stays set until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The raw click views are held here, apart from the target's typed fields, so unbind can still
   * detach each listener after it has nulled the target fields.
   */
  private View driverToJoinView;

  private View faqView;

  private View contactUsView;

  private View userFeedbackView;

  private View userArgeementView;

  private View toAppScoreView;

  private View checkUpdateView;

  private View aboutView;

  private View loggedOutBtnView;

  /**
   * Utils.findRequiredView and castView throw if an id is missing from the layout or has the wrong
   * widget type. The description strings passed to them only appear in those error messages.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.driverToJoin, "field 'driverToJoin' and method 'onClick'");
    target.driverToJoin = Utils.castView(view, R.id.driverToJoin, "field 'driverToJoin'", RelativeLayout.class);
    driverToJoinView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself on a
    // later main-thread pass, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick with the clicked view, so the activity must
        // tell the rows apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "field 'faq' and method 'onClick'");
    target.faq = Utils.castView(view, R.id.faq, "field 'faq'", RelativeLayout.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUs, "field 'contactUs' and method 'onClick'");
    target.contactUs = Utils.castView(view, R.id.contactUs, "field 'contactUs'", RelativeLayout.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userFeedback, "field 'userFeedback' and method 'onClick'");
    target.userFeedback = Utils.castView(view, R.id.userFeedback, "field 'userFeedback'", RelativeLayout.class);
    userFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userArgeement, "field 'userArgeement' and method 'onClick'");
    target.userArgeement = Utils.castView(view, R.id.userArgeement, "field 'userArgeement'", RelativeLayout.class);
    userArgeementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toAppScore, "field 'toAppScore' and method 'onClick'");
    target.toAppScore = Utils.castView(view, R.id.toAppScore, "field 'toAppScore'", RelativeLayout.class);
    toAppScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkUpdate, "field 'checkUpdate' and method 'onClick'");
    target.checkUpdate = Utils.castView(view, R.id.checkUpdate, "field 'checkUpdate'", RelativeLayout.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // versionName has no listener and no stored View, so unbind only has to null its field.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    // The layout id is logged_out_btn while the field is loggedOutBtn; the error descriptions use
    // the field name.
    view = Utils.findRequiredView(source, R.id.logged_out_btn, "field 'loggedOutBtn' and method 'onClick'");
    target.loggedOutBtn = Utils.castView(view, R.id.logged_out_btn, "field 'loggedOutBtn'", Button.class);
    loggedOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once per binding, on the UI thread, before the activity's views are
   * discarded.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from keeping the destroyed view tree alive through
    // them.
    target.driverToJoin = null;
    target.faq = null;
    target.contactUs = null;
    target.userFeedback = null;
    target.userArgeement = null;
    target.toAppScore = null;
    target.checkUpdate = null;
    target.about = null;
    target.versionName = null;
    target.loggedOutBtn = null;

    // The listeners are removed before the stored views are dropped, because each anonymous
    // listener holds a reference to target.
    driverToJoinView.setOnClickListener(null);
    driverToJoinView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    userFeedbackView.setOnClickListener(null);
    userFeedbackView = null;
    userArgeementView.setOnClickListener(null);
    userArgeementView = null;
    toAppScoreView.setOnClickListener(null);
    toAppScoreView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    loggedOutBtnView.setOnClickListener(null);
    loggedOutBtnView = null;
    // Cleared last, so an exception thrown earlier would leave the binding able to be unbound
    // again.
    this.target = null;
  }
}
