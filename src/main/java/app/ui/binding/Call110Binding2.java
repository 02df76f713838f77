/*
 * Keeps references to the views of the call 110 layout, including a nested binding for the shared
 * top title. Both inflate overloads finish in bind, which finds the card, title container,
 * location icon, call layout and location text by id, in that order. The title's own child views
 * are resolved by CommonTopTitle.bind, so a failure there comes from that call rather than from
 * the id checks here. The root is cast to LinearLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class Call110Binding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  /**
   * Nested binding built over the common_top_title view, not the view itself.
   */
  @NonNull
  public final CommonTopTitle topTitle;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout call110Layout;

  @NonNull
  public final TextView location;

  public Call110Binding2(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull CommonTopTitle topTitle, @NonNull ImageView locationIcon,
      @NonNull LinearLayout call110Layout, @NonNull TextView location) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.topTitle = topTitle;
    this.locationIcon = locationIcon;
    this.call110Layout = call110Layout;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Call110Binding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Call110Binding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call_110, parent, false);
    // The parent argument may be null only when attachToParent is false, since addView is called
    // on it otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Call110Binding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.common_top_title;
      View topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }
      // This is built before the remaining lookups. If CommonTopTitle.bind throws, the later ids
      // are never checked and this method's missing-id message is not produced.
      CommonTopTitle binding_topTitle = CommonTopTitle.bind(topTitle);

      id = R.id.iv_car_city_location;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.ll_call_110;
      LinearLayout call110Layout = rootView.findViewById(id);
      if (call110Layout == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      return new Call110Binding2((LinearLayout) rootView, cardview, binding_topTitle, locationIcon,
          call110Layout, location);
    }
    // Example: when ll_call_110 is missing, the earlier lookups succeed, id is left at
    // R.id.ll_call_110, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
