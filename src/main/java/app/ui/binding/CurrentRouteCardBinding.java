/*
 * Binds the current route card, a card layout holding a countdown, a route container and several
 * text views. cardView is not searched for: bind takes it from the root itself, so rootView and
 * cardView always refer to the same object. The remaining five views are found by id in order, and
 * the first absent one ends the search with a NullPointerException that names it.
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

import cn.iwgang.countdownview.CountdownView;

import com.welvevio.kqcj.R;

public final class CurrentRouteCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same CardView instance as rootView, set from the root cast in bind.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final TextView beginToEnd;

  @NonNull
  public final TextView goDate;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView moreRoute;

  public CurrentRouteCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CountdownView countdown, @NonNull LinearLayout routeLayout,
      @NonNull TextView beginToEnd, @NonNull TextView goDate, @NonNull TextView orderStatus,
      @NonNull TextView moreRoute) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.countdown = countdown;
    this.routeLayout = routeLayout;
    this.beginToEnd = beginToEnd;
    this.goDate = goDate;
    this.orderStatus = orderStatus;
    this.moreRoute = moreRoute;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentRouteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card unattached during inflation, while parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_cardview_current_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentRouteCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // A root that is not a CardView fails this cast with ClassCastException before any id is
      // checked. No break can happen yet, so id needs no value at this point.
      CardView cardView = (CardView) rootView;

      id = R.id.cv_countdownViewTest;
      CountdownView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.ll_current_route;
      LinearLayout routeLayout = rootView.findViewById(id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.tv_begin_to_end;
      TextView beginToEnd = rootView.findViewById(id);
      if (beginToEnd == null) {
        break missingId;
      }

      id = R.id.tv_f_go_date;
      TextView goDate = rootView.findViewById(id);
      if (goDate == null) {
        break missingId;
      }

      id = R.id.tv_f_order_status;
      TextView orderStatus = rootView.findViewById(id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.tv_more_route;
      TextView moreRoute = rootView.findViewById(id);
      if (moreRoute == null) {
        break missingId;
      }

      // rootView is cast again for the first field. Both casts apply to the same object, so they
      // succeed or fail together.
      return new CurrentRouteCardBinding((CardView) rootView, cardView, countdown, routeLayout,
          beginToEnd, goDate, orderStatus, moreRoute);
    }
    // Example: with tv_f_go_date missing, countdown, routeLayout and beginToEnd are found, id
    // holds R.id.tv_f_go_date, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
