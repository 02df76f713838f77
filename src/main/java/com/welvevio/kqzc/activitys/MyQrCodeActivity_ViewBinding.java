/*
 * Wires MyQrCodeActivity's views and QR click handler to a view tree, and undoes it on unbind. The
 * constructor looks up each required view by id and stores it in the matching activity field;
 * unbind clears those fields and the click listener.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;

public class MyQrCodeActivity_ViewBinding<T extends MyQrCodeActivity> implements Unbinder {
  protected T target;

  private View sourceView;

  @UiThread
  public MyQrCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.memberImgv = Utils.findRequiredViewAsType(source, R.id.member_imgv, "field 'memberImgv'", ImageView.class);
    target.memberNo = Utils.findRequiredViewAsType(source, R.id.member_no, "field 'memberNo'", TextView.class);
    // qr_img is looked up once and used both for the field and for the click, so it is kept in
    // sourceView for unbind.
    view = Utils.findRequiredView(source, R.id.qr_img, "field 'qrImg' and method 'onClick'");
    target.qrImg = Utils.castView(view, R.id.qr_img, "field 'qrImg'", ImageView.class);
    sourceView = view;
    // Rapid repeat taps are filtered before onClick, which retries the QR load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.nickName = null;
    target.memberImgv = null;
    target.memberNo = null;
    target.qrImg = null;
    target.alert = null;

    // Removes the click listener so the view no longer holds a reference back to the activity.
    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
