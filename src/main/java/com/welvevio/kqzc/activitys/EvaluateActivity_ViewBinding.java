/*
 * Connects an EvaluateActivity to its layout. The constructor assigns each view field on target
 * from a view found by id, and gives twelve image views plus title_back a click listener that
 * calls target.onClick. It writes target's fields directly, so those fields must be visible from
 * this package. It keeps its own reference to each clickable view so unbind can detach the
 * listeners. unbind clears every field and listener and may run only once.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

/**
 * Binds the views of an EvaluateActivity and routes the twelve tag buttons and the back button to its
 * onClick.
 */
public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; target.driverStable holds the same view typed as
   * ImageView.
   */
  private View driverStableView;

  private View carCleanView;

  private View serviceGoodView;

  private View fillToolsView;

  private View warmDriverView;

  private View routeDriverView;

  private View dengerDriveView;

  private View routeRookieView;

  private View brokenView;

  private View serviceBadView;

  private View lousyView;

  private View comeSlowView;

  /**
   * title_back has no target field, so this is the only reference kept to it.
   */
  private View titleBackView;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // A required lookup throws if source has no view with the id or the view is not of the given
    // class; the quoted text names the field in that error.
    target.evaluateTextHaveStar = Utils.findRequiredViewAsType(source, R.id.evaluate_textHaveStar, "field 'evaluateTextHaveStar'", RelativeLayout.class);
    target.evaluateTextNoStar = Utils.findRequiredViewAsType(source, R.id.evaluate_textNoStar, "field 'evaluateTextNoStar'", RelativeLayout.class);
    target.evaluateTextView = Utils.findRequiredViewAsType(source, R.id.evaluate_textView, "field 'evaluateTextView'", TextView.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate_driver, "field 'evaluate'", Button.class);
    target.evaluateNoStar = Utils.findRequiredViewAsType(source, R.id.evaluate_noStar, "field 'evaluateNoStar'", Button.class);
    target.codeLevel = Utils.findRequiredViewAsType(source, R.id.code_level, "field 'codeLevel'", TextView.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, R.id.evaluate_text, "field 'evaluateText'", EditText.class);
    target.evaluateBad = Utils.findRequiredViewAsType(source, R.id.evaluate_bad, "field 'evaluateBad'", RelativeLayout.class);
    target.evaluateGood = Utils.findRequiredViewAsType(source, R.id.evaluate_good, "field 'evaluateGood'", RelativeLayout.class);
    target.driverHeader = Utils.findRequiredViewAsType(source, R.id.driver_header, "field 'driverHeader'", ImageView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", TextView.class);
    // Each clickable view is first found as a plain View, then cast to ImageView for the field,
    // then given the listener; the uncast View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.driver_stable, "field 'driverStable' and method 'onClick'");
    target.driverStable = Utils.castView(view, R.id.driver_stable, "field 'driverStable'", ImageView.class);
    driverStableView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve tags share target.onClick, which has to tell them apart by v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_clean, "field 'carClean' and method 'onClick'");
    target.carClean = Utils.castView(view, R.id.car_clean, "field 'carClean'", ImageView.class);
    carCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same three steps as driverStable: field, kept view, debounced listener.
    view = Utils.findRequiredView(source, R.id.service_good, "field 'serviceGood' and method 'onClick'");
    target.serviceGood = Utils.castView(view, R.id.service_good, "field 'serviceGood'", ImageView.class);
    serviceGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_tools, "field 'fillTools' and method 'onClick'");
    target.fillTools = Utils.castView(view, R.id.fill_tools, "field 'fillTools'", ImageView.class);
    fillToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.warm_driver, "field 'warmDriver' and method 'onClick'");
    target.warmDriver = Utils.castView(view, R.id.warm_driver, "field 'warmDriver'", ImageView.class);
    warmDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.route_driver, "field 'routeDriver' and method 'onClick'");
    target.routeDriver = Utils.castView(view, R.id.route_driver, "field 'routeDriver'", ImageView.class);
    routeDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id and the field both keep the spelling denger.
    view = Utils.findRequiredView(source, R.id.denger_drive, "field 'dengerDrive' and method 'onClick'");
    target.dengerDrive = Utils.castView(view, R.id.denger_drive, "field 'dengerDrive'", ImageView.class);
    dengerDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.route_rookie, "field 'routeRookie' and method 'onClick'");
    target.routeRookie = Utils.castView(view, R.id.route_rookie, "field 'routeRookie'", ImageView.class);
    routeRookieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id broken is stored in field carBroken, while the view kept for unbind is brokenView.
    view = Utils.findRequiredView(source, R.id.broken, "field 'carBroken' and method 'onClick'");
    target.carBroken = Utils.castView(view, R.id.broken, "field 'carBroken'", ImageView.class);
    brokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_bad, "field 'serviceBad' and method 'onClick'");
    target.serviceBad = Utils.castView(view, R.id.service_bad, "field 'serviceBad'", ImageView.class);
    serviceBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lousy, "field 'lousy' and method 'onClick'");
    target.lousy = Utils.castView(view, R.id.lousy, "field 'lousy'", ImageView.class);
    lousyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the twelve tag views; after it only title_back remains.
    view = Utils.findRequiredView(source, R.id.come_slow, "field 'comeSlow' and method 'onClick'");
    target.comeSlow = Utils.castView(view, R.id.come_slow, "field 'comeSlow'", ImageView.class);
    comeSlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view holds one click listener, so this replaces any listener title_back already has, such
    // as one from android:onClick; back clicks then go to target.onClick.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops target from holding views after unbinding.
    target.evaluateTextHaveStar = null;
    target.evaluateTextNoStar = null;
    target.evaluateTextView = null;
    target.evaluate = null;
    target.evaluateNoStar = null;
    target.codeLevel = null;
    target.evaluateText = null;
    target.evaluateBad = null;
    target.evaluateGood = null;
    target.driverHeader = null;
    target.driverName = null;
    target.carNum = null;
    target.carInfo = null;
    target.driverStable = null;
    target.carClean = null;
    target.serviceGood = null;
    target.fillTools = null;
    target.warmDriver = null;
    target.routeDriver = null;
    target.dengerDrive = null;
    target.routeRookie = null;
    target.carBroken = null;
    target.serviceBad = null;
    target.lousy = null;
    target.comeSlow = null;

    // The anonymous listeners refer to target, so removing them stops the views from calling into
    // it after unbinding.
    driverStableView.setOnClickListener(null);
    driverStableView = null;
    carCleanView.setOnClickListener(null);
    carCleanView = null;
    serviceGoodView.setOnClickListener(null);
    serviceGoodView = null;
    fillToolsView.setOnClickListener(null);
    fillToolsView = null;
    warmDriverView.setOnClickListener(null);
    warmDriverView = null;
    routeDriverView.setOnClickListener(null);
    routeDriverView = null;
    dengerDriveView.setOnClickListener(null);
    dengerDriveView = null;
    routeRookieView.setOnClickListener(null);
    routeRookieView = null;
    brokenView.setOnClickListener(null);
    brokenView = null;
    serviceBadView.setOnClickListener(null);
    serviceBadView = null;
    lousyView.setOnClickListener(null);
    lousyView = null;
    comeSlowView.setOnClickListener(null);
    comeSlowView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    // Cleared last; from here any further unbind call throws.
    this.target = null;
  }
}
