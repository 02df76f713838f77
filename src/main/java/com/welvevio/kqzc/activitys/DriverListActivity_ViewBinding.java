/*
 * Connects DriverListActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id, casts it to the field's type, and
 * attaches debounced listeners to the cancel and confirm views that forward to target.onClick.
 * unbind undoes all of this and can run only once.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class DriverListActivity_ViewBinding<T extends DriverListActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public DriverListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These are required lookups, so a missing id or a wrong view type fails here during binding.
    target.defaultSort = Utils.findRequiredViewAsType(source, R.id.defaultSort, "field 'defaultSort'", TextView.class);
    target.customSort = Utils.findRequiredViewAsType(source, R.id.customSort, "field 'customSort'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    // The view is kept so that unbind can later remove its listener.
    cancelView = view;
    // The debouncing listener keeps rapid repeat taps from each reaching onClick, which limits
    // duplicate cancel or confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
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
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultSort = null;
    target.customSort = null;
    target.listview = null;
    target.cancelTv = null;
    target.confirmTv = null;

    // Clearing the listeners drops their references to target, so the views no longer point back
    // to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
