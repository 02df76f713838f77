/*
 * Binds layout fragment_lose_efficacy: a RecyclerView, a MultipleStatusView and a
 * SmartRefreshLayout, all under a LinearLayout root. Callers get an instance through inflate,
 * which delegates to bind, or call bind on an existing root. bind checks each id in field order
 * and throws with the first missing resource name. Fields are final and assigned once in the
 * constructor.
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

public final class LoseEfficacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  public LoseEfficacyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull MultipleStatusView statusView, @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoseEfficacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoseEfficacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The view is attached by addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lose_efficacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoseEfficacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names do not match the ids character for character (recyclerview vs recyclerView).
      // Renaming an id in the layout means changing its R.id reference here as well.
      id = R.id.recyclerview;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusView = (MultipleStatusView) rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout;
      // The cast assumes the view with this id is a SmartRefreshLayout; another widget type there
      // fails with ClassCastException rather than the missing-id message.
      SmartRefreshLayout swipeRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new LoseEfficacyBinding((LinearLayout) rootView, recyclerView, statusView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
