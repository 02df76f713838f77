/*
 * Binds one coupon list item. Its LinearLayout root holds four text views: end date, line name,
 * package name and receiver. Both inflate overloads pass the new root to bind. bind finds each
 * label by id in field order and throws naming the first id that is absent, so a returned binding
 * always has all four references set.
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

public final class ReceiverCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvReceiver;

  public ReceiverCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEndDate,
      @NonNull TextView tvLineName, @NonNull TextView tvPackageName,
      @NonNull TextView tvReceiver) {
    this.rootView = rootView;
    this.tvEndDate = tvEndDate;
    this.tvLineName = tvLineName;
    this.tvPackageName = tvPackageName;
    this.tvReceiver = tvReceiver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiverCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiverCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params during inflation; the view is added to it below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_receiver_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiverCouponBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // If only tv_package_name is missing, the first two lookups succeed and id then holds
    // R.id.tv_package_name. The break then produces a message with that resource name.
    missingId: {
      id = R.id.tv_end_date;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = rootView.findViewById(id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = rootView.findViewById(id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_receiver;
      TextView tvReceiver = rootView.findViewById(id);
      if (tvReceiver == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other class throws ClassCastException here, after
      // all four lookups have passed.
      return new ReceiverCouponBinding((LinearLayout) rootView, tvEndDate, tvLineName,
          tvPackageName, tvReceiver);
    }
    // getResourceName expands the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
