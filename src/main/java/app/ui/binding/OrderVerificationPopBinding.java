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
 * Binding for layout_order_verification_pop; all six child views are required.
 */
public final class OrderVerificationPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvBeginName;

  @NonNull
  public final TextView tvEndName;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWriteOffTime;

  public OrderVerificationPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus,
      @NonNull TextView tvBeginName, @NonNull TextView tvEndName, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvTime, @NonNull TextView tvWriteOffTime) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvBeginName = tvBeginName;
    this.tvEndName = tvEndName;
    this.tvOrderNumber = tvOrderNumber;
    this.tvTime = tvTime;
    this.tvWriteOffTime = tvWriteOffTime;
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
    // Left unattached so bind() works on the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_order_verification_pop, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderVerificationPopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each ID is recorded before its lookup, so the exception names the first missing view.
    missingId: {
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

      id = R.id.tv_write_off_time;
      // The last lookup; only after it succeeds is the binding built.
      TextView tvWriteOffTime = (TextView) rootView.findViewById(id);
      if (tvWriteOffTime == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; otherwise ClassCastException.
      return new OrderVerificationPopBinding((LinearLayout) rootView, ivStatus, tvBeginName,
          tvEndName, tvOrderNumber, tvTime, tvWriteOffTime);
    }
    // getResourceName gives a readable ID name for the message and throws if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
