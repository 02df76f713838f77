/*
 * Binds the activity_receivecoupon_travelline layout: a LinearLayout root holding an included
 * title bar, a RecyclerView, a MultipleStatusView and a SmartRefreshLayout. The inflate overloads
 * create the tree and pass it to bind. bind checks the four children in order and keeps a nested
 * CommonTopTitle binding for the title. The object only holds references, so the views stay owned
 * by whoever holds the root.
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

public final class CouponTravelLineBinding2 implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final CommonTopTitle commonTitle;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final MultipleStatusView statusView;

  @NonNull public final SmartRefreshLayout refreshLayout;

  public CouponTravelLineBinding2(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTitle, @NonNull RecyclerView recyclerView,
      @NonNull MultipleStatusView statusView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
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
  public static CouponTravelLineBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponTravelLineBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's role to layout params only. Attachment is a separate
    // addView call, which throws NullPointerException for attachToParent true with a null parent.
    View root = inflater.inflate(R.layout.activity_receivecoupon_travelline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponTravelLineBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run title, list, status view, refresh layout. The first null one breaks out with id
    // set to its ID. For example, a layout lacking both recyclerview and swiperefreshlayout
    // reports only recyclerview.
    missingId: {
      id = R.id.common_top_title;
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      // The nested binding is built as soon as the title view is found, before the remaining three
      // lookups.
      CommonTopTitle binding_commonTitle = CommonTopTitle.bind(commonTitle);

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

      return new CouponTravelLineBinding2((LinearLayout) rootView, binding_commonTitle,
          recyclerView, statusView, refreshLayout);
    }
    // The message carries the resource name of the failing ID rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
