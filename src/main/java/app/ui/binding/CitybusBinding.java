/*
 * Binds the fragment_travel_citybus layout to typed fields: a LinearLayout root holding a list, a
 * status view and a pull-to-refresh container. The inflate overloads build the tree and pass it to
 * bind. bind resolves each child once and throws if one is absent. After that, callers read the
 * public fields instead of calling findViewById again.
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

public final class CitybusBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final MultipleStatusView statusView;

  @NonNull public final SmartRefreshLayout refreshLayout;

  public CitybusBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull MultipleStatusView statusView, @NonNull SmartRefreshLayout refreshLayout) {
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
  public static CitybusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitybusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is fixed at false, so the parent only lends layout params. addView does
    // the actual attaching, and it throws NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_travel_citybus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitybusBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, so
    // only the first gap in lookup order is reported. For example, if statusView is absent, id
    // equals R.id.statusView and the swiperefreshlayout lookup never runs.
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

      return new CitybusBinding((LinearLayout) rootView, recyclerView, statusView, refreshLayout);
    }
    // getResourceName turns the failing int back into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
