/*
 * Binds ShareActivity's share button from the evaluate_share view and clears it in unbind. No
 * listener is set here; ShareActivity attaches its own in initViews.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

/**
 * ShareActivity_ViewBinding
 *
 */

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.share = Utils.findRequiredViewAsType(source, R.id.evaluate_share, "field 'share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.share = null;

    this.target = null;
  }
}
