/*
 * Holds the LinearLayout root of the coupon empty-state layout, which it gets either by inflating
 * that layout or by wrapping a view that already exists. Both inflate overloads end in bind, so
 * the root is cast in only one place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CouponEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public CouponEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent. The addView call below then attaches the view only when asked, so a true flag with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.layout_coupon_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponEmptyViewBinding bind(@NonNull View rootView) {
    // NonNull is only an annotation, so this explicit check makes a null argument fail at once
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CouponEmptyViewBinding((LinearLayout) rootView);
  }
}
