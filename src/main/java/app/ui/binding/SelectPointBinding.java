/*
 * Binds the activity_select_point layout: a LinearLayout root with a nested CommonSearchTop
 * binding, a RecyclerView and a TextView. inflate builds the tree detached and defers to bind.
 * bind resolves the three children by ID in order and, if any cannot be found, throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class SelectPointBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonSearchTop commonSearchTop;

  /**
   * Filled from the view with ID rc_point.
   */
  @NonNull
  public final RecyclerView pointList;

  /**
   * Filled from the view with ID tv_location.
   */
  @NonNull
  public final TextView locationText;

  public SelectPointBinding(@NonNull LinearLayout rootView,
      @NonNull CommonSearchTop commonSearchTop, @NonNull RecyclerView pointList,
      @NonNull TextView locationText) {
    this.rootView = rootView;
    this.commonSearchTop = commonSearchTop;
    this.pointList = pointList;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_select_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPointBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.common_search_top;
      // Fetched as a plain View because CommonSearchTop.bind receives it uncast. If this view is
      // present but rc_point is absent, that nested bind still runs before the method throws.
      View commonSearchTop = rootView.findViewById(id);
      if (commonSearchTop == null) {
        break missingId;
      }
      CommonSearchTop binding_commonSearchTop = CommonSearchTop.bind(commonSearchTop);

      id = R.id.rc_point;
      RecyclerView pointList = (RecyclerView) rootView.findViewById(id);
      if (pointList == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView locationText = (TextView) rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException.
      return new SelectPointBinding((LinearLayout) rootView, binding_commonSearchTop, pointList,
          locationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
