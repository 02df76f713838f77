/*
 * Binds the layout_lately_route card layout: a CardView root holding a LinearLayout section, a
 * RecyclerView and a TextView for the empty case. inflate builds the tree and calls bind. bind
 * casts the root first, then finds the three children in order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class LatelyRouteBinding implements ViewBinding {
  @NonNull public final CardView rootView;

  @NonNull public final CardView cardView;

  @NonNull public final LinearLayout latelyRouteLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView emptyText;

  public LatelyRouteBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout latelyRouteLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.latelyRouteLayout = latelyRouteLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LatelyRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatelyRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a parent only supplies layout params. attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_lately_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatelyRouteBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException ahead of every ID check. The cardView field and rootView therefore refer
    // to the same object.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      // A null lookup breaks out with id still on that ID. For example, a layout missing only
      // tv_lately_route_empty passes the first two checks and reports that ID.
      id = R.id.ll_lately_route;
      LinearLayout latelyRouteLayout = rootView.findViewById(id);
      if (latelyRouteLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_lately_route_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      return new LatelyRouteBinding((CardView) rootView, cardView, latelyRouteLayout, recyclerView,
          emptyText);
    }
    // Only reached through a break, so id always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
