/*
 * Wraps the inflated home layout so the fragment reaches every widget through typed fields instead
 * of repeated id lookups. The constructor finds each top-level block by id under the root and
 * hands that block to a section class. Each section class then finds its own widgets beneath its
 * block, and the service bar goes one level deeper into its booking and hotline sub-sections. All
 * lookups run once, eagerly, inside bind. A layout that lacks any id, or holds a widget of an
 * incompatible class, fails there and never yields a half-filled binding.
 */
package app.travel.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.iwgang.countdownview.CountdownView;
import com.welvevio.kqcj.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

/**
 * Binding for the intercity home tab (fragment_home): banner, route, booking card, current order, recent trips, service bar, the unopened-city card and the village image.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * The inflated layout root. bind requires it to be a NestedScrollView, and getRoot hands back
   * this same instance.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Looked up under the root like every other widget. Some view in the layout, the root included,
   * must carry the id scroll_view, or bind throws.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final BannerLayoutSection bannerLayout;

  @NonNull
  public final RouteSection route;

  @NonNull
  public final UnopenedCitySection unopenedCity;

  @NonNull
  public final LineLoadingSection lineLoading;

  @NonNull
  public final TravelCardSection travelCard;

  @NonNull
  public final NowOrderSection nowOrder;

  @NonNull
  public final RecentTripSection recentTrip;

  @NonNull
  public final ServiceBarSection serviceBar;

  @NonNull
  public final VillageSection village;

  /**
   * Each block lookup asks only for a View, so a block may be any view type, and its section
   * constructor does the typed lookups beneath it. No section reads another, so the order of these
   * lines does not change the result. It does decide which id the exception names when several are
   * absent: the first one in this order.
   */
  private HomeFragmentBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    this.scrollView = find(rootView, R.id.scroll_view, NestedScrollView.class);
    this.bannerLayout = new BannerLayoutSection(find(rootView, R.id.banner_layout, View.class));
    this.route = new RouteSection(find(rootView, R.id.route, View.class));
    this.unopenedCity = new UnopenedCitySection(find(rootView, R.id.unopened_city, View.class));
    this.lineLoading = new LineLoadingSection(find(rootView, R.id.line_loading, View.class));
    this.travelCard = new TravelCardSection(find(rootView, R.id.travel_card, View.class));
    this.nowOrder = new NowOrderSection(find(rootView, R.id.now_order, View.class));
    this.recentTrip = new RecentTripSection(find(rootView, R.id.recent_trip, View.class));
    this.serviceBar = new ServiceBarSection(find(rootView, R.id.service_bar, View.class));
    this.village = new VillageSection(find(rootView, R.id.village, View.class));
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * All three widgets are found beneath the banner_layout view, so they must be its descendants
   * and not views elsewhere on the page.
   */
  public static final class BannerLayoutSection {
    @NonNull
    public final View root;

    @NonNull
    public final FrameLayout bannerFrame;

    @NonNull
    public final Banner banner;

    @NonNull
    public final RectangleIndicator indicator;

    /**
     * Package-private, so sections are only built here, each from the view its parent already
     * found.
     */
    BannerLayoutSection(View root) {
      this.root = root;
      this.bannerFrame = find(root, R.id.banner_frame, FrameLayout.class);
      this.banner = find(root, R.id.banner, Banner.class);
      this.indicator = find(root, R.id.indicator, RectangleIndicator.class);
    }

    /**
     * Returns the block view found under R.id.banner_layout, not the page root. The other
     * sections' getRoot methods work the same way for their own ids.
     */
    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * The greeting plus the begin and end labels. route_section has its own id, so it is a
   * descendant of root, not root itself.
   */
  public static final class RouteSection {
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout routeSection;

    @NonNull
    public final TextView greetingText;

    @NonNull
    public final TextView beginText;

    @NonNull
    public final TextView endText;

    RouteSection(View root) {
      this.root = root;
      this.routeSection = find(root, R.id.route_section, LinearLayout.class);
      this.greetingText = find(root, R.id.tv_greeting, TextView.class);
      this.beginText = find(root, R.id.tv_begin_text, TextView.class);
      this.endText = find(root, R.id.tv_end_text, TextView.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * Holds ll_empty_line and tv_open_city, typed as LinearLayout and TextView. A view of another
   * class under either id, other than a subclass, fails the cast in find.
   */
  public static final class UnopenedCitySection {
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout emptyLineLayout;

    @NonNull
    public final TextView openCityButton;

    UnopenedCitySection(View root) {
      this.root = root;
      this.emptyLineLayout = find(root, R.id.ll_empty_line, LinearLayout.class);
      this.openCityButton = find(root, R.id.tv_open_city, TextView.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * Named loadingLayout but bound as a ProgressBar, so the view under ll_line_loading must be a
   * ProgressBar or a subclass of it.
   */
  public static final class LineLoadingSection {
    @NonNull
    public final View root;

    @NonNull
    public final ProgressBar loadingLayout;

    LineLoadingSection(View root) {
      this.root = root;
      this.loadingLayout = find(root, R.id.ll_line_loading, ProgressBar.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * The largest section, with twenty-eight widgets. Each one is found straight from the section
   * root rather than from a row layout. A widget can therefore move between rows of the card with
   * no change here, but not out of the card.
   */
  public static final class TravelCardSection {
    @NonNull
    public final View root;

    @NonNull
    public final TextView typeOneButton;

    @NonNull
    public final TextView typeTwoButton;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final LinearLayout peopleRow;

    @NonNull
    public final TextView decreaseButton;

    @NonNull
    public final TextView peopleCountText;

    @NonNull
    public final TextView increaseButton;

    @NonNull
    public final LinearLayout carTypeRow;

    @NonNull
    public final TextView carTypeNameText;

    @NonNull
    public final LinearLayout timeSelectRow;

    @NonNull
    public final LinearLayout shiftRow;

    @NonNull
    public final LinearLayout planTimeRow;

    @NonNull
    public final TextView planTimeText;

    @NonNull
    public final LinearLayout beginLocationLayout;

    @NonNull
    public final TextView beginLocationText;

    @NonNull
    public final TextView beginAddAmountText;

    @NonNull
    public final LinearLayout endLocationLayout;

    @NonNull
    public final TextView endLocationText;

    @NonNull
    public final TextView endAddAmountText;

    @NonNull
    public final EditText contactPhoneInput;

    @NonNull
    public final TextView couponNameText;

    @NonNull
    public final TextView couponAmountText;

    @NonNull
    public final TextView singlePriceText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final LinearLayout discountPriceLayout;

    @NonNull
    public final TextView discountPriceText;

    @NonNull
    public final TextView totalPriceText;

    @NonNull
    public final TextView submitButton;

    /**
     * Lookups run top to bottom. When two ids are absent, the exception names the earlier one in
     * this list, for example tv_decrease rather than tv_submit.
     */
    TravelCardSection(View root) {
      this.root = root;
      this.typeOneButton = find(root, R.id.tv_type_one, TextView.class);
      this.typeTwoButton = find(root, R.id.tv_type_two, TextView.class);
      this.detailLayout = find(root, R.id.ll_detail, LinearLayout.class);
      this.peopleRow = find(root, R.id.ll_people, LinearLayout.class);
      this.decreaseButton = find(root, R.id.tv_decrease, TextView.class);
      this.peopleCountText = find(root, R.id.tv_people_count, TextView.class);
      this.increaseButton = find(root, R.id.tv_increase, TextView.class);
      this.carTypeRow = find(root, R.id.ll_car_type_row, LinearLayout.class);
      this.carTypeNameText = find(root, R.id.tv_car_type_name, TextView.class);
      this.timeSelectRow = find(root, R.id.ll_time_select, LinearLayout.class);
      this.shiftRow = find(root, R.id.ll_shift, LinearLayout.class);
      this.planTimeRow = find(root, R.id.ll_plan_time, LinearLayout.class);
      this.planTimeText = find(root, R.id.tv_plan_time, TextView.class);
      this.beginLocationLayout = find(root, R.id.ll_begin_location, LinearLayout.class);
      this.beginLocationText = find(root, R.id.tv_begin_location_text, TextView.class);
      this.beginAddAmountText = find(root, R.id.tv_begin_add_amount, TextView.class);
      this.endLocationLayout = find(root, R.id.ll_end_location, LinearLayout.class);
      this.endLocationText = find(root, R.id.tv_end_location_text, TextView.class);
      this.endAddAmountText = find(root, R.id.tv_end_add_amount, TextView.class);
      // The only editable widget in the card. A plain TextView under et_contact_phone fails the
      // EditText cast even though the id is present.
      this.contactPhoneInput = find(root, R.id.et_contact_phone, EditText.class);
      this.couponNameText = find(root, R.id.tv_coupon_name_text, TextView.class);
      this.couponAmountText = find(root, R.id.tv_coupon_amount_text, TextView.class);
      this.singlePriceText = find(root, R.id.tv_single_price, TextView.class);
      this.originalPriceText = find(root, R.id.tv_original_price_text, TextView.class);
      this.discountPriceLayout = find(root, R.id.ll_discount_price, LinearLayout.class);
      this.discountPriceText = find(root, R.id.tv_discount_price, TextView.class);
      this.totalPriceText = find(root, R.id.tv_total_price, TextView.class);
      this.submitButton = find(root, R.id.tv_submit, TextView.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * The countdown widget comes from the countdownview library. This class only finds it and never
   * starts or stops the count.
   */
  public static final class NowOrderSection {
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout nowOrderLayout;

    @NonNull
    public final LinearLayout orderDetailLayout;

    @NonNull
    public final TextView routeText;

    @NonNull
    public final TextView departureTimeText;

    @NonNull
    public final CountdownView countdownView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView itineraryButton;

    NowOrderSection(View root) {
      this.root = root;
      this.nowOrderLayout = find(root, R.id.ll_now_order, LinearLayout.class);
      this.orderDetailLayout = find(root, R.id.ll_order_detail, LinearLayout.class);
      this.routeText = find(root, R.id.tv_route_text, TextView.class);
      this.departureTimeText = find(root, R.id.tv_departure_time, TextView.class);
      this.countdownView = find(root, R.id.cv_countdown, CountdownView.class);
      this.statusText = find(root, R.id.tv_status_text, TextView.class);
      this.itineraryButton = find(root, R.id.tv_itinerary, TextView.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * The recycler and the empty layout are both found and left as inflated. No adapter or
   * visibility is set here, so which of them shows is not decided in this class.
   */
  public static final class RecentTripSection {
    @NonNull
    public final View root;

    @NonNull
    public final RecyclerView recentTripRecycler;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView moreButton;

    RecentTripSection(View root) {
      this.root = root;
      this.recentTripRecycler = find(root, R.id.rv_recent_trip, RecyclerView.class);
      this.emptyLayout = find(root, R.id.ll_recent_empty, LinearLayout.class);
      this.moreButton = find(root, R.id.tv_more_trip, TextView.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /**
   * Two levels deep. booking_section and hotline_section are found under the service bar view, and
   * each sub-section finds its single text under its own view. So tv_booking must sit inside
   * booking_section, and tv_hotline inside hotline_section.
   */
  public static final class ServiceBarSection {
    @NonNull
    public final View root;

    @NonNull
    public final BookingSectionSection bookingSection;

    @NonNull
    public final HotlineSectionSection hotlineSection;

    ServiceBarSection(View root) {
      this.root = root;
      this.bookingSection = new BookingSectionSection(find(root, R.id.booking_section, View.class));
      this.hotlineSection = new HotlineSectionSection(find(root, R.id.hotline_section, View.class));
    }

    @NonNull
    public View getRoot() {
      return root;
    }
    /**
     * Holds the booking sub-block. Its text is searched only within booking_section.
     */
    public static final class BookingSectionSection {
      @NonNull
      public final View root;

      @NonNull
      public final TextView bookingButton;

      BookingSectionSection(View root) {
        this.root = root;
        this.bookingButton = find(root, R.id.tv_booking, TextView.class);
      }

      @NonNull
      public View getRoot() {
        return root;
      }
    }

    /**
     * Holds the hotline sub-block. Its text is searched only within hotline_section.
     */
    public static final class HotlineSectionSection {
      @NonNull
      public final View root;

      @NonNull
      public final TextView hotlineButton;

      HotlineSectionSection(View root) {
        this.root = root;
        this.hotlineButton = find(root, R.id.tv_hotline, TextView.class);
      }

      @NonNull
      public View getRoot() {
        return root;
      }
    }

  }

  /**
   * One image found under the village view. This class sets no drawable on it.
   */
  public static final class VillageSection {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView villageImage;

    VillageSection(View root) {
      this.root = root;
      this.villageImage = find(root, R.id.iv_village, ImageView.class);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /** The view under id, or the generated binding's NullPointerException naming the missing id. */
  private static <V extends View> V find(View root, int id, Class<V> type) {
    // findViewById searches the given view and its descendants and returns null when nothing has
    // the id. The null is turned into an exception here, so it never surfaces later as a null
    // dereference.
    View view = root.findViewById(id);
    if (view == null) {
      // getResourceName renders the int id as package:type/entry text, so the message names the
      // exact widget that is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // type.cast checks the class at runtime. A view of an unrelated class throws
    // ClassCastException here, while a subclass of type passes.
    return type.cast(view);
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attach stays false
    // here. The add happens below only on request, and both paths end in the same bind call.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The cast demands a NestedScrollView root. Any other root type throws ClassCastException
    // before a single lookup runs.
    return new HomeFragmentBinding((NestedScrollView) rootView);
  }
}
