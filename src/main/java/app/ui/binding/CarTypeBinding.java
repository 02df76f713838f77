/*
 * Binds the layout_car_type layout: a LinearLayout root and two TextViews found by the IDs
 * tv_car_type_5 and tv_car_type_7. inflate creates the tree detached and defers to bind. bind
 * builds the binding only if both IDs resolve, and otherwise throws naming the missing one.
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

public final class CarTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCarType5;

  @NonNull
  public final TextView tvCarType7;

  public CarTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCarType5,
      @NonNull TextView tvCarType7) {
    this.rootView = rootView;
    this.tvCarType5 = tvCarType5;
    this.tvCarType7 = tvCarType7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent alone decides whether the view is added to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_car_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The _5 view is looked up before the _7 view, so when both are absent the message names
      // tv_car_type_5.
      id = R.id.tv_car_type_5;
      TextView tvCarType5 = (TextView) rootView.findViewById(id);
      if (tvCarType5 == null) {
        break missingId;
      }

      id = R.id.tv_car_type_7;
      TextView tvCarType7 = (TextView) rootView.findViewById(id);
      if (tvCarType7 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CarTypeBinding((LinearLayout) rootView, tvCarType5, tvCarType7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
