/*
 * Binds the travel details screen, whose CoordinatorLayout root holds a bottom sheet, a top title,
 * a map view and a nested scroll view. bind resolves them by id in that order. The bottom sheet
 * and title containers are each wrapped by their own binding's bind before the next lookup, so a
 * failure inside those surfaces as their own exception. The first id absent from the tree is
 * reported in a NullPointerException, and inflate always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welvevio.kqcj.R;

public final class TravelDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Nested binding over the bottom_sheet_linear view rather than the view itself.
   */
  @NonNull
  public final LayoutBottomSheetLinearBinding bottomSheet;

  @NonNull
  public final CommonTopTitle topTitle;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final NestedScrollView scrollView;

  public TravelDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutBottomSheetLinearBinding bottomSheet, @NonNull CommonTopTitle topTitle,
      @NonNull MapView mapView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.topTitle = topTitle;
    this.mapView = mapView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps inflate returning the coordinator root. Attaching happens only
    // through the addView call below.
    View root = inflater.inflate(R.layout.activity_travel_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.bottom_sheet_linear;
      View bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }
      LayoutBottomSheetLinearBinding binding_bottomSheet = LayoutBottomSheetLinearBinding.bind(bottomSheet);

      id = R.id.common_top_title;
      View topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }
      CommonTopTitle binding_topTitle = CommonTopTitle.bind(topTitle);

      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nestedscrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root. The map and scroll views are passed as found,
      // and the other two as nested bindings.
      return new TravelDetailsBinding((CoordinatorLayout) rootView, binding_bottomSheet,
          binding_topTitle, mapView, scrollView);
    }
    // Example: if mapview is absent, both nested bindings are already built, id holds
    // R.id.mapview, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
