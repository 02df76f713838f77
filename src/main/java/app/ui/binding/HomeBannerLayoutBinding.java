/*
 * Binds layout_home_banner, whose RelativeLayout root holds a Banner and a RectangleIndicator from
 * the com.youth.banner library. bind finds the two children by id and wraps them with the root. It
 * stops with a NullPointerException that names the first child missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class HomeBannerLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RectangleIndicator rectangleIndicator;

  @NonNull
  public final RelativeLayout rootContainer;

  public HomeBannerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull RectangleIndicator rectangleIndicator, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.rectangleIndicator = rectangleIndicator;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rectangleIndicator;
      RectangleIndicator rectangleIndicator = rootView.findViewById(id);
      if (rectangleIndicator == null) {
        break missingId;
      }

      // The root has no separate lookup: rootContainer is the root view itself, so rootContainer
      // and rootView hold the same object.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new HomeBannerLayoutBinding((RelativeLayout) rootView, banner, rectangleIndicator,
          rootContainer);
    }
    // Reached only through a break, when id still holds banner or rectangleIndicator, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
