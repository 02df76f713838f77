/*
 * Binds the layout_pop_110 layout, exposing its LinearLayout root and the TextView tv_110. bind
 * looks up tv_110 under the given root and throws a NullPointerException naming it if it is
 * absent; otherwise it wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class Pop110Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv110;

  public Pop110Binding(@NonNull LinearLayout rootView, @NonNull TextView tv110) {
    this.rootView = rootView;
    this.tv110 = tv110;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pop110Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pop110Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pop_110, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pop110Binding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so tv_110 may sit at any depth in the
    // layout.
    TextView tv110 = rootView.findViewById(R.id.tv_110);
    if (tv110 == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tv_110);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws.
    return new Pop110Binding((LinearLayout) rootView, tv110);
  }
}
