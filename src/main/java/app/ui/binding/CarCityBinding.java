/*
 * Builds a typed holder for the views of the fragment_car_city layout, so callers reach them
 * without repeated lookups. The inflate overloads create that layout and end in bind. Callers can
 * also call bind directly on a view already inflated from it. bind looks up each required child by
 * id and wraps the included view in its own CommonNoFindServeBinding. Only after every lookup
 * succeeds does it construct the instance, so every field is set once and is non-null.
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

public final class CarCityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding object, not a View; the included layout's views are reached through
   * its own fields.
   */
  @NonNull
  public final CommonNoFindServeBinding commonNoFindServe;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLocation;

  public CarCityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonNoFindServeBinding commonNoFindServe, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.commonNoFindServe = commonNoFindServe;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens through
    // addView below. A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_car_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCityBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a failed lookup that breaks out of the labeled block reports
    // exactly that view. Lookups run in field order, and only the first missing one is named.
    int id;
    missingId: {
      id = R.id.common_no_find_serve;
      View commonNoFindServe = rootView.findViewById(id);
      if (commonNoFindServe == null) {
        break missingId;
      }
      // CommonNoFindServeBinding.bind runs before the remaining lookups, so anything it throws
      // surfaces before a later missing id here.
      CommonNoFindServeBinding binding_commonNoFindServe = CommonNoFindServeBinding.bind(commonNoFindServe);

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new CarCityBinding((LinearLayout) rootView, binding_commonNoFindServe, llContent,
          llEmpty, recyclerView, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
