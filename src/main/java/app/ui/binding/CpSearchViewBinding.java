/*
 * Wraps the cp_search_view layout so callers get its root as a typed LinearLayout. inflate builds
 * the view tree and hands it to bind, which casts the root and wraps it. No child view is looked
 * up by id, so searchView and rootView hold the same object.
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

public final class CpSearchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchView;

  public CpSearchViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cp_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpSearchViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as searchView, with no lookup. The cast throws ClassCastException if
    // the root is not a LinearLayout.
    LinearLayout searchView = (LinearLayout) rootView;

    return new CpSearchViewBinding((LinearLayout) rootView, searchView);
  }
}
