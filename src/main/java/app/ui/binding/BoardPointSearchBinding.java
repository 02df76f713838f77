/*
 * Holds direct references to the views of the board point search layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind. bind resolves five
 * child views by id in a fixed order and throws on the first one that is absent. On success every
 * field is non-null and stays fixed for the life of the object. The root must be a LinearLayout,
 * since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class BoardPointSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView clearAll;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cityName;

  public BoardPointSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearAll,
      @NonNull EditText inputEdit, @NonNull RecyclerView recyclerView, @NonNull TextView cancel,
      @NonNull TextView cityName) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.inputEdit = inputEdit;
    this.recyclerView = recyclerView;
    this.cancel = cancel;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardPointSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardPointSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than the parent.
    // A non-null parent still supplies its layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_board_point_search, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardPointSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.cp_clear_all;
      ImageView clearAll = rootView.findViewById(id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.input_edittext;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_canle;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView cityName = rootView.findViewById(id);
      if (cityName == null) {
        break missingId;
      }

      return new BoardPointSearchBinding((LinearLayout) rootView, clearAll, inputEdit, recyclerView,
          cancel, cityName);
    }
    // Example: if input_edittext is absent, clearAll is found first, id is left holding
    // R.id.input_edittext, and the message ends with its full resource name, of the form
    // package:id/input_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
