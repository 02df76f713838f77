/*
 * Inflates or wraps the nav_header layout and exposes its LinearLayout root and eleven more view
 * references as final fields. Ten of them are found by ID. The eleventh, navHeaderLayout, is the
 * root itself. Both inflate overloads pass the inflated view to bind. bind performs the lookups in
 * a fixed order and builds the binding only when all succeed. Otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final ImageView ivPersonalCenterHead;
  /**
   * navHeaderLayout holds the same object as rootView rather than a separate child. Changes made
   * through either field act on one view.
   */
  @NonNull
  public final LinearLayout navHeaderLayout;
  @NonNull
  public final LinearLayout llPay;
  @NonNull
  public final LinearLayout llPersonalCenterCoupon;
  @NonNull
  public final LinearLayout llPersonalCenterService;
  @NonNull
  public final LinearLayout llPersonalCenterSet;
  @NonNull
  public final LinearLayout llPersonalCenterTravel;
  @NonNull
  public final LinearLayout llPersonalData;
  @NonNull
  public final TextView tvCouponTotal;
  @NonNull
  public final TextView tvPersonalCenterName;
  /**
   * The field keeps the spelling of its ID, tv_psersonal_center_phone. Renaming the ID in the
   * layout would make this lookup fail in bind.
   */
  @NonNull
  public final TextView tvPsersonalCenterPhone;

  public NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPersonalCenterHead,
      @NonNull LinearLayout navHeaderLayout, @NonNull LinearLayout llPay,
      @NonNull LinearLayout llPersonalCenterCoupon, @NonNull LinearLayout llPersonalCenterService,
      @NonNull LinearLayout llPersonalCenterSet, @NonNull LinearLayout llPersonalCenterTravel,
      @NonNull LinearLayout llPersonalData, @NonNull TextView tvCouponTotal,
      @NonNull TextView tvPersonalCenterName, @NonNull TextView tvPsersonalCenterPhone) {
    // These assignments do not check their arguments. Only bind guarantees the references are
    // non-null and come from one root.
    this.rootView = rootView;
    this.ivPersonalCenterHead = ivPersonalCenterHead;
    this.navHeaderLayout = navHeaderLayout;
    this.llPay = llPay;
    this.llPersonalCenterCoupon = llPersonalCenterCoupon;
    this.llPersonalCenterService = llPersonalCenterService;
    this.llPersonalCenterSet = llPersonalCenterSet;
    this.llPersonalCenterTravel = llPersonalCenterTravel;
    this.llPersonalData = llPersonalData;
    this.tvCouponTotal = tvCouponTotal;
    this.tvPersonalCenterName = tvPersonalCenterName;
    this.tvPsersonalCenterPhone = tvPsersonalCenterPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. After a break it still holds the ID that came back null,
    // which the exception then reports.
    int id;
    missingId: {
      id = R.id.iv_personal_center_head;
      ImageView ivPersonalCenterHead = rootView.findViewById(id);
      if (ivPersonalCenterHead == null) {
        break missingId;
      }

      // No lookup happens here. The root is cast directly, so a root that is not a LinearLayout
      // throws ClassCastException here, after iv_personal_center_head is found but before ll_pay
      // is checked.
      LinearLayout navHeaderLayout = (LinearLayout) rootView;

      // From here on, each lookup can end the block. For example, if ll_pay is found but
      // ll_personal_center_coupon is not, the error names ll_personal_center_coupon and no later
      // views are searched.
      id = R.id.ll_pay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_personal_center_coupon;
      LinearLayout llPersonalCenterCoupon = rootView.findViewById(id);
      if (llPersonalCenterCoupon == null) {
        break missingId;
      }

      id = R.id.ll_personal_center_service;
      LinearLayout llPersonalCenterService = rootView.findViewById(id);
      if (llPersonalCenterService == null) {
        break missingId;
      }

      id = R.id.ll_personal_center_set;
      LinearLayout llPersonalCenterSet = rootView.findViewById(id);
      if (llPersonalCenterSet == null) {
        break missingId;
      }

      id = R.id.ll_personal_center_travel;
      LinearLayout llPersonalCenterTravel = rootView.findViewById(id);
      if (llPersonalCenterTravel == null) {
        break missingId;
      }

      id = R.id.ll_personal_data;
      LinearLayout llPersonalData = rootView.findViewById(id);
      if (llPersonalData == null) {
        break missingId;
      }

      id = R.id.tv_couponTotal;
      TextView tvCouponTotal = rootView.findViewById(id);
      if (tvCouponTotal == null) {
        break missingId;
      }

      id = R.id.tv_personal_center_name;
      TextView tvPersonalCenterName = rootView.findViewById(id);
      if (tvPersonalCenterName == null) {
        break missingId;
      }

      id = R.id.tv_psersonal_center_phone;
      TextView tvPsersonalCenterPhone = rootView.findViewById(id);
      if (tvPsersonalCenterPhone == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside navHeaderLayout, so the first two layout
      // arguments are the same object.
      return new NavHeaderBinding((LinearLayout) rootView, ivPersonalCenterHead, navHeaderLayout, llPay,
          llPersonalCenterCoupon, llPersonalCenterService, llPersonalCenterSet, llPersonalCenterTravel,
          llPersonalData, tvCouponTotal, tvPersonalCenterName, tvPsersonalCenterPhone);
    }
    // getResourceName gives the package:type/entry form of the failing ID, for example
    // package:id/tv_couponTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
