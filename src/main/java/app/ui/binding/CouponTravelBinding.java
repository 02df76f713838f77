/*
 * Binds the activity_receivecoupontravel layout: a LinearLayout root holding an included title, a
 * SlidingTabLayout and a ViewPager. inflate builds the tree and calls bind, which finds the
 * children in a fixed order. For the title, bind keeps a nested CommonTopTitle binding rather than
 * the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvevio.kqcj.R;

public final class CouponTravelBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final CommonTopTitle commonTitle;

  @NonNull public final SlidingTabLayout tabLayout;

  @NonNull public final ViewPager viewPager;

  public CouponTravelBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTitle,
      @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and a non-null parent only supplies layout params.
    // addView attaches when asked, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_receivecoupontravel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponTravelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      // The included title is looked up as a plain View and passed to CommonTopTitle.bind. That
      // call runs before the tab and pager lookups, so it happens even if one of those is missing
      // later.
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTopTitle binding_commonTitle = CommonTopTitle.bind(commonTitle);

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

      return new CouponTravelBinding((LinearLayout) rootView, binding_commonTitle, tabLayout,
          viewPager);
    }
    // id holds the first ID whose lookup returned null. A missing tab layout, for instance, yields
    // a message ending in a name of the form package:id/tablayout. The LinearLayout cast is only
    // reached when all three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
