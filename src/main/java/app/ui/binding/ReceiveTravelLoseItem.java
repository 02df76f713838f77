/*
 * Binds the item_receive_travel_lose_list layout, exposing seven TextViews under a LinearLayout
 * root. bind looks up tv_amount, tv_couponDesc, tv_coupon_name, tv_coupon_type, tv_date,
 * tv_useBuilder and tv_use_line_id in that order, and builds the holder only if all are found. The
 * first missing one is reported by resource name in a NullPointerException.
 * ReceiveTravelUnusedItem binds the same seven ids from a different layout, so renaming an id in
 * only one layout breaks only that binding's bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class ReceiveTravelLoseItem implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponType;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvUseBuilder;

  @NonNull
  public final TextView tvUseLineId;

  public ReceiveTravelLoseItem(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvCouponDesc, @NonNull TextView tvCouponName,
      @NonNull TextView tvCouponType, @NonNull TextView tvDate, @NonNull TextView tvUseBuilder,
      @NonNull TextView tvUseLineId) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCouponDesc = tvCouponDesc;
    this.tvCouponName = tvCouponName;
    this.tvCouponType = tvCouponType;
    this.tvDate = tvDate;
    this.tvUseBuilder = tvUseBuilder;
    this.tvUseLineId = tvUseLineId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveTravelLoseItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, which lets parent shape the root's
   * layout params. addView then attaches it only on request, and a null parent with attachToParent
   * true throws a NullPointerException.
   */
  @NonNull
  public static ReceiveTravelLoseItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_receive_travel_lose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveTravelLoseItem bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      // The ids mix camel case and underscores (tv_couponDesc, tv_useBuilder); they must match the
      // layout exactly for findViewById to succeed.
      id = R.id.tv_couponDesc;
      TextView tvCouponDesc = rootView.findViewById(id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = rootView.findViewById(id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_type;
      TextView tvCouponType = rootView.findViewById(id);
      if (tvCouponType == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_useBuilder;
      TextView tvUseBuilder = rootView.findViewById(id);
      if (tvUseBuilder == null) {
        break missingId;
      }

      id = R.id.tv_use_line_id;
      TextView tvUseLineId = rootView.findViewById(id);
      if (tvUseLineId == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ReceiveTravelLoseItem((LinearLayout) rootView, tvAmount, tvCouponDesc,
          tvCouponName, tvCouponType, tvDate, tvUseBuilder, tvUseLineId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
