/*
 * Binds the item_link_list layout: a LinearLayout root and its single required TextView,
 * tv_f_name. Both inflate overloads build the tree and delegate to bind. bind throws a
 * NullPointerException naming tv_f_name when that view is missing.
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

public final class LinkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvFName;

  public LinkItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFName) {
    this.rootView = rootView;
    this.tvFName = tvFName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching so the root gets the parent's layout params.
    // addView then attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_link_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkItemBinding bind(@NonNull View rootView) {
    TextView tvFName = rootView.findViewById(R.id.tv_f_name);
    if (tvFName == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tv_f_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new LinkItemBinding((LinearLayout) rootView, tvFName);
  }
}
