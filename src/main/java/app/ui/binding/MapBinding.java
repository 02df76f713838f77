/*
 * Binds the map layout. bind finds the map view, two address texts, a location image and three
 * action texts in a fixed order. It stops at the first absent id and names that id in the thrown
 * message. The MapView is only located here; nothing in this class creates, resumes or destroys
 * it.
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
import com.amap.api.maps.MapView;
import com.welvevio.kqcj.R;

public final class MapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ImageView myLocationButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView refundButton;

  private MapBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView, @NonNull TextView addressText, @NonNull TextView endText, @NonNull ImageView myLocationButton, @NonNull TextView confirmButton, @NonNull TextView cancelButton, @NonNull TextView refundButton) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.addressText = addressText;
    this.endText = endText;
    this.myLocationButton = myLocationButton;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.refundButton = refundButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read the last id tried.
    int id;
    missingId: {
      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      // tv_end_address is exposed as endText. Field names here do not always match ids, so trace
      // widgets to the layout by id.
      id = R.id.tv_end_address;
      TextView endText = rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.iv_location_button;
      ImageView myLocationButton = rootView.findViewById(id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The id is tv_canle while the field is cancelButton, so a search for a cancel id will not
      // find this lookup.
      id = R.id.tv_canle;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView refundButton = rootView.findViewById(id);
      if (refundButton == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. The seven views are passed to the private
      // constructor in lookup order.
      return new MapBinding((LinearLayout) rootView, mapView, addressText, endText, myLocationButton, confirmButton, cancelButton, refundButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
