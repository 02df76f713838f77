/*
 * Connects DriverJoinStepFive to its layout for ButterKnife. The constructor looks up the four
 * ImageViews into the fragment's fields and routes clicks on the five buttons to its single
 * onClick, and unbind undoes both. References to the clickable views are kept so that unbind can
 * remove their listeners.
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

public class DriverJoinStepFive_ViewBinding<T extends DriverJoinStepFive> implements Unbinder {
  protected T target;

  private View idCardPositiveSView;

  private View driverLicenseSView;

  private View idCardInverseSView;

  private View drivingLicenseSView;

  private View nextStepView;

  @UiThread
  public DriverJoinStepFive_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // ImageView, and its message includes the quoted field description.
    target.idCardPositive = Utils.findRequiredViewAsType(source, R.id.idCardPositive, "field 'idCardPositive'", ImageView.class);
    target.driverLicense = Utils.findRequiredViewAsType(source, R.id.driverLicense, "field 'driverLicense'", ImageView.class);
    target.idCardInverse = Utils.findRequiredViewAsType(source, R.id.idCardInverse, "field 'idCardInverse'", ImageView.class);
    target.drivingLicense = Utils.findRequiredViewAsType(source, R.id.drivingLicense, "field 'drivingLicense'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.idCardPositiveS, "method 'onClick'");
    idCardPositiveSView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.driverLicenseS, "method 'onClick'");
    driverLicenseSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardInverseS, "method 'onClick'");
    idCardInverseSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivingLicenseS, "method 'onClick'");
    drivingLicenseSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep, "method 'onClick'");
    nextStepView = view;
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
    // A second unbind fails here, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idCardPositive = null;
    target.driverLicense = null;
    target.idCardInverse = null;
    target.drivingLicense = null;

    // Listeners are removed before the references are dropped, so the button views no longer hold
    // the fragment.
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
