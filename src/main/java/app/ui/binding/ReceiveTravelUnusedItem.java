/*
 * Binds the item_receive_travel_unused_list layout into seven TextView references under a
 * LinearLayout root. Either inflate overload inflates that layout and passes the root to bind.
 * bind walks the ids in a fixed order and stops at the first one that finds no view, throwing a
 * NullPointerException with its resource name. Apart from the layout it inflates, its shape and
 * ids are the same as those of ReceiveTravelLoseItem.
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

public final class ReceiveTravelUnusedItem implements ViewBinding {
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

  public ReceiveTravelUnusedItem(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvCouponDesc, @NonNull TextView tvCouponName,
      @NonNull TextView tvCouponType, @NonNull TextView tvDate, @NonNull TextView tvUseBuilder,
      @NonNull TextView tvUseLineId) {
    // The constructor only assigns and runs no checks, so a caller building an instance directly,
    // instead of through bind, must supply non-null views itself.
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
  public static ReceiveTravelUnusedItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiveTravelUnusedItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater derive the root's layout params
    // from parent; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.item_receive_travel_unused_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveTravelUnusedItem bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      // Lookups search the whole subtree of rootView, so a matching id nested deeper in the layout
      // also satisfies them.
      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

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

      // Built only after all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ReceiveTravelUnusedItem((LinearLayout) rootView, tvAmount, tvCouponDesc,
          tvCouponName, tvCouponType, tvDate, tvUseBuilder, tvUseLineId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
