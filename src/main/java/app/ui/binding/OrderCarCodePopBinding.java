/*
 * Binds the layout_order_car_code_pop layout, exposing its LinearLayout root, two ImageViews and
 * five TextViews as public final fields. inflate builds the tree detached and passes it to bind,
 * which resolves the seven children in a fixed order and creates the binding only when every one
 * is present. Several field names differ from the IDs they hold, so the mapping in bind shows
 * which layout element each field refers to.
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

public final class OrderCarCodePopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with ID iv_code.
   */
  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView beginName;

  @NonNull
  public final TextView endName;

  /**
   * Filled from the view with ID tv_ok, not an ID containing the field's own name.
   */
  @NonNull
  public final TextView refundButton;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView time;

  public OrderCarCodePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView codeImage,
      @NonNull ImageView ivStatus, @NonNull TextView beginName, @NonNull TextView endName,
      @NonNull TextView refundButton, @NonNull TextView orderNumber, @NonNull TextView time) {
    this.rootView = rootView;
    this.codeImage = codeImage;
    this.ivStatus = ivStatus;
    this.beginName = beginName;
    this.endName = endName;
    this.refundButton = refundButton;
    this.orderNumber = orderNumber;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCarCodePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCarCodePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; with attachToParent true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.layout_order_car_code_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCarCodePopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run iv_code, iv_status, tv_begin_name, tv_end_name, tv_ok, tv_order_number,
      // tv_time. The exception names the first missing one in that order, so a layout lacking
      // tv_ok and tv_time reports tv_ok.
      id = R.id.iv_code;
      ImageView codeImage = (ImageView) rootView.findViewById(id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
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

      id = R.id.tv_ok;
      TextView refundButton = (TextView) rootView.findViewById(id);
      if (refundButton == null) {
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

      // Constructor arguments follow the same order as the lookups, and the root is cast to
      // LinearLayout, which throws ClassCastException for another root type.
      return new OrderCarCodePopBinding((LinearLayout) rootView, codeImage, ivStatus, beginName,
          endName, refundButton, orderNumber, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
