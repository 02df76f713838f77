/*
 * Binds layout_common_top_title, whose LinearLayout root contains one TitleBar found by
 * R.id.titlebar. bind throws a NullPointerException with that id's resource name if the TitleBar
 * is absent. Other bindings call bind on an included view to nest this holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.welvevio.kqcj.R;

public final class CommonTopTitle implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titlebar;

  /**
   * titlebar, titleBar and titleView all reference the one TitleBar passed to the constructor, so
   * a change made through any of them shows through the others.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TitleBar titleView;

  public CommonTopTitle(@NonNull LinearLayout rootView, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.titleBar = titlebar;
    this.titleView = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopTitle inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only while attachToParent is false, since attaching calls
   * parent.addView.
   */
  @NonNull
  public static CommonTopTitle inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopTitle bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.titlebar;
      TitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only when the TitleBar was found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CommonTopTitle((LinearLayout) rootView, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
