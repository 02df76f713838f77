/*
 * Binds the coupon pop-up item. Its LinearLayout root holds four text views: amount, description,
 * line name and end date. Both inflate overloads end in bind. bind looks up each label in field
 * order and throws with the resource name of the first id not found, so every field of a returned
 * binding refers to a real view.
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

public final class ReceiverCouponPopBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCouponAmount;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvUseEndDate;

  public ReceiverCouponPopBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView tvCouponAmount, @NonNull TextView tvDescribe, @NonNull TextView tvLineName,
      @NonNull TextView tvUseEndDate) {
    this.rootView = rootView;
    this.tvCouponAmount = tvCouponAmount;
    this.tvDescribe = tvDescribe;
    this.tvLineName = tvLineName;
    this.tvUseEndDate = tvUseEndDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiverCouponPopBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiverCouponPopBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflated root suitable layout params but is attached only below, and only
    // when the flag asks for it.
    View root = inflater.inflate(R.layout.item_receiver_coupon_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiverCouponPopBinding2 bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // If tv_describe is absent, the amount lookup has already succeeded and id now holds
    // R.id.tv_describe. That is the name that appears in the thrown message.
    missingId: {
      id = R.id.tv_coupon_amount;
      TextView tvCouponAmount = rootView.findViewById(id);
      if (tvCouponAmount == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      // ReceiverCouponBinding uses the same id. findViewById only searches below the root it is
      // called on, so the two layouts never pick up each other's views.
      id = R.id.tv_line_name;
      TextView tvLineName = rootView.findViewById(id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_use_end_date;
      TextView tvUseEndDate = rootView.findViewById(id);
      if (tvUseEndDate == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; a root of another class throws ClassCastException at
      // this cast.
      return new ReceiverCouponPopBinding2((LinearLayout) rootView, tvCouponAmount, tvDescribe,
          tvLineName, tvUseEndDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
