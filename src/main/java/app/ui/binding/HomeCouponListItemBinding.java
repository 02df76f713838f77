/*
 * Holds the seven text views of one home coupon list item under a LinearLayout root. Both inflate
 * overloads inflate the item unattached and delegate to bind. bind resolves the amount,
 * description, name, type, date, builder and line-id texts by id in that order, and returns a
 * binding only when all seven exist. Otherwise it throws a NullPointerException naming the first
 * missing id, and later ids are not checked once one fails.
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

/**
 * Each instance fixes its eight view references at construction, so another item view needs its
 * own bind call.
 */
public final class HomeCouponListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView couponDesc;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView couponType;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView useBuilder;

  @NonNull
  public final TextView useLineId;

  public HomeCouponListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView couponDesc, @NonNull TextView couponName, @NonNull TextView couponType,
      @NonNull TextView date, @NonNull TextView useBuilder, @NonNull TextView useLineId) {
    this.rootView = rootView;
    this.amount = amount;
    this.couponDesc = couponDesc;
    this.couponName = couponName;
    this.couponType = couponType;
    this.date = date;
    this.useBuilder = useBuilder;
    this.useLineId = useLineId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCouponListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent. The root therefore gets no layout parameters from a
    // container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCouponListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // Each of these ids must exist in this particular layout. A view missing here is detected only
    // at runtime, by these checks.
    missingId: {
      id = R.id.tv_amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tv_couponDesc;
      TextView couponDesc = rootView.findViewById(id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView couponName = rootView.findViewById(id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_type;
      TextView couponType = rootView.findViewById(id);
      if (couponType == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tv_useBuilder;
      TextView useBuilder = rootView.findViewById(id);
      if (useBuilder == null) {
        break missingId;
      }

      id = R.id.tv_use_line_id;
      TextView useLineId = rootView.findViewById(id);
      if (useLineId == null) {
        break missingId;
      }

      return new HomeCouponListItemBinding((LinearLayout) rootView, amount, couponDesc, couponName,
          couponType, date, useBuilder, useLineId);
    }
    // Example: if tv_useBuilder is absent, the first five lookups pass, id holds
    // R.id.tv_useBuilder, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
