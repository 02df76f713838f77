/*
 * Binds layout_safe, whose CardView root holds one LinearLayout found by R.id.ll_safe. bind
 * returns the holder only when that view exists, and otherwise throws a NullPointerException
 * naming ll_safe. SafeServiceLayout calls bind on an included view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class SafeLayout implements ViewBinding {
  /**
   * Typed as CardView, so bind requires the layout root to be one; another root type throws
   * ClassCastException at the cast.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout llSafe;

  public SafeLayout(@NonNull CardView rootView, @NonNull LinearLayout llSafe) {
    this.rootView = rootView;
    this.llSafe = llSafe;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeLayout inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at parent.addView.
   */
  @NonNull
  public static SafeLayout inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeLayout bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.ll_safe;
      LinearLayout llSafe = rootView.findViewById(id);
      if (llSafe == null) {
        break missingId;
      }

      return new SafeLayout((CardView) rootView, llSafe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
