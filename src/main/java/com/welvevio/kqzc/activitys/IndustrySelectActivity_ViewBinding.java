/*
 * Looks up the ListView with id listView in the given root view and stores it in the activity's
 * listView field, then clears that field again on unbind.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class IndustrySelectActivity_ViewBinding<T extends IndustrySelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IndustrySelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the first call clears it as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
