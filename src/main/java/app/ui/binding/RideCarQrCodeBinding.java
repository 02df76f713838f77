/*
 * Binds the ride QR code screen: begin and end names, time, car info, a status image, the code
 * image, the order number and a refresh text. bind looks them up in that order and stops at the
 * first absent id, throwing with that id's name. Either every field is set or no binding is
 * returned.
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

public final class RideCarQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beginName;

  @NonNull
  public final TextView endName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView carInfo;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView refreshButton;

  /**
   * All eight views arrive already checked for null, and the constructor only stores them.
   */
  private RideCarQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView beginName, @NonNull TextView endName, @NonNull TextView time, @NonNull TextView carInfo, @NonNull ImageView statusImage, @NonNull ImageView codeImage, @NonNull TextView orderNumber, @NonNull TextView refreshButton) {
    this.rootView = rootView;
    this.beginName = beginName;
    this.endName = endName;
    this.time = time;
    this.carInfo = carInfo;
    this.statusImage = statusImage;
    this.codeImage = codeImage;
    this.orderNumber = orderNumber;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideCarQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideCarQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ride_car_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideCarQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_begin_name;
      TextView beginName = rootView.findViewById(id);
      if (beginName == null) {
        break missingId;
      }

      id = R.id.tv_end_name;
      TextView endName = rootView.findViewById(id);
      if (endName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      // findViewById is generic, so assigning its result to a TextView casts at runtime. A view of
      // another class under tv_time throws ClassCastException, not the missing-id exception; the
      // same holds for every lookup here.
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_car_info;
      TextView carInfo = rootView.findViewById(id);
      if (carInfo == null) {
        break missingId;
      }

      // Bound as ImageViews. Nothing in this class loads an image into them.
      id = R.id.iv_status;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView codeImage = rootView.findViewById(id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView orderNumber = rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // Reached only when all eight were found. The root must be a LinearLayout.
      return new RideCarQrCodeBinding((LinearLayout) rootView, beginName, endName, time, carInfo, statusImage, codeImage, orderNumber, refreshButton);
    }
    // Only a break reaches here, so id holds the first absent id, for example R.id.tv_refresh when
    // only the refresh text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
