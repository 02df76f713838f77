/*
 * Binds the item_travelintercity row layout: a LinearLayout root with seven TextViews for a trip's
 * route, dates, status, price and ticket type. inflate builds the row and calls bind, which
 * resolves all seven text views before constructing the binding. Holders can then set text through
 * the fields without searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class IntercityItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView beginLocation;

  @NonNull public final TextView createTime;

  @NonNull public final TextView endLocation;

  @NonNull public final TextView goDate;

  @NonNull public final TextView orderStatus;

  @NonNull public final TextView price;

  @NonNull public final TextView ticketType;

  public IntercityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView beginLocation,
      @NonNull TextView createTime, @NonNull TextView endLocation, @NonNull TextView goDate,
      @NonNull TextView orderStatus, @NonNull TextView price, @NonNull TextView ticketType) {
    this.rootView = rootView;
    this.beginLocation = beginLocation;
    this.createTime = createTime;
    this.endLocation = endLocation;
    this.goDate = goDate;
    this.orderStatus = orderStatus;
    this.price = price;
    this.ticketType = ticketType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntercityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntercityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a list row, passing the list as parent with attachToParent false gives the row the
    // parent's layout params without adding it. attachToParent true adds it at once, and a null
    // parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_travelintercity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntercityItemBinding bind(@NonNull View rootView) {
    int id;
    // The seven IDs are checked one after another, and the first null result breaks out with id
    // holding that ID. For example, if tv_go_date and tv_price are both absent, the lookups for
    // tv_order_status and later never run, and only tv_go_date is reported.
    missingId: {
      id = R.id.tv_begin_location;
      TextView beginLocation = rootView.findViewById(id);
      if (beginLocation == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.tv_end_location;
      TextView endLocation = rootView.findViewById(id);
      if (endLocation == null) {
        break missingId;
      }

      id = R.id.tv_go_date;
      TextView goDate = rootView.findViewById(id);
      if (goDate == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView orderStatus = rootView.findViewById(id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_ticket_type;
      TextView ticketType = rootView.findViewById(id);
      if (ticketType == null) {
        break missingId;
      }

      // Reached only when every one of the seven lookups returned a view. The root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new IntercityItemBinding((LinearLayout) rootView, beginLocation, createTime,
          endLocation, goDate, orderStatus, price, ticketType);
    }
    // The error names the resource of the failing ID, so a broken row layout shows which text view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
