/*
 * Holds the views of layout_home_lately_route, whose root is a CardView rather than a
 * LinearLayout, so getRoot and the constructor use that type. The binding exposes a RecyclerView
 * next to two TextViews. bind resolves all three by id in field order before constructing
 * anything, and the first missing one stops it with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class HomeLatelyRouteBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RecyclerView homeLatelyRoute;

  @NonNull
  public final TextView tvLatelyRoute;

  @NonNull
  public final TextView tvLatelyRouteEmpty;

  public HomeLatelyRouteBinding(@NonNull CardView rootView,
      @NonNull RecyclerView homeLatelyRoute, @NonNull TextView tvLatelyRoute,
      @NonNull TextView tvLatelyRouteEmpty) {
    this.rootView = rootView;
    this.homeLatelyRoute = homeLatelyRoute;
    this.tvLatelyRoute = tvLatelyRoute;
    this.tvLatelyRouteEmpty = tvLatelyRouteEmpty;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLatelyRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLatelyRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_lately_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLatelyRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and its descendants; a null result for any id jumps to the
      // throw with that id still set.
      id = R.id.home_lately_route;
      RecyclerView homeLatelyRoute = (RecyclerView) rootView.findViewById(id);
      if (homeLatelyRoute == null) {
        break missingId;
      }

      id = R.id.tv_lately_route;
      TextView tvLatelyRoute = (TextView) rootView.findViewById(id);
      if (tvLatelyRoute == null) {
        break missingId;
      }

      id = R.id.tv_lately_route_empty;
      TextView tvLatelyRouteEmpty = (TextView) rootView.findViewById(id);
      if (tvLatelyRouteEmpty == null) {
        break missingId;
      }

      // Casting to CardView means a layout whose root is another type fails here with
      // ClassCastException, not with the missing-id message.
      return new HomeLatelyRouteBinding((CardView) rootView, homeLatelyRoute, tvLatelyRoute,
          tvLatelyRouteEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
