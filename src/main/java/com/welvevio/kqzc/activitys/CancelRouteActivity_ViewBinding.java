/*
 * Butter Knife view binding for CancelRouteActivity. The constructor looks up each view by id
 * under the source view and writes it into the activity's package-private fields. A missing view
 * or a view of the wrong type makes the lookup throw. unbind nulls those fields and the target so
 * the binding holds no views afterwards.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class CancelRouteActivity_ViewBinding<T extends CancelRouteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CancelRouteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is absent or the
    // view has another type.
    target.nopay = Utils.findRequiredViewAsType(source, R.id.nopay_cancel, "field 'nopay'", LinearLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay_cancel, "field 'pay'", LinearLayout.class);
    target.cancelRule = Utils.findRequiredViewAsType(source, R.id.cancel_rule, "field 'cancelRule'", RelativeLayout.class);
    target.ensure = Utils.findRequiredViewAsType(source, R.id.ensure_cancel, "field 'ensure'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.cancelInfoPay = Utils.findRequiredViewAsType(source, R.id.cancel_info_pay, "field 'cancelInfoPay'", TextView.class);
    target.cancelDescPay = Utils.findRequiredViewAsType(source, R.id.cancel_desc_pay, "field 'cancelDescPay'", TextView.class);
    target.cancelInfoNopay = Utils.findRequiredViewAsType(source, R.id.cancel_info_nopay, "field 'cancelInfoNopay'", TextView.class);
    target.cancelDescNopay = Utils.findRequiredViewAsType(source, R.id.cancel_desc_nopay, "field 'cancelDescNopay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nopay = null;
    target.pay = null;
    target.cancelRule = null;
    target.ensure = null;
    target.cancel = null;
    target.cancelInfoPay = null;
    target.cancelDescPay = null;
    target.cancelInfoNopay = null;
    target.cancelDescNopay = null;

    // Dropping the target reference is what makes a later unbind fail fast.
    this.target = null;
  }
}
