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

/**
 * Binding for R.layout.activity_travel_time; it includes a nested CommonTopTitle binding along
 * with the list, refresh and status views.
 */
public final class TravelTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final ImageView ivLe;

  @NonNull
  public final LinearLayout llLeftTravel;

  @NonNull
  public final LinearLayout llRightTravel;

  @NonNull
  public final LinearLayout llTravelTimeTop;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final SmartRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView tvTravelTime;

  public TravelTimeBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTopTitle,
      @NonNull ImageView ivLe, @NonNull LinearLayout llLeftTravel, @NonNull LinearLayout llRightTravel,
      @NonNull LinearLayout llTravelTimeTop, @NonNull RecyclerView recyclerview,
      @NonNull MultipleStatusView statusView, @NonNull SmartRefreshLayout swiperefreshlayout,
      @NonNull TextView tvTravelTime) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.ivLe = ivLe;
    this.llLeftTravel = llLeftTravel;
    this.llRightTravel = llRightTravel;
    this.llTravelTimeTop = llTravelTimeTop;
    this.recyclerview = recyclerview;
    this.statusView = statusView;
    this.swiperefreshlayout = swiperefreshlayout;
    this.tvTravelTime = tvTravelTime;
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
    // Inflates unattached so the parent only supplies layout params; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_travel_time, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelTimeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the view that was missing.
    int id;
    // A failed lookup breaks to the single throw after the block, which reports the id that
    // failed.
    missingId: {
      id = R.id.common_top_title;
      // Fetched as a plain View because the include is wrapped by its own binding class rather
      // than used directly.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // Runs only after the null check, so failures inside the included layout are reported by
      // CommonTopTitle.bind, not by this method.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.iv_le;
      ImageView ivLe = rootView.findViewById(id);
      if (ivLe == null) {
        break missingId;
      }

      id = R.id.ll_left_travel;
      LinearLayout llLeftTravel = rootView.findViewById(id);
      if (llLeftTravel == null) {
        break missingId;
      }

      id = R.id.ll_right_travel;
      LinearLayout llRightTravel = rootView.findViewById(id);
      if (llRightTravel == null) {
        break missingId;
      }

      id = R.id.ll_travel_time_top;
      LinearLayout llTravelTimeTop = rootView.findViewById(id);
      if (llTravelTimeTop == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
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
      TextView tvTravelTime = rootView.findViewById(id);
      if (tvTravelTime == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout.
      return new TravelTimeBinding((LinearLayout) rootView, binding_commonTopTitle, ivLe,
          llLeftTravel, llRightTravel, llTravelTimeTop, recyclerview, statusView,
          swiperefreshlayout, tvTravelTime);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
