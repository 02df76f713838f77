/*
 * Inflates or wraps the activity_receiver_coupon layout and holds its LinearLayout root with four
 * required parts. Three are views. The fourth is a CommonTopTitle built from the view with ID
 * common_top_title. bind finds each part by ID in order and converts the title view through
 * CommonTopTitle.bind as soon as it is found. It then either returns the binding or throws, naming
 * the first ID that was missing.
 */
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

public final class ReceiverCouponBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  /**
   * This field holds the value CommonTopTitle.bind returns for the title view, not the view found
   * by ID itself.
   */
  @NonNull
  public final CommonTopTitle commonTopTitle;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * The field name differs from its ID: it is filled from rl_receive_coupon_bottom.
   */
  @NonNull
  public final RelativeLayout bottomLayout;
  @NonNull
  public final MultipleStatusView statusView;

  public ReceiverCouponBinding2(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTopTitle, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout bottomLayout, @NonNull MultipleStatusView statusView) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.recyclerView = recyclerView;
    this.bottomLayout = bottomLayout;
    this.statusView = statusView;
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
    // attachToRoot is false so that the inflated root is returned for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_receiver_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiverCouponBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      // The title is fetched as a plain View because it is handed to CommonTopTitle.bind rather
      // than stored directly.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // This call runs before the later lookups. It happens even when recyclerview,
      // rl_receive_coupon_bottom or statusView turns out to be missing and the method then throws.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_receive_coupon_bottom;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ReceiverCouponBinding2((LinearLayout) rootView, binding_commonTopTitle,
          recyclerView, bottomLayout, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
