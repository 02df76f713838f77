/*
 * Wraps layout_home_loading, which has no id-bound children, so binding needs only the root view.
 * rootAlias and rootView hold the same LinearLayout object, giving callers a second name for the
 * root.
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

public final class HomeLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootAlias;

  public HomeLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootAlias) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to the parent through addView below only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_home_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLoadingBinding bind(@NonNull View rootView) {
    // Nothing is looked up by id here, so the only failure checked by message is a null view. A
    // root that is not a LinearLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootAlias = (LinearLayout) rootView;

    return new HomeLoadingBinding((LinearLayout) rootView, rootAlias);
  }
}
