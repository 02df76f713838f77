/*
 * Looks up every view of the booking-form layout once and keeps each in a final field, so the
 * screen reaches them without repeated searches. inflate builds the layout and passes it to bind,
 * bind casts the root to a LinearLayout, and the constructor fills each field through find. A
 * layout that lacks any listed id fails at once with a NullPointerException naming that id; a view
 * of the wrong class fails with ClassCastException. Fields are set only in the constructor and
 * never change afterwards.
 */
package app.travel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommonTopTitle;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.widget.StrikethroughTextview;

/**
 * Binding for the booking form (activity_travel_info_fill): carpool/charter tabs, route, time, riders, car type, coupon and price.
 */
public final class TravelInfoFillBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot hands it to whoever sets the content view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a raw view but the title bar's own binding, built over the view found under the common top
   * title id.
   */
  @NonNull
  public final CommonTopTitle titleLayout;

  @NonNull
  public final View topBar;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView carpoolTab;

  @NonNull
  public final View carpoolIndicator;

  @NonNull
  public final TextView charterTab;

  @NonNull
  public final View charterIndicator;

  @NonNull
  public final LinearLayout beginLocationLayout;

  @NonNull
  public final TextView tvBeginLocation;

  @NonNull
  public final TextView tvBeginAddAmount;

  @NonNull
  public final LinearLayout endLocationLayout;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvEndAddAmount;

  @NonNull
  public final TextView tvGoTime;

  @NonNull
  public final LinearLayout riderCountLayout;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final LinearLayout carTypeLayout;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final LinearLayout couponLayout;

  /**
   * The coupon row has two alternative layouts, the used one with name and amount text and the
   * unused one; this binding sets no visibility, so choosing between them is left to the screen.
   */
  @NonNull
  public final LinearLayout couponUsedLayout;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponAmount;

  @NonNull
  public final LinearLayout couponUnusedLayout;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Typed as StrikethroughTextview, so find asks for that class and throws ClassCastException if
   * the layout puts a plain TextView here.
   */
  @NonNull
  public final StrikethroughTextview tvOriginalPrice;

  @NonNull
  public final LinearLayout realTicketPriceLayout;

  @NonNull
  public final TextView tvRealTicketPrice;

  @NonNull
  public final TextView tvGeofenceAmountStr;

  @NonNull
  public final TextView tvGeofenceAmount;

  @NonNull
  public final TextView tvCouponDeduction;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView submitButton;

  /**
   * Private: instances come only from bind, which inflate also calls. Lookups run in field order,
   * and the first missing id stops the construction.
   */
  private TravelInfoFillBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Found as a plain View and then given to CommonTopTitle.bind, which builds the nested binding
    // for the title bar.
    this.titleLayout = CommonTopTitle.bind(find(rootView, R.id.common_top_title, View.class));
    this.topBar = find(rootView, R.id.top_bar, View.class);
    this.tvLineName = find(rootView, R.id.tv_line_name, TextView.class);
    this.carpoolTab = find(rootView, R.id.carpool_tab, TextView.class);
    this.carpoolIndicator = find(rootView, R.id.carpool_indicator, View.class);
    this.charterTab = find(rootView, R.id.charter_tab, TextView.class);
    this.charterIndicator = find(rootView, R.id.charter_indicator, View.class);
    this.beginLocationLayout = find(rootView, R.id.begin_location_layout, LinearLayout.class);
    this.tvBeginLocation = find(rootView, R.id.tv_begin_location, TextView.class);
    this.tvBeginAddAmount = find(rootView, R.id.tv_begin_add_amount, TextView.class);
    this.endLocationLayout = find(rootView, R.id.end_location_layout, LinearLayout.class);
    this.tvEndLocation = find(rootView, R.id.tv_end_location, TextView.class);
    this.tvEndAddAmount = find(rootView, R.id.tv_end_add_amount, TextView.class);
    this.tvGoTime = find(rootView, R.id.tv_go_time, TextView.class);
    this.riderCountLayout = find(rootView, R.id.rider_count_layout, LinearLayout.class);
    this.tvPeople = find(rootView, R.id.tv_people, TextView.class);
    this.tvPhone = find(rootView, R.id.tv_phone, TextView.class);
    this.carTypeLayout = find(rootView, R.id.car_type_layout, LinearLayout.class);
    this.tvCarType = find(rootView, R.id.tv_car_type, TextView.class);
    this.couponLayout = find(rootView, R.id.coupon_layout, LinearLayout.class);
    this.couponUsedLayout = find(rootView, R.id.coupon_used_layout, LinearLayout.class);
    this.tvCouponName = find(rootView, R.id.tv_coupon_name, TextView.class);
    this.tvCouponAmount = find(rootView, R.id.tv_coupon_amount, TextView.class);
    this.couponUnusedLayout = find(rootView, R.id.coupon_unused_layout, LinearLayout.class);
    this.priceLayout = find(rootView, R.id.price_layout, LinearLayout.class);
    this.tvOriginalPrice = find(rootView, R.id.tv_original_price, StrikethroughTextview.class);
    this.realTicketPriceLayout = find(rootView, R.id.real_ticket_price_layout, LinearLayout.class);
    this.tvRealTicketPrice = find(rootView, R.id.tv_real_ticket_price, TextView.class);
    this.tvGeofenceAmountStr = find(rootView, R.id.tv_geofence_amount_str, TextView.class);
    this.tvGeofenceAmount = find(rootView, R.id.tv_geofence_amount, TextView.class);
    this.tvCouponDeduction = find(rootView, R.id.tv_coupon_deduction, TextView.class);
    this.confirmButton = find(rootView, R.id.confirm_button, TextView.class);
    this.tvTotalPrice = find(rootView, R.id.tv_total_price, TextView.class);
    this.submitButton = find(rootView, R.id.submit_button, TextView.class);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The view under id, or the generated binding's NullPointerException naming the missing id. */
  private static <V extends View> V find(View root, int id, Class<V> type) {
    // findViewById searches the root and all its descendants, so views nested inside inner layouts
    // are found too.
    View view = root.findViewById(id);
    if (view == null) {
      // getResourceName turns the number into its full resource name, so the message names the
      // missing view instead of giving a bare integer.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // Class.cast checks the type at run time: a view of the wrong class throws ClassCastException
    // here rather than later at first use.
    return type.cast(view);
  }

  @NonNull
  public static TravelInfoFillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters written on the root in the layout file are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelInfoFillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach set to false and added by hand afterwards, because inflating
    // with attach returns the parent instead of the layout root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_travel_info_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelInfoFillBinding bind(@NonNull View rootView) {
    // The cast holds only while the layout's root element is a LinearLayout; any other root fails
    // here with ClassCastException.
    return new TravelInfoFillBinding((LinearLayout) rootView);
  }
}
