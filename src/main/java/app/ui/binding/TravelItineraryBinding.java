/*
 * Binds the travel itinerary screen: a title binding, a background image, a sliding tab strip and
 * a view pager under a LinearLayout root. bind looks each one up by id in that order, wraps the
 * title container with CommonTopTitle.bind, and throws a NullPointerException naming the first id
 * it cannot find. inflate creates the layout detached, optionally adds it to parent, and then
 * calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvevio.kqcj.R;

public final class TravelItineraryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the common_top_title view.
   */
  @NonNull
  public final CommonTopTitle titleLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public TravelItineraryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle titleLayout, @NonNull ImageView ivBackground,
      @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.ivBackground = ivBackground;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_tracel_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelItineraryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.common_top_title;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title binding is made before the image and tab lookups. An exception from
      // CommonTopTitle.bind therefore propagates first, and the later ids go unchecked.
      CommonTopTitle binding_topTitle = CommonTopTitle.bind(titleLayout);

      id = R.id.iv_bg;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tablayout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new TravelItineraryBinding((LinearLayout) rootView, binding_topTitle, ivBackground,
          tabLayout, viewPager);
    }
    // Example: if viewpager is absent, the title, image and tab lookups pass, id holds
    // R.id.viewpager, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
