/*
 * Finds every view of the pending-payment layout once and keeps it in a final field for the
 * screen. inflate builds the layout, bind casts its root to a LinearLayout, and the constructor
 * fills each field through find, which throws a NullPointerException naming the id when the layout
 * lacks one and a ClassCastException when a view has the wrong class. Fields are set only in the
 * constructor and are never reassigned.
 */
package app.travel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommonTopTitle;
import cn.iwgang.countdownview.CountdownView;
import com.ralletor.commonlibrary.view.MultipleStatusView;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.widget.StrikethroughTextview;

/**
 * Binding for an order waiting for payment (activity_travel_pay_info): route, riders, fare, pay countdown, pay and cancel.
 */
public final class ActivityTravelPayInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the title bar rather than a plain view.
   */
  @NonNull
  public final CommonTopTitle titleLayout;

  @NonNull
  public final View topBarView;

  /**
   * Typed as the common library's MultipleStatusView; the lookup asks for that class, so a
   * different view under this id fails the cast.
   */
  @NonNull
  public final MultipleStatusView statusLayout;

  @NonNull
  public final LinearLayout pendingPayLayout;

  /**
   * A CountdownView from the countdown library; find asks for that exact class.
   */
  @NonNull
  public final CountdownView payCountdown;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView departureTimeText;

  @NonNull
  public final TextView beginLocationText;

  @NonNull
  public final TextView beginGeofenceText;

  @NonNull
  public final TextView endLocationText;

  @NonNull
  public final TextView endGeofenceText;

  @NonNull
  public final TextView passengerCountText;

  @NonNull
  public final TextView passengerMobileText;

  /**
   * Carpool and charter each have their own layout in the fare area; both are always bound, and
   * the binding leaves which one shows to the screen.
   */
  @NonNull
  public final LinearLayout carpoolLayout;

  @NonNull
  public final TextView seatCountText;

  @NonNull
  public final LinearLayout charterLayout;

  @NonNull
  public final TextView ticketPriceText;

  @NonNull
  public final LinearLayout discountPriceLayout;

  /**
   * Typed as StrikethroughTextview, so the lookup fails with ClassCastException if the layout
   * holds a plain TextView here.
   */
  @NonNull
  public final StrikethroughTextview originalPriceText;

  @NonNull
  public final TextView geofenceFeeText;

  @NonNull
  public final TextView geofenceAmountText;

  /**
   * The coupon area holds both the coupon name and amount views and a separate no-coupon text; all
   * are bound regardless of which is shown.
   */
  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponNameText;

  @NonNull
  public final LinearLayout couponAmountLayout;

  @NonNull
  public final TextView couponAmountText;

  @NonNull
  public final TextView couponDeductText;

  @NonNull
  public final TextView noCouponText;

  @NonNull
  public final LinearLayout payPriceLayout;

  @NonNull
  public final TextView payAmountText;

  /**
   * Refund amount and status have their own layout, bound even when the screen never fills it.
   */
  @NonNull
  public final LinearLayout refundLayout;

  @NonNull
  public final TextView refundAmountText;

  @NonNull
  public final TextView refundStatusText;

  /**
   * Holds the cancel and pay buttons, which are looked up separately below.
   */
  @NonNull
  public final LinearLayout payButtonLayout;

  @NonNull
  public final TextView cancelOrderButton;

  @NonNull
  public final TextView payButton;

  /**
   * Private: instances come only from bind. Lookups run in field order, and the first missing id
   * ends the construction.
   */
  private ActivityTravelPayInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Found as a plain View and wrapped by CommonTopTitle.bind into the nested title binding.
    this.titleLayout = CommonTopTitle.bind(find(rootView, R.id.common_top_title, View.class));
    this.topBarView = find(rootView, R.id.top_bar_view, View.class);
    // This and the two custom views below come from other libraries, so a layout must use those
    // exact classes under these ids.
    this.statusLayout = find(rootView, R.id.status_layout, MultipleStatusView.class);
    this.pendingPayLayout = find(rootView, R.id.pending_pay_layout, LinearLayout.class);
    this.payCountdown = find(rootView, R.id.pay_countdown, CountdownView.class);
    this.routeText = find(rootView, R.id.route_text, TextView.class);
    this.departureTimeText = find(rootView, R.id.departure_time_text, TextView.class);
    this.beginLocationText = find(rootView, R.id.begin_location_text, TextView.class);
    this.beginGeofenceText = find(rootView, R.id.begin_geofence_text, TextView.class);
    this.endLocationText = find(rootView, R.id.end_location_text, TextView.class);
    this.endGeofenceText = find(rootView, R.id.end_geofence_text, TextView.class);
    this.passengerCountText = find(rootView, R.id.passenger_count_text, TextView.class);
    this.passengerMobileText = find(rootView, R.id.passenger_mobile_text, TextView.class);
    this.carpoolLayout = find(rootView, R.id.carpool_layout, LinearLayout.class);
    this.seatCountText = find(rootView, R.id.seat_count_text, TextView.class);
    this.charterLayout = find(rootView, R.id.charter_layout, LinearLayout.class);
    this.ticketPriceText = find(rootView, R.id.ticket_price_text, TextView.class);
    this.discountPriceLayout = find(rootView, R.id.discount_price_layout, LinearLayout.class);
    this.originalPriceText = find(rootView, R.id.original_price_text, StrikethroughTextview.class);
    this.geofenceFeeText = find(rootView, R.id.geofence_fee_text, TextView.class);
    this.geofenceAmountText = find(rootView, R.id.geofence_amount_text, TextView.class);
    this.couponLayout = find(rootView, R.id.coupon_layout, LinearLayout.class);
    this.couponNameText = find(rootView, R.id.coupon_name_text, TextView.class);
    this.couponAmountLayout = find(rootView, R.id.coupon_amount_layout, LinearLayout.class);
    this.couponAmountText = find(rootView, R.id.coupon_amount_text, TextView.class);
    this.couponDeductText = find(rootView, R.id.coupon_deduct_text, TextView.class);
    this.noCouponText = find(rootView, R.id.no_coupon_text, TextView.class);
    this.payPriceLayout = find(rootView, R.id.pay_price_layout, LinearLayout.class);
    this.payAmountText = find(rootView, R.id.pay_amount_text, TextView.class);
    this.refundLayout = find(rootView, R.id.refund_layout, LinearLayout.class);
    this.refundAmountText = find(rootView, R.id.refund_amount_text, TextView.class);
    this.refundStatusText = find(rootView, R.id.refund_status_text, TextView.class);
    this.payButtonLayout = find(rootView, R.id.pay_button_layout, LinearLayout.class);
    this.cancelOrderButton = find(rootView, R.id.cancel_order_button, TextView.class);
    this.payButton = find(rootView, R.id.pay_button, TextView.class);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The view under id, or the generated binding's NullPointerException naming the missing id. */
  private static <V extends View> V find(View root, int id, Class<V> type) {
    // findViewById searches the whole tree below the root, so views inside nested layouts are
    // found as well.
    View view = root.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its full resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // Class.cast checks the type at run time, so a mismatched view fails here and not at first
    // use.
    return type.cast(view);
  }

  @NonNull
  public static ActivityTravelPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout parameters unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelPayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always passed as false and the view is added by hand, because inflating with
    // attach returns the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_travel_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelPayInfoBinding bind(@NonNull View rootView) {
    // The cast holds only while the layout's root element is a LinearLayout; any other root fails
    // here with ClassCastException.
    return new ActivityTravelPayInfoBinding((LinearLayout) rootView);
  }
}
