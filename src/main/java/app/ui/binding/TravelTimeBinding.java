/*
 * Binds the activity_travel_time layout: a nested title binding, an ImageView, three
 * LinearLayouts, a RecyclerView, a MultipleStatusView, a SmartRefreshLayout and a TextView under a
 * LinearLayout root. inflate produces the tree, and bind walks the ids in a fixed order, wrapping
 * the title view through CommonTopTitle.bind, before passing every view to the constructor.
 * Several fields are named apart from their ids, so the mapping in bind is the reference when
 * editing the layout. Any missing id stops bind with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.commonlibrary.view.MultipleStatusView;
import com.welvevio.kqcj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TravelTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Object returned by CommonTopTitle.bind for the view with id common_top_title.
   */
  @NonNull
  public final CommonTopTitle titleLayout;

  @NonNull
  public final ImageView ivLe;

  /**
   * Taken from the view with id ll_left_travel.
   */
  @NonNull
  public final LinearLayout previousDay;

  /**
   * Taken from the view with id ll_right_travel.
   */
  @NonNull
  public final LinearLayout nextDay;

  /**
   * Taken from the view with id ll_travel_time_top.
   */
  @NonNull
  public final LinearLayout dateBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final SmartRefreshLayout swiperefreshlayout;

  /**
   * Taken from the view with id tv_travel_time.
   */
  @NonNull
  public final TextView dateText;

  public TravelTimeBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle titleLayout,
      @NonNull ImageView ivLe, @NonNull LinearLayout previousDay, @NonNull LinearLayout nextDay,
      @NonNull LinearLayout dateBar, @NonNull RecyclerView recyclerView,
      @NonNull MultipleStatusView statusView, @NonNull SmartRefreshLayout swiperefreshlayout,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.ivLe = ivLe;
    this.previousDay = previousDay;
    this.nextDay = nextDay;
    this.dateBar = dateBar;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.swiperefreshlayout = swiperefreshlayout;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the parent supplies layout params. addView
    // attaches the root only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_travel_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Called right after its view is found and before later lookups, so it has run even when
      // bind later fails on another id.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(titleLayout);

      id = R.id.iv_le;
      ImageView ivLe = rootView.findViewById(id);
      if (ivLe == null) {
        break missingId;
      }

      id = R.id.ll_left_travel;
      LinearLayout previousDay = rootView.findViewById(id);
      if (previousDay == null) {
        break missingId;
      }

      id = R.id.ll_right_travel;
      LinearLayout nextDay = rootView.findViewById(id);
      if (nextDay == null) {
        break missingId;
      }

      id = R.id.ll_travel_time_top;
      LinearLayout dateBar = rootView.findViewById(id);
      if (dateBar == null) {
        break missingId;
      }

      // Uses the id recyclerview, as ReceiverCouponPopBinding does. Each binding searches only its
      // own root, so the two lookups do not interfere.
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
      SmartRefreshLayout swiperefreshlayout = rootView.findViewById(id);
      if (swiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.tv_travel_time;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      return new TravelTimeBinding((LinearLayout) rootView, binding_commonTopTitle, ivLe,
          previousDay, nextDay, dateBar, recyclerView, statusView,
          swiperefreshlayout, dateText);
    }
    // Reached only after a break, with id set to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
