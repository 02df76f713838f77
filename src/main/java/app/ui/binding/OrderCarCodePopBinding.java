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

/**
 * Binding for layout_order_car_code_pop; all seven child views must be present.
 */
public final class OrderCarCodePopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvBeginName;

  @NonNull
  public final TextView tvEndName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvTime;

  public OrderCarCodePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCode,
      @NonNull ImageView ivStatus, @NonNull TextView tvBeginName, @NonNull TextView tvEndName,
      @NonNull TextView tvOk, @NonNull TextView tvOrderNumber, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.ivStatus = ivStatus;
    this.tvBeginName = tvBeginName;
    this.tvEndName = tvEndName;
    this.tvOk = tvOk;
    this.tvOrderNumber = tvOrderNumber;
    this.tvTime = tvTime;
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
    // Left unattached so bind() casts the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_order_car_code_pop, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCarCodePopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // IDs are checked in field order; the first one not found ends the block and is named in the
    // exception.
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = (ImageView) rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      // The lookup searches the whole subtree under the root, so iv_status may sit at any depth.
      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_begin_name;
      TextView tvBeginName = (TextView) rootView.findViewById(id);
      if (tvBeginName == null) {
        break missingId;
      }

      id = R.id.tv_end_name;
      TextView tvEndName = (TextView) rootView.findViewById(id);
      if (tvEndName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = (TextView) rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so all fields are non-null.
      return new OrderCarCodePopBinding((LinearLayout) rootView, ivCode, ivStatus, tvBeginName,
          tvEndName, tvOk, tvOrderNumber, tvTime);
    }
    // getResourceName turns the numeric ID into a readable name for the message; an unknown ID
    // would throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
