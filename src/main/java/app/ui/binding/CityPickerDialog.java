/*
 * Holds typed references to the views of the cp_dialog_city_picker layout, so callers avoid
 * repeated lookups. Either inflate variant produces a view tree and hands it to bind. bind looks
 * up six child views by id in a fixed order and builds the holder only when every lookup succeeds.
 * The first id that resolves to no view stops the lookup and is reported by resource name in a
 * NullPointerException, so a returned instance always has all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;
import com.welvevio.kqcj.citypicker.view.SideIndexBar;

public final class CityPickerDialog implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView cpCityRecyclerview;

  @NonNull
  public final TextView cpOverlay;

  @NonNull
  public final SideIndexBar cpSideIndexBar;

  @NonNull
  public final RecyclerView recyclerviewSearch;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final RelativeLayout rlSearchList;

  public CityPickerDialog(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cpCityRecyclerview, @NonNull TextView cpOverlay,
      @NonNull SideIndexBar cpSideIndexBar, @NonNull RecyclerView recyclerviewSearch,
      @NonNull RelativeLayout rlCity, @NonNull RelativeLayout rlSearchList) {
    this.rootView = rootView;
    this.cpCityRecyclerview = cpCityRecyclerview;
    this.cpOverlay = cpOverlay;
    this.cpSideIndexBar = cpSideIndexBar;
    this.recyclerviewSearch = recyclerviewSearch;
    this.rlCity = rlCity;
    this.rlSearchList = rlSearchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityPickerDialog inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so parent only supplies layout
   * params. Attaching is done separately by addView, and passing true with a null parent throws a
   * NullPointerException there.
   */
  @NonNull
  public static CityPickerDialog inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cp_dialog_city_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityPickerDialog bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    // Each lookup first records its id, so a break leaves the id of the first missing view. When
    // several are missing, only the earliest in this order is named.
    missingId: {
      id = R.id.cp_city_recyclerview;
      RecyclerView cpCityRecyclerview = rootView.findViewById(id);
      if (cpCityRecyclerview == null) {
        break missingId;
      }

      id = R.id.cp_overlay;
      TextView cpOverlay = rootView.findViewById(id);
      if (cpOverlay == null) {
        break missingId;
      }

      id = R.id.cp_side_index_bar;
      SideIndexBar cpSideIndexBar = rootView.findViewById(id);
      if (cpSideIndexBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_search;
      RecyclerView recyclerviewSearch = rootView.findViewById(id);
      if (recyclerviewSearch == null) {
        break missingId;
      }

      id = R.id.rl_city;
      RelativeLayout rlCity = rootView.findViewById(id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.rl_search_list;
      RelativeLayout rlSearchList = rootView.findViewById(id);
      if (rlSearchList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view message.
      return new CityPickerDialog((LinearLayout) rootView, cpCityRecyclerview, cpOverlay,
          cpSideIndexBar, recyclerviewSearch, rlCity, rlSearchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
