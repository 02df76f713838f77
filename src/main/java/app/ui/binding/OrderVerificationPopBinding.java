/*
 * Binds the layout_order_verification_pop layout, exposing its LinearLayout root, one ImageView
 * and five TextViews. inflate builds the tree detached and delegates to bind. bind checks six IDs
 * one after another and builds the binding only if all are found; otherwise it throws a
 * NullPointerException naming the first absent one. It shares several ID constants with
 * OrderCarCodePopBinding, but it looks up neither iv_code nor tv_ok and adds tv_write_off_time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class OrderVerificationPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with ID iv_status, the same ID OrderCarCodePopBinding stores in ivStatus.
   */
  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView beginName;

  @NonNull
  public final TextView endName;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView writeOffTime;

  public OrderVerificationPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusImage,
      @NonNull TextView beginName, @NonNull TextView endName, @NonNull TextView orderNumber,
      @NonNull TextView time, @NonNull TextView writeOffTime) {
    this.rootView = rootView;
    this.statusImage = statusImage;
    this.beginName = beginName;
    this.endName = endName;
    this.orderNumber = orderNumber;
    this.time = time;
    this.writeOffTime = writeOffTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderVerificationPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderVerificationPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_order_verification_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderVerificationPopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups go iv_status, tv_begin_name, tv_end_name, tv_order_number, tv_time,
      // tv_write_off_time, so a layout lacking only the last view passes every earlier check
      // before throwing.
      id = R.id.iv_status;
      ImageView statusImage = (ImageView) rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.tv_begin_name;
      TextView beginName = (TextView) rootView.findViewById(id);
      if (beginName == null) {
        break missingId;
      }

      id = R.id.tv_end_name;
      TextView endName = (TextView) rootView.findViewById(id);
      if (endName == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView orderNumber = (TextView) rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_write_off_time;
      TextView writeOffTime = (TextView) rootView.findViewById(id);
      if (writeOffTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new OrderVerificationPopBinding((LinearLayout) rootView, statusImage, beginName,
          endName, orderNumber, time, writeOffTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
