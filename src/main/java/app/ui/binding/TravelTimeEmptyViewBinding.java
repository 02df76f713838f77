/*
 * Binds layout layout_traveltime_empty_view, which needs no child lookups, so the binding holds
 * only its LinearLayout root. inflate creates that layout and bind wraps the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class TravelTimeEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TravelTimeEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelTimeEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelTimeEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_traveltime_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelTimeEmptyViewBinding bind(@NonNull View rootView) {
    // With no ids to resolve, a null view is the only case rejected with a message. A root of
    // another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TravelTimeEmptyViewBinding((LinearLayout) rootView);
  }
}
