/*
 * Binds DriverJoinStepFour's views. The constructor fills the fragment's four ImageView fields
 * from the inflated view and sends clicks on the five buttons to its onClick, and unbind undoes
 * both. Each lookup uses the required variant, so a layout missing any of these ids fails at bind
 * time rather than on first use.
 */
package com.welvevio.kqzc.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class DriverJoinStepFour_ViewBinding<T extends DriverJoinStepFour> implements Unbinder {
  protected T target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View idCardPositiveSView;

  private View driverLicenseSView;

  private View idCardInverseSView;

  private View drivingLicenseSView;

  private View nextStepView;

  @UiThread
  public DriverJoinStepFour_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.idCardPositive = Utils.findRequiredViewAsType(source, R.id.idCardPositive, "field 'idCardPositive'", ImageView.class);
    target.driverLicense = Utils.findRequiredViewAsType(source, R.id.driverLicense, "field 'driverLicense'", ImageView.class);
    target.idCardInverse = Utils.findRequiredViewAsType(source, R.id.idCardInverse, "field 'idCardInverse'", ImageView.class);
    target.drivingLicense = Utils.findRequiredViewAsType(source, R.id.drivingLicense, "field 'drivingLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idCardPositiveS, "method 'onClick'");
    idCardPositiveSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.driverLicenseS, "method 'onClick'");
    driverLicenseSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardInverseS, "method 'onClick'");
    idCardInverseSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivingLicenseS, "method 'onClick'");
    drivingLicenseSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Because target is set to null at the end, a second call throws. Clearing the fields and
   * listeners lets the fragment's view tree be released after its views are destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idCardPositive = null;
    target.driverLicense = null;
    target.idCardInverse = null;
    target.drivingLicense = null;

    idCardPositiveSView.setOnClickListener(null);
    idCardPositiveSView = null;
    driverLicenseSView.setOnClickListener(null);
    driverLicenseSView = null;
    idCardInverseSView.setOnClickListener(null);
    idCardInverseSView = null;
    drivingLicenseSView.setOnClickListener(null);
    drivingLicenseSView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    this.target = null;
  }
}
