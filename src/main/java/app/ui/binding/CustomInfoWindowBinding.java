/*
 * Binds the custom_info_window layout. inflate builds the tree, and bind looks up six required
 * children by id and keeps them in final fields beside the LinearLayout root. The lookups run in a
 * fixed order inside a labeled block. The first missing view breaks out, and the method throws
 * with that view's resource name, so a binding object exists only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CustomInfoWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout openMapLayout;

  @NonNull
  public final ImageView openMapIcon;

  @NonNull
  public final TextView snippet;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView openMapText;

  @NonNull
  public final TextView statusText;

  public CustomInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout openMapLayout, @NonNull ImageView openMapIcon,
      @NonNull TextView snippet, @NonNull TextView title, @NonNull TextView openMapText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.openMapLayout = openMapLayout;
    this.openMapIcon = openMapIcon;
    this.snippet = snippet;
    this.title = title;
    this.openMapText = openMapText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater make layout params that fit it, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.custom_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // Each failed lookup jumps past the return to the throw below. Because id is set before each
    // lookup, it still names the missing view: if title is absent, id ends as R.id.title, and
    // snippet, found earlier, is discarded.
    missingId: {
      id = R.id.ll_open_map;
      LinearLayout openMapLayout = rootView.findViewById(id);
      if (openMapLayout == null) {
        break missingId;
      }

      id = R.id.openMap;
      ImageView openMapIcon = rootView.findViewById(id);
      if (openMapIcon == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = rootView.findViewById(id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_open_map;
      TextView openMapText = rootView.findViewById(id);
      if (openMapText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      return new CustomInfoWindowBinding((LinearLayout) rootView, openMapLayout, openMapIcon,
          snippet, title, openMapText, statusText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
