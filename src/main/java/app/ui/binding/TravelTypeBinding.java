/*
 * Binds the layout_travel_type layout: a CardView root holding two plain View lines, ten
 * LinearLayout containers, fourteen TextViews and one EditText. Both inflate methods build the
 * view tree and pass its root to bind. bind resolves each child in a fixed order, stops at the
 * first one that is absent, and otherwise builds the holder in a single constructor call. The
 * CardView root is stored twice, as rootView and as root, so both fields reach the same card.
 * Every field is final, so the holder keeps the references found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class TravelTypeBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object as root below.
   */
  @NonNull
  public final CardView rootView;

  /**
   * This field is typed as a plain View, so any widget with the id left_line satisfies bind.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final LinearLayout llBus;

  @NonNull
  public final LinearLayout llCarPerson;

  @NonNull
  public final LinearLayout llCarType;

  @NonNull
  public final LinearLayout llDwonLocation;

  @NonNull
  public final LinearLayout llMinus;

  @NonNull
  public final LinearLayout llPlus;

  @NonNull
  public final LinearLayout llRealTicketPrice;

  @NonNull
  public final LinearLayout llShareBus;

  @NonNull
  public final LinearLayout llTravelTime;

  /**
   * This field is filled from a cast of the root in bind, not from a lookup, so it always equals
   * rootView.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final LinearLayout llUpLocation;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView tvBaseTicketPrice;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountName;

  @NonNull
  public final TextView tvDownLocation;

  @NonNull
  public final TextView tvDownLocationAmount;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPersionCount;

  /**
   * This field is declared as EditText, so the view with id tv_phone must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText tvPhone;

  @NonNull
  public final TextView tvRealityPrice;

  @NonNull
  public final TextView tvTravelTime;

  @NonNull
  public final TextView tvUpLocation;

  @NonNull
  public final TextView tvUpLocationAmount;

  /**
   * The constructor takes views that are already resolved and does no lookups or null checks of
   * its own. A direct caller must therefore pass the real children.
   */
  public TravelTypeBinding(@NonNull CardView rootView, @NonNull View leftLine,
      @NonNull LinearLayout llBus, @NonNull LinearLayout llCarPerson,
      @NonNull LinearLayout llCarType, @NonNull LinearLayout llDwonLocation,
      @NonNull LinearLayout llMinus, @NonNull LinearLayout llPlus,
      @NonNull LinearLayout llRealTicketPrice, @NonNull LinearLayout llShareBus,
      @NonNull LinearLayout llTravelTime, @NonNull CardView root, @NonNull LinearLayout llUpLocation,
      @NonNull View rightLine, @NonNull TextView tvBaseTicketPrice, @NonNull TextView tvCarType,
      @NonNull TextView tvDiscount, @NonNull TextView tvDiscountName,
      @NonNull TextView tvDownLocation, @NonNull TextView tvDownLocationAmount,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPay,
      @NonNull TextView tvPersionCount, @NonNull EditText tvPhone,
      @NonNull TextView tvRealityPrice, @NonNull TextView tvTravelTime,
      @NonNull TextView tvUpLocation, @NonNull TextView tvUpLocationAmount) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.llBus = llBus;
    this.llCarPerson = llCarPerson;
    this.llCarType = llCarType;
    this.llDwonLocation = llDwonLocation;
    this.llMinus = llMinus;
    this.llPlus = llPlus;
    this.llRealTicketPrice = llRealTicketPrice;
    this.llShareBus = llShareBus;
    this.llTravelTime = llTravelTime;
    this.root = root;
    this.llUpLocation = llUpLocation;
    this.rightLine = rightLine;
    this.tvBaseTicketPrice = tvBaseTicketPrice;
    this.tvCarType = tvCarType;
    this.tvDiscount = tvDiscount;
    this.tvDiscountName = tvDiscountName;
    this.tvDownLocation = tvDownLocation;
    this.tvDownLocationAmount = tvDownLocationAmount;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPay = tvPay;
    this.tvPersionCount = tvPersionCount;
    this.tvPhone = tvPhone;
    this.tvRealityPrice = tvRealityPrice;
    this.tvTravelTime = tvTravelTime;
    this.tvUpLocation = tvUpLocation;
    this.tvUpLocationAmount = tvUpLocationAmount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the CardView root in the file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. If attachToParent is true, parent must be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_travel_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelTypeBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, after a break, it still names the child that
    // failed. The lookup order below therefore decides which id the exception reports.
    int id;
    missingId: {
      // The lookups run in this order. For example, if ll_car_type and tv_pay are both missing,
      // the message names ll_car_type because it is checked first.
      id = R.id.left_line;
      // findViewById searches rootView and all its descendants, so a child nested inside one of
      // the LinearLayouts is still found.
      View leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      // Each LinearLayout lookup assigns its result to a LinearLayout local. The view with that id
      // must therefore be a LinearLayout or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.ll_bus;
      LinearLayout llBus = rootView.findViewById(id);
      if (llBus == null) {
        break missingId;
      }

      id = R.id.ll_car_person;
      LinearLayout llCarPerson = rootView.findViewById(id);
      if (llCarPerson == null) {
        break missingId;
      }

      id = R.id.ll_car_type;
      LinearLayout llCarType = rootView.findViewById(id);
      if (llCarType == null) {
        break missingId;
      }

      id = R.id.ll_dwon_location;
      LinearLayout llDwonLocation = rootView.findViewById(id);
      if (llDwonLocation == null) {
        break missingId;
      }

      id = R.id.ll_minus;
      LinearLayout llMinus = rootView.findViewById(id);
      if (llMinus == null) {
        break missingId;
      }

      id = R.id.ll_plus;
      LinearLayout llPlus = rootView.findViewById(id);
      if (llPlus == null) {
        break missingId;
      }

      id = R.id.ll_realTicketPrice;
      LinearLayout llRealTicketPrice = rootView.findViewById(id);
      if (llRealTicketPrice == null) {
        break missingId;
      }

      id = R.id.ll_share_bus;
      LinearLayout llShareBus = rootView.findViewById(id);
      if (llShareBus == null) {
        break missingId;
      }

      id = R.id.ll_travel_time;
      LinearLayout llTravelTime = rootView.findViewById(id);
      if (llTravelTime == null) {
        break missingId;
      }

      // The root field comes from casting the root itself rather than from findViewById, so this
      // step cannot fail on a missing id. A root that is not a CardView throws ClassCastException
      // here.
      CardView root = (CardView) rootView;

      id = R.id.ll_up_location;
      LinearLayout llUpLocation = rootView.findViewById(id);
      if (llUpLocation == null) {
        break missingId;
      }

      // right_line, like left_line, only needs to exist; a view of any type passes.
      id = R.id.right_line;
      View rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.tv_baseTicketPrice;
      TextView tvBaseTicketPrice = rootView.findViewById(id);
      if (tvBaseTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = rootView.findViewById(id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_name;
      TextView tvDiscountName = rootView.findViewById(id);
      if (tvDiscountName == null) {
        break missingId;
      }

      id = R.id.tv_down_location;
      TextView tvDownLocation = rootView.findViewById(id);
      if (tvDownLocation == null) {
        break missingId;
      }

      id = R.id.tv_down_location_amount;
      TextView tvDownLocationAmount = rootView.findViewById(id);
      if (tvDownLocationAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = rootView.findViewById(id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_persion_count;
      TextView tvPersionCount = rootView.findViewById(id);
      if (tvPersionCount == null) {
        break missingId;
      }

      // If a view with id tv_phone exists but is not an EditText, this line throws
      // ClassCastException rather than taking the null branch.
      id = R.id.tv_phone;
      EditText tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_reality_price;
      TextView tvRealityPrice = rootView.findViewById(id);
      if (tvRealityPrice == null) {
        break missingId;
      }

      id = R.id.tv_travel_time;
      TextView tvTravelTime = rootView.findViewById(id);
      if (tvTravelTime == null) {
        break missingId;
      }

      id = R.id.tv_up_location;
      TextView tvUpLocation = rootView.findViewById(id);
      if (tvUpLocation == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds every local is non-null, and the constructor
      // call below cannot reach the missing-view path.
      id = R.id.tv_up_location_amount;
      TextView tvUpLocationAmount = rootView.findViewById(id);
      if (tvUpLocationAmount == null) {
        break missingId;
      }

      // The CardView cast is repeated here for rootView, so rootView and root hold the same
      // reference.
      return new TravelTypeBinding((CardView) rootView, leftLine, llBus, llCarPerson, llCarType,
          llDwonLocation, llMinus, llPlus, llRealTicketPrice, llShareBus, llTravelTime, root,
          llUpLocation, rightLine, tvBaseTicketPrice, tvCarType, tvDiscount, tvDiscountName,
          tvDownLocation, tvDownLocationAmount, tvOrderPrice, tvOriginalPrice, tvPay,
          tvPersionCount, tvPhone, tvRealityPrice, tvTravelTime, tvUpLocation, tvUpLocationAmount);
    }
    // This point is reached only through a break. getResourceName turns the failing id into its
    // full package:type/name form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
