/*
 * Combines two nested bindings under a LinearLayoutCompat root from layout_safe_service. bind
 * finds the view with R.id.layout_safe and hands it to SafeLayout.bind, then finds
 * R.id.layout_service and hands it to ServiceBinding.bind, in that order. If either container id
 * resolves to no view, a NullPointerException names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class SafeServiceLayout implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final SafeLayout layoutSafe;

  @NonNull
  public final ServiceBinding layoutService;

  public SafeServiceLayout(@NonNull LinearLayoutCompat rootView, @NonNull SafeLayout layoutSafe,
      @NonNull ServiceBinding layoutService) {
    this.rootView = rootView;
    this.layoutSafe = layoutSafe;
    this.layoutService = layoutService;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeServiceLayout inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does so afterwards, and only when requested.
   */
  @NonNull
  public static SafeServiceLayout inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_safe_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeServiceLayout bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.layout_safe;
      View layoutSafe = rootView.findViewById(id);
      if (layoutSafe == null) {
        break missingId;
      }
      // Runs before layout_service is looked up, so a missing ll_safe or a non-CardView root in
      // the included view fails here first, with SafeLayout's own error.
      SafeLayout binding_layoutSafe = SafeLayout.bind(layoutSafe);

      id = R.id.layout_service;
      View layoutService = rootView.findViewById(id);
      if (layoutService == null) {
        break missingId;
      }
      ServiceBinding binding_layoutService = ServiceBinding.bind(layoutService);

      // The root cast requires a LinearLayoutCompat; a different root type throws
      // ClassCastException after both nested bindings were made.
      return new SafeServiceLayout((LinearLayoutCompat) rootView, binding_layoutSafe,
          binding_layoutService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
