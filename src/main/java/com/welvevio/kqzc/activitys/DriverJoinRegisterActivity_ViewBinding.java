/*
 * Butter Knife view binding for DriverJoinRegisterActivity. The constructor looks up the two input
 * fields and the two clickable views under the source view. It routes clicks on the get-code and
 * join views to the activity's onClick through debouncing listeners. It keeps those two views so
 * unbind can detach their listeners as well as nulling the activity's fields.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class DriverJoinRegisterActivity_ViewBinding<T extends DriverJoinRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View getCheckCodeView;

  private View joinView;

  @UiThread
  public DriverJoinRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.codeNum, "field 'checkCode'", EditText.class);
    View view;
    // The view is looked up once, then both assigned to the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.getCheckCode, "field 'getCheckCode' and method 'onClick'");
    target.getCheckCode = Utils.castView(view, R.id.getCheckCode, "field 'getCheckCode'", TextView.class);
    getCheckCodeView = view;
    // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onClick'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", Button.class);
    joinView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNum = null;
    target.checkCode = null;
    target.getCheckCode = null;
    target.join = null;

    // Clearing the listeners stops the views from keeping a reference to the target activity after
    // unbinding.
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    joinView.setOnClickListener(null);
    joinView = null;

    this.target = null;
  }
}
