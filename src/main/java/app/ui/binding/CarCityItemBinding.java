/*
 * Holds the views of one car city list item, whose root is a card. bind resolves seven children by
 * id, from the operate-status container through the time text, and builds the binding only when
 * all of them are present. The first absent id stops the search and is reported in a
 * NullPointerException. Both inflate overloads create the view without attaching it during
 * inflation and then pass it to bind, so every path to an instance goes through the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

/**
 * All fields are final and set once in the constructor, so one instance stays tied to a single
 * inflated item view.
 */
public final class CarCityItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout operateStatusLayout;

  @NonNull
  public final TextView beginName;

  @NonNull
  public final TextView endName;

  @NonNull
  public final TextView fixedPrice;

  @NonNull
  public final TextView operateStatus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  public CarCityItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout operateStatusLayout, @NonNull TextView beginName,
      @NonNull TextView endName, @NonNull TextView fixedPrice, @NonNull TextView operateStatus,
      @NonNull TextView price, @NonNull TextView time) {
    this.rootView = rootView;
    this.operateStatusLayout = operateStatusLayout;
    this.beginName = beginName;
    this.endName = endName;
    this.fixedPrice = fixedPrice;
    this.operateStatus = operateStatus;
    this.price = price;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflate returns the item root itself. When attachToParent is true,
    // the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.item_car_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCityItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // findViewById searches only this root and its descendants, so ids such as tv_begin_name that
    // also appear in other layouts resolve to this item's own views.
    missingId: {
      id = R.id.ll_operateStatus;
      LinearLayout operateStatusLayout = rootView.findViewById(id);
      if (operateStatusLayout == null) {
        break missingId;
      }

      id = R.id.tv_begin_name;
      TextView beginName = rootView.findViewById(id);
      if (beginName == null) {
        break missingId;
      }

      id = R.id.tv_end_name;
      TextView endName = rootView.findViewById(id);
      if (endName == null) {
        break missingId;
      }

      id = R.id.tv_fixed_price;
      TextView fixedPrice = rootView.findViewById(id);
      if (fixedPrice == null) {
        break missingId;
      }

      id = R.id.tv_operateStatus;
      TextView operateStatus = rootView.findViewById(id);
      if (operateStatus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView. Any other root type throws ClassCastException
      // even when all the children are found.
      return new CarCityItemBinding((CardView) rootView, operateStatusLayout, beginName, endName,
          fixedPrice, operateStatus, price, time);
    }
    // Example: if tv_price is absent, operateStatusLayout through operateStatus are found and id
    // equals R.id.tv_price. The message then reads "Missing required view with ID:" followed by
    // the package:id/tv_price resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
