/*
 * Binds the location select screen. Its LinearLayout root holds a title bar, a search input with a
 * clear button, two lists, a map and several labels. Both inflate overloads reach bind, which
 * looks up fifteen child views in a fixed order and stops at the first one that is absent. The
 * title bar is wrapped in its own CommonTopTitle object, so callers reach its inner views through
 * commonTopTitle. The finished binding only stores references and makes no calls on any of the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welvevio.kqcj.R;

public final class LocationSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a raw view but a binding built over the included title view, so the title bar's children
   * are reached through this object.
   */
  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final ImageView cpClearAll;

  @NonNull
  public final AutoCompleteTextView inputEdittext;

  @NonNull
  public final ImageView ivLocationMarker;

  @NonNull
  public final ImageView ivRound;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llInputtips;

  @NonNull
  public final LinearLayout llSearchResult;

  /**
   * The binding only keeps this reference and makes no calls on the map. Any lifecycle handling
   * belongs to whoever holds the binding.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerviewInputtips;

  @NonNull
  public final RelativeLayout rlMap;

  @NonNull
  public final TextView tvAmountAddress;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSelectLocation;

  /**
   * Stores the references exactly as given, with no checks. Only bind guarantees that each one was
   * actually found in the layout.
   */
  public LocationSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTopTitle, @NonNull ImageView cpClearAll,
      @NonNull AutoCompleteTextView inputEdittext, @NonNull ImageView ivLocationMarker,
      @NonNull ImageView ivRound, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llInputtips, @NonNull LinearLayout llSearchResult,
      @NonNull MapView mapview, @NonNull RecyclerView recyclerview,
      @NonNull RecyclerView recyclerviewInputtips, @NonNull RelativeLayout rlMap,
      @NonNull TextView tvAmountAddress, @NonNull TextView tvLocation,
      @NonNull TextView tvSelectLocation) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.cpClearAll = cpClearAll;
    this.inputEdittext = inputEdittext;
    this.ivLocationMarker = ivLocationMarker;
    this.ivRound = ivRound;
    this.llBottom = llBottom;
    this.llInputtips = llInputtips;
    this.llSearchResult = llSearchResult;
    this.mapview = mapview;
    this.recyclerview = recyclerview;
    this.recyclerviewInputtips = recyclerviewInputtips;
    this.rlMap = rlMap;
    this.tvAmountAddress = tvAmountAddress;
    this.tvLocation = tvLocation;
    this.tvSelectLocation = tvSelectLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching it gives the root layout params that suit parent.
    // addView then attaches it only on request, and a null parent with a true flag fails there.
    View root = inflater.inflate(R.layout.activity_location_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Checks run in field order, from common_top_title to tv_select_location. If both cp_clear_all
    // and tv_location are absent, only cp_clear_all is reported, because control breaks out at the
    // first failure.
    missingId: {
      id = R.id.common_top_title;
      // Fetched as a plain View because it is passed to CommonTopTitle.bind rather than stored
      // directly.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // An exception thrown inside CommonTopTitle.bind leaves this method directly and skips the
      // missing-id message below.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.cp_clear_all;
      ImageView cpClearAll = rootView.findViewById(id);
      if (cpClearAll == null) {
        break missingId;
      }

      id = R.id.input_edittext;
      AutoCompleteTextView inputEdittext = rootView.findViewById(id);
      if (inputEdittext == null) {
        break missingId;
      }

      id = R.id.iv_location_marker;
      ImageView ivLocationMarker = rootView.findViewById(id);
      if (ivLocationMarker == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = rootView.findViewById(id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_Inputtips;
      LinearLayout llInputtips = rootView.findViewById(id);
      if (llInputtips == null) {
        break missingId;
      }

      id = R.id.ll_search_result;
      LinearLayout llSearchResult = rootView.findViewById(id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.mapview;
      // findViewById is generic. A view with this id but of another class therefore fails here
      // with ClassCastException, not with the missing-id error.
      MapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_Inputtips;
      RecyclerView recyclerviewInputtips = rootView.findViewById(id);
      if (recyclerviewInputtips == null) {
        break missingId;
      }

      id = R.id.rl_map;
      RelativeLayout rlMap = rootView.findViewById(id);
      if (rlMap == null) {
        break missingId;
      }

      id = R.id.tv_amount_address;
      TextView tvAmountAddress = rootView.findViewById(id);
      if (tvAmountAddress == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_select_location;
      TextView tvSelectLocation = rootView.findViewById(id);
      if (tvSelectLocation == null) {
        break missingId;
      }

      // The lookups above search the whole subtree, so nesting depth does not matter. Only the
      // root itself has to be a LinearLayout.
      return new LocationSelectBinding((LinearLayout) rootView, binding_commonTopTitle, cpClearAll,
          inputEdittext, ivLocationMarker, ivRound, llBottom, llInputtips, llSearchResult, mapview,
          recyclerview, recyclerviewInputtips, rlMap, tvAmountAddress, tvLocation,
          tvSelectLocation);
    }
    // Reached only through a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
