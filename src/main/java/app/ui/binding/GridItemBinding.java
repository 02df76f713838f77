/*
 * Wraps the grid item layout, which is a FrameLayout root with one required TextView. The layout
 * is either inflated here or taken from an already inflated view. Both inflate overloads hand the
 * root to bind, which looks up the text view and, if it is absent, throws with the resource name
 * of its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cpGirdItemName;

  @NonNull
  public final FrameLayout itemContainer;

  public GridItemBinding(@NonNull FrameLayout rootView, @NonNull TextView cpGirdItemName,
      @NonNull FrameLayout itemContainer) {
    this.rootView = rootView;
    this.cpGirdItemName = cpGirdItemName;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to size the layout params; the view is attached below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.cp_grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id keeps the last id tried, so after the break the message names exactly the lookup that
    // failed.
    missingId: {
      id = R.id.cp_gird_item_name;
      TextView cpGirdItemName = rootView.findViewById(id);
      if (cpGirdItemName == null) {
        break missingId;
      }

      // itemContainer is the root itself, so rootView and itemContainer always refer to the same
      // FrameLayout. A root of any other class throws ClassCastException here.
      FrameLayout itemContainer = (FrameLayout) rootView;

      return new GridItemBinding((FrameLayout) rootView, cpGirdItemName, itemContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
