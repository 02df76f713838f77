/*
 * Binds the layout_common_search_top layout: a clear icon, an AutoCompleteTextView and a TextView,
 * each located by id under a LinearLayout root. Callers get an instance from inflate, or from bind
 * on an existing view. bind returns one only when all three lookups succeed, and otherwise throws
 * a NullPointerException carrying the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CommonSearchTop implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cpClearAll;

  /**
   * Looked up by R.id.input_edittext; the field name does not follow the id, so search the layout
   * for that id when editing it.
   */
  @NonNull
  public final AutoCompleteTextView searchEdit;

  /**
   * Found under R.id.tv_cp_cancel, not under an id matching its field name.
   */
  @NonNull
  public final TextView backButton;

  public CommonSearchTop(@NonNull LinearLayout rootView, @NonNull ImageView cpClearAll,
      @NonNull AutoCompleteTextView searchEdit, @NonNull TextView backButton) {
    this.rootView = rootView;
    this.cpClearAll = cpClearAll;
    this.searchEdit = searchEdit;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSearchTop inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSearchTop inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_search_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSearchTop bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.cp_clear_all;
      ImageView cpClearAll = rootView.findViewById(id);
      if (cpClearAll == null) {
        break missingId;
      }

      id = R.id.input_edittext;
      AutoCompleteTextView searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.tv_cp_cancel;
      TextView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; otherwise a ClassCastException is
      // thrown even though all lookups passed.
      return new CommonSearchTop((LinearLayout) rootView, cpClearAll, searchEdit, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
