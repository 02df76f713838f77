/*
 * Gives typed access to the three required children of layout_home_coupon: a bottom LinearLayout,
 * the rc_coupon RecyclerView and the tv_ok TextView. inflate builds the layout and hands the root
 * to bind. bind resolves each child by id and fails fast with the resource name of the first one
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class HomeCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rcCoupon;

  @NonNull
  public final TextView tvOk;

  public HomeCouponBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rcCoupon, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.rcCoupon = rcCoupon;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params, and
    // the addView below does the attaching. Because of this, parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCouponBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that the code after the labeled block knows which id was
    // missing.
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rc_coupon;
      RecyclerView rcCoupon = (RecyclerView) rootView.findViewById(id);
      if (rcCoupon == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new HomeCouponBinding((LinearLayout) rootView, llBottom, rcCoupon, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
