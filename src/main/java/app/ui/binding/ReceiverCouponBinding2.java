package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.commonlibrary.view.MultipleStatusView;
import com.welvevio.kqcj.R;

/**
 * Binding for activity_receiver_coupon; all four child views are required, and the title is
 * wrapped in its own binding.
 */
public final class ReceiverCouponBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final CommonTopTitle commonTopTitle;
  @NonNull
  public final RecyclerView recyclerview;
  @NonNull
  public final RelativeLayout rlReceiveCouponBottom;
  @NonNull
  public final MultipleStatusView statusview;

  public ReceiverCouponBinding2(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTopTitle, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlReceiveCouponBottom, @NonNull MultipleStatusView statusview) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.recyclerview = recyclerview;
    this.rlReceiveCouponBottom = rlReceiveCouponBottom;
    this.statusview = statusview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiverCouponBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiverCouponBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still used for layout params, but attaching happens afterwards so bind sees
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_receiver_coupon, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiverCouponBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // The included title is bound through its own binding class; that call can itself throw if
      // views inside the include are missing.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_receive_coupon_bottom;
      RelativeLayout rlReceiveCouponBottom = rootView.findViewById(id);
      if (rlReceiveCouponBottom == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusview = rootView.findViewById(id);
      if (statusview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // LinearLayout.
      return new ReceiverCouponBinding2((LinearLayout) rootView, binding_commonTopTitle,
          recyclerview, rlReceiveCouponBottom, statusview);
    }
    // id still holds the last ID tried, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
