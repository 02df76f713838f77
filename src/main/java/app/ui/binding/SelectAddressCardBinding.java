/*
 * Binds the layout_cardview_select_adress layout, whose CardView root holds an ImageView and three
 * TextViews. bind casts the root, then looks up iv_exchange_addresses, tv_begin_address,
 * tv_end_address and tv_hail_car in that order. It builds the binding only when all four exist.
 * The root is stored twice, as rootView and cardView, so both fields refer to one object. A
 * missing child ends bind with a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class SelectAddressCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same instance as rootView, taken from the cast at the start of bind.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivExchangeAddresses;

  @NonNull
  public final TextView tvBeginAddress;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvHailCar;

  public SelectAddressCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivExchangeAddresses, @NonNull TextView tvBeginAddress,
      @NonNull TextView tvEndAddress, @NonNull TextView tvHailCar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivExchangeAddresses = ivExchangeAddresses;
    this.tvBeginAddress = tvBeginAddress;
    this.tvEndAddress = tvEndAddress;
    this.tvHailCar = tvHailCar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAddressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params. Attaching happens through
    // addView when requested.
    View root = inflater.inflate(R.layout.layout_cardview_select_adress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAddressCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a non-CardView root throws ClassCastException
      // here, not the missing-view exception.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_exchange_addresses;
      ImageView ivExchangeAddresses = rootView.findViewById(id);
      if (ivExchangeAddresses == null) {
        break missingId;
      }

      id = R.id.tv_begin_address;
      TextView tvBeginAddress = rootView.findViewById(id);
      if (tvBeginAddress == null) {
        break missingId;
      }

      id = R.id.tv_end_address;
      TextView tvEndAddress = rootView.findViewById(id);
      if (tvEndAddress == null) {
        break missingId;
      }

      id = R.id.tv_hail_car;
      TextView tvHailCar = rootView.findViewById(id);
      if (tvHailCar == null) {
        break missingId;
      }

      return new SelectAddressCardBinding((CardView) rootView, cardView, ivExchangeAddresses,
          tvBeginAddress, tvEndAddress, tvHailCar);
    }
    // id holds the last id tried. For example, it is R.id.tv_end_address if the first two children
    // were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
