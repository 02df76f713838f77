/*
 * Binds the fragment's views and click handlers, looking up each view id in the inflated root. It
 * also undoes those bindings. The constructor writes the views into the fragment's fields and
 * sends the four clickable views to its single onClick method. unbind clears the fields and
 * listeners again.
 */
package com.welvevio.kqzc.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class DriverJoinStepOne_ViewBinding<T extends DriverJoinStepOne> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can remove the click listeners it attached.
   */
  private View cityNameView;
  private View nextStepView;
  private View driverAvatarView;
  private View rlDriverLicenseView;

  /**
   * A required view that is missing from the layout makes the lookup throw, and the description
   * string names the field or method involved. DebouncingOnClickListener ignores a second click
   * that arrives right after the first.
   */
  @UiThread
  public DriverJoinStepOne_ViewBinding(final T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cityName, "field 'cityName' and method 'onClick'");
    target.cityName = Utils.castView(view, R.id.cityName, "field 'cityName'", TextView.class);
    cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", EditText.class);
    target.idNum = Utils.findRequiredViewAsType(source, R.id.idNum, "field 'idNum'", EditText.class);
    target.driverLicenseTime = Utils.findRequiredViewAsType(source, R.id.driverLicenseTime, "field 'driverLicenseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextStep, "field 'nextStep' and method 'onClick'");
    target.nextStep = Utils.castView(view, R.id.nextStep, "field 'nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driverAvatar, "field 'driverAvatar' and method 'onClick'");
    target.driverAvatar = Utils.castView(view, R.id.driverAvatar, "field 'driverAvatar'", LinearLayout.class);
    driverAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The licence row gets a click handler only and no field, so the fragment can reach it only
    // through onClick.
    view = Utils.findRequiredView(source, R.id.rlDriverLicense, "method 'onClick'");
    rlDriverLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws. The fragment's view fields are nulled, so
   * the fragment must not touch them after unbinding.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.cityName = null;
    target.realName = null;
    target.idNum = null;
    target.driverLicenseTime = null;
    target.nextStep = null;
    target.driverAvatar = null;

    cityNameView.setOnClickListener(null);
    cityNameView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    driverAvatarView.setOnClickListener(null);
    driverAvatarView = null;
    rlDriverLicenseView.setOnClickListener(null);
    rlDriverLicenseView = null;

    this.target = null;
  }
}
