/*
 * Binds the item_select_point_begin_third layout, a LinearLayout root with a single TextView,
 * tv_section_third. inflate creates the view tree and passes its root to bind. bind finds the text
 * view and keeps it and the root as final fields.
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

public final class ItemSelectPointBeginThirdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSectionThird;

  public ItemSelectPointBeginThirdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSectionThird) {
    this.rootView = rootView;
    this.tvSectionThird = tvSectionThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPointBeginThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // When inflating with no parent, the root's layout params from the file are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPointBeginThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_point_begin_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPointBeginThirdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_section_third;
      // findViewById searches the root and all its descendants. If a view with this id exists but
      // has another class, this assignment throws ClassCastException instead of reaching the null
      // check.
      TextView tvSectionThird = rootView.findViewById(id);
      if (tvSectionThird == null) {
        break missingId;
      }

      return new ItemSelectPointBeginThirdBinding((LinearLayout) rootView, tvSectionThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
