/*
 * Binds the fragment_travel_intercity layout, a LinearLayout root holding a list, a status view
 * and a pull-to-refresh container, to typed fields. The inflate overloads create the tree and
 * delegate to bind. bind resolves each child once and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.commonlibrary.view.MultipleStatusView;
import com.welvevio.kqcj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class IntercityFragmentBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final MultipleStatusView statusView;

  @NonNull public final SmartRefreshLayout refreshLayout;

  public IntercityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MultipleStatusView statusView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntercityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntercityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so a supplied parent only shapes layout
    // params. The addView below attaches when asked and throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_travel_intercity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntercityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: list, status view, refresh layout. A null result breaks out
    // with id left on that ID. For example, if only swiperefreshlayout is missing, the first two
    // lookups succeed and the message names that ID.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all three children were found. A root that is not a LinearLayout still
      // fails here with ClassCastException.
      return new IntercityFragmentBinding((LinearLayout) rootView, recyclerView, statusView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
