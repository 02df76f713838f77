/*
 * Holds typed references to the eight views of the activity_call_car_map layout plus its
 * LinearLayout root, so callers can reach them without repeated lookups. Both inflate overloads
 * end in bind, which looks up each view by id in a fixed order and passes all of them to the
 * constructor. The fields are final and are set once there. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welvevio.kqcj.R;

public final class CallCarMapBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to LinearLayout, so a layout whose
   * top element is another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCallCarBottom;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final TextView tvCallCar;

  @NonNull
  public final TextView tvCallEndPointn;

  @NonNull
  public final TextView tvCallStartPoint;

  @NonNull
  public final TextView tvDistance;

  public CallCarMapBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCallCarBottom,
      @NonNull MapView mapview, @NonNull TextView tvCallCar, @NonNull TextView tvCallEndPointn,
      @NonNull TextView tvCallStartPoint, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.llBack = llBack;
    this.llCallCarBottom = llCallCarBottom;
    this.mapview = mapview;
    this.tvCallCar = tvCallCar;
    this.tvCallEndPointn = tvCallEndPointn;
    this.tvCallStartPoint = tvCallStartPoint;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallCarMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallCarMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and addView below does the attaching. A true attachToParent with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.activity_call_car_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallCarMapBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break the variable still holds the id
    // that failed. For example, a missing ll_back leaves id equal to R.id.ll_back, and all later
    // lookups are skipped.
    missingId: {
      id = R.id.cardview;
      CardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_call_car_bottom;
      LinearLayout llCallCarBottom = rootView.findViewById(id);
      if (llCallCarBottom == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.tv_call_car;
      TextView tvCallCar = rootView.findViewById(id);
      if (tvCallCar == null) {
        break missingId;
      }

      id = R.id.tv_call_end_pointn;
      TextView tvCallEndPointn = rootView.findViewById(id);
      if (tvCallEndPointn == null) {
        break missingId;
      }

      id = R.id.tv_call_start_point;
      TextView tvCallStartPoint = rootView.findViewById(id);
      if (tvCallStartPoint == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      return new CallCarMapBinding((LinearLayout) rootView, cardview, llBack, llCallCarBottom,
          mapview, tvCallCar, tvCallEndPointn, tvCallStartPoint, tvDistance);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
