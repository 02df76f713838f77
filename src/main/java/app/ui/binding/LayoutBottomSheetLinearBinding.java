/*
 * Wraps the layout_bottom_sheet_linear layout and holds its LinearLayout root plus thirty-six
 * required descendant views: a rating bar, a countdown view, four images, eight linear containers
 * and twenty-two text views. Both inflate overloads pass the inflated root to bind. bind looks up
 * every view by ID in a fixed order. It stops at the first miss and throws a NullPointerException
 * carrying that ID's resource name. Otherwise it hands all views to the constructor in parameter
 * order. A binding that comes out of bind therefore has every field non-null, and each field
 * refers to a view inside the same root.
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.welvevio.kqcj.R;

public final class LayoutBottomSheetLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  /**
   * The field keeps the capitalised spelling of its ID, RatingBar, so callers write
   * binding.RatingBar even though it reads like a type name.
   */
  @NonNull
  public final AppCompatRatingBar RatingBar;
  @NonNull
  public final CountdownView cvCountdownViewTest;
  @NonNull
  public final ImageView iv01;
  @NonNull
  public final ImageView ivDriverHeadImg;
  @NonNull
  public final ImageView ivLocationButton;
  @NonNull
  public final ImageView ivTicketType;
  /**
   * llCarInfo, llOrderStatus and llRatingBarInfo are typed LinearLayoutCompat, while the other ll
   * fields are plain LinearLayout. The element type in the layout must match each field, or the
   * implicit cast from findViewById throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayoutCompat llCarInfo;
  @NonNull
  public final LinearLayout llCarType;
  @NonNull
  public final LinearLayout llCoupon;
  @NonNull
  public final LinearLayout llEndNavigation;
  @NonNull
  public final LinearLayoutCompat llOrderStatus;
  @NonNull
  public final LinearLayoutCompat llRatingBarInfo;
  @NonNull
  public final LinearLayout llSafetyCenter;
  @NonNull
  public final LinearLayout llStartNavigation;
  @NonNull
  public final TextView tvAmount;
  @NonNull
  public final TextView tvBeginLocation;
  @NonNull
  public final TextView tvBoardingTime;
  @NonNull
  public final TextView tvCarBrand;
  @NonNull
  public final TextView tvCarNo;
  @NonNull
  public final TextView tvComplain;
  @NonNull
  public final TextView tvCouponAmount;
  @NonNull
  public final TextView tvDriverMobile;
  @NonNull
  public final TextView tvDriverName;
  @NonNull
  public final TextView tvDriverOrderTotal;
  @NonNull
  public final TextView tvEndLocation;
  @NonNull
  public final TextView tvEvaluate;
  @NonNull
  public final TextView tvEvaluateTop;
  @NonNull
  public final TextView tvGoDate;
  @NonNull
  public final TextView tvMobile;
  @NonNull
  public final TextView tvOrderNumber;
  @NonNull
  public final TextView tvOrderStatus;
  @NonNull
  public final TextView tvPassengerPeople;
  @NonNull
  public final TextView tvRatingBarInfo;
  @NonNull
  public final TextView tvRealAmount;
  @NonNull
  public final TextView tvStarLevelAvg;
  @NonNull
  public final TextView tvUpdateTime;

  public LayoutBottomSheetLinearBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRatingBar RatingBar, @NonNull CountdownView cvCountdownViewTest,
      @NonNull ImageView iv01, @NonNull ImageView ivDriverHeadImg,
      @NonNull ImageView ivLocationButton, @NonNull ImageView ivTicketType,
      @NonNull LinearLayoutCompat llCarInfo, @NonNull LinearLayout llCarType,
      @NonNull LinearLayout llCoupon, @NonNull LinearLayout llEndNavigation,
      @NonNull LinearLayoutCompat llOrderStatus, @NonNull LinearLayoutCompat llRatingBarInfo,
      @NonNull LinearLayout llSafetyCenter, @NonNull LinearLayout llStartNavigation,
      @NonNull TextView tvAmount, @NonNull TextView tvBeginLocation,
      @NonNull TextView tvBoardingTime, @NonNull TextView tvCarBrand, @NonNull TextView tvCarNo,
      @NonNull TextView tvComplain, @NonNull TextView tvCouponAmount,
      @NonNull TextView tvDriverMobile, @NonNull TextView tvDriverName,
      @NonNull TextView tvDriverOrderTotal, @NonNull TextView tvEndLocation,
      @NonNull TextView tvEvaluate, @NonNull TextView tvEvaluateTop, @NonNull TextView tvGoDate,
      @NonNull TextView tvMobile, @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvPassengerPeople, @NonNull TextView tvRatingBarInfo,
      @NonNull TextView tvRealAmount, @NonNull TextView tvStarLevelAvg,
      @NonNull TextView tvUpdateTime) {
    // The constructor stores its arguments without checking them. @NonNull is only an annotation,
    // so a caller that skips bind and passes null gets a binding with null fields.
    this.rootView = rootView;
    this.RatingBar = RatingBar;
    this.cvCountdownViewTest = cvCountdownViewTest;
    this.iv01 = iv01;
    this.ivDriverHeadImg = ivDriverHeadImg;
    this.ivLocationButton = ivLocationButton;
    this.ivTicketType = ivTicketType;
    this.llCarInfo = llCarInfo;
    this.llCarType = llCarType;
    this.llCoupon = llCoupon;
    this.llEndNavigation = llEndNavigation;
    this.llOrderStatus = llOrderStatus;
    this.llRatingBarInfo = llRatingBarInfo;
    this.llSafetyCenter = llSafetyCenter;
    this.llStartNavigation = llStartNavigation;
    this.tvAmount = tvAmount;
    this.tvBeginLocation = tvBeginLocation;
    this.tvBoardingTime = tvBoardingTime;
    this.tvCarBrand = tvCarBrand;
    this.tvCarNo = tvCarNo;
    this.tvComplain = tvComplain;
    this.tvCouponAmount = tvCouponAmount;
    this.tvDriverMobile = tvDriverMobile;
    this.tvDriverName = tvDriverName;
    this.tvDriverOrderTotal = tvDriverOrderTotal;
    this.tvEndLocation = tvEndLocation;
    this.tvEvaluate = tvEvaluate;
    this.tvEvaluateTop = tvEvaluateTop;
    this.tvGoDate = tvGoDate;
    this.tvMobile = tvMobile;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPassengerPeople = tvPassengerPeople;
    this.tvRatingBarInfo = tvRatingBarInfo;
    this.tvRealAmount = tvRealAmount;
    this.tvStarLevelAvg = tvStarLevelAvg;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than parent, which is
    // what bind must receive. A true attachToParent needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetLinearBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it still names the
    // view that was missing. The thrown message can then report that exact resource.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. If both tv_carNo
      // and tv_mobile were absent, the error would name tv_carNo alone, because its check comes
      // earlier.
      id = R.id.RatingBar;
      AppCompatRatingBar RatingBar = rootView.findViewById(id);
      if (RatingBar == null) {
        break missingId;
      }

      // IDs mix naming styles, such as cv_countdownViewTest, iv_01 and tv_carBrand. Each must
      // match the layout exactly, since resource IDs are case-sensitive.
      id = R.id.cv_countdownViewTest;
      CountdownView cvCountdownViewTest = rootView.findViewById(id);
      if (cvCountdownViewTest == null) {
        break missingId;
      }

      id = R.id.iv_01;
      ImageView iv01 = rootView.findViewById(id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv_driverHeadImg;
      ImageView ivDriverHeadImg = rootView.findViewById(id);
      if (ivDriverHeadImg == null) {
        break missingId;
      }

      id = R.id.iv_location_button;
      ImageView ivLocationButton = rootView.findViewById(id);
      if (ivLocationButton == null) {
        break missingId;
      }

      id = R.id.iv_ticket_type;
      ImageView ivTicketType = rootView.findViewById(id);
      if (ivTicketType == null) {
        break missingId;
      }

      // findViewById searches the root and all of its descendants. ll_car_info may therefore sit
      // at any depth in the layout, as long as the element found is a LinearLayoutCompat.
      id = R.id.ll_car_info;
      LinearLayoutCompat llCarInfo = rootView.findViewById(id);
      if (llCarInfo == null) {
        break missingId;
      }

      // ll_car_type is looked up as a plain LinearLayout. Changing the layout element to
      // LinearLayoutCompat would still match, because that class is not a LinearLayout subclass,
      // but the cast here would fail at run time.
      id = R.id.ll_car_type;
      LinearLayout llCarType = rootView.findViewById(id);
      if (llCarType == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_end_navigation;
      LinearLayout llEndNavigation = rootView.findViewById(id);
      if (llEndNavigation == null) {
        break missingId;
      }

      id = R.id.ll_order_status;
      LinearLayoutCompat llOrderStatus = rootView.findViewById(id);
      if (llOrderStatus == null) {
        break missingId;
      }

      // ll_ratingBar_info and tv_RatingBar_info, looked up further down, are separate IDs that
      // differ in case and prefix. Each must exist on its own view.
      id = R.id.ll_ratingBar_info;
      LinearLayoutCompat llRatingBarInfo = rootView.findViewById(id);
      if (llRatingBarInfo == null) {
        break missingId;
      }

      id = R.id.ll_safety_center;
      LinearLayout llSafetyCenter = rootView.findViewById(id);
      if (llSafetyCenter == null) {
        break missingId;
      }

      id = R.id.ll_start_navigation;
      LinearLayout llStartNavigation = rootView.findViewById(id);
      if (llStartNavigation == null) {
        break missingId;
      }

      // tv_amount, tv_coupon_amount and tv_real_amount are three distinct TextViews. A layout that
      // provides only some of them fails at the first one absent in this order.
      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_begin_location;
      TextView tvBeginLocation = rootView.findViewById(id);
      if (tvBeginLocation == null) {
        break missingId;
      }

      id = R.id.tv_boarding_time;
      TextView tvBoardingTime = rootView.findViewById(id);
      if (tvBoardingTime == null) {
        break missingId;
      }

      id = R.id.tv_carBrand;
      TextView tvCarBrand = rootView.findViewById(id);
      if (tvCarBrand == null) {
        break missingId;
      }

      id = R.id.tv_carNo;
      TextView tvCarNo = rootView.findViewById(id);
      if (tvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_complain;
      TextView tvComplain = rootView.findViewById(id);
      if (tvComplain == null) {
        break missingId;
      }

      id = R.id.tv_coupon_amount;
      TextView tvCouponAmount = rootView.findViewById(id);
      if (tvCouponAmount == null) {
        break missingId;
      }

      id = R.id.tv_driverMobile;
      TextView tvDriverMobile = rootView.findViewById(id);
      if (tvDriverMobile == null) {
        break missingId;
      }

      id = R.id.tv_driverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_driverOrderTotal;
      TextView tvDriverOrderTotal = rootView.findViewById(id);
      if (tvDriverOrderTotal == null) {
        break missingId;
      }

      id = R.id.tv_end_location;
      TextView tvEndLocation = rootView.findViewById(id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView tvEvaluate = rootView.findViewById(id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_top;
      TextView tvEvaluateTop = rootView.findViewById(id);
      if (tvEvaluateTop == null) {
        break missingId;
      }

      id = R.id.tv_go_date;
      TextView tvGoDate = rootView.findViewById(id);
      if (tvGoDate == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_passenger_people;
      TextView tvPassengerPeople = rootView.findViewById(id);
      if (tvPassengerPeople == null) {
        break missingId;
      }

      id = R.id.tv_RatingBar_info;
      TextView tvRatingBarInfo = rootView.findViewById(id);
      if (tvRatingBarInfo == null) {
        break missingId;
      }

      id = R.id.tv_real_amount;
      TextView tvRealAmount = rootView.findViewById(id);
      if (tvRealAmount == null) {
        break missingId;
      }

      id = R.id.tv_starLevelAvg;
      TextView tvStarLevelAvg = rootView.findViewById(id);
      if (tvStarLevelAvg == null) {
        break missingId;
      }

      // tv_update_time is the last check. Only when all thirty-six lookups succeed does control
      // reach the constructor call below.
      id = R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Most neighbours share
      // the type TextView, so swapping two would still compile but would bind each field to the
      // wrong view.
      return new LayoutBottomSheetLinearBinding((LinearLayout) rootView, RatingBar,
          cvCountdownViewTest, iv01, ivDriverHeadImg, ivLocationButton, ivTicketType, llCarInfo,
          llCarType, llCoupon, llEndNavigation, llOrderStatus, llRatingBarInfo, llSafetyCenter,
          llStartNavigation, tvAmount, tvBeginLocation, tvBoardingTime, tvCarBrand, tvCarNo,
          tvComplain, tvCouponAmount, tvDriverMobile, tvDriverName, tvDriverOrderTotal,
          tvEndLocation, tvEvaluate, tvEvaluateTop, tvGoDate, tvMobile, tvOrderNumber, tvOrderStatus,
          tvPassengerPeople, tvRatingBarInfo, tvRealAmount, tvStarLevelAvg, tvUpdateTime);
    }
    // Reached only through a break. getResourceName turns the saved id into its package:type/entry
    // form, for example package:id/tv_go_date, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
