/*
 * Binds the address selection card. Its CardView root holds text views for the begin address, the
 * end address and tv_pm. Both inflate overloads end in bind, which casts the root first and then
 * finds the three labels in order. The first label missing throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class SelectAddressBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * The same object as rootView; bind passes the one cast root into both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvBeginAddress;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvPm;

  public SelectAddressBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView tvBeginAddress, @NonNull TextView tvEndAddress, @NonNull TextView tvPm) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvBeginAddress = tvBeginAddress;
    this.tvEndAddress = tvEndAddress;
    this.tvPm = tvPm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to size the card's layout params; attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.layout_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAddressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CardView throws ClassCastException
      // here and never reaches the missing-id message.
      CardView cardView = (CardView) rootView;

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

      id = R.id.tv_pm;
      TextView tvPm = rootView.findViewById(id);
      if (tvPm == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardView, so both getters yield the
      // same card.
      return new SelectAddressBinding((CardView) rootView, cardView, tvBeginAddress, tvEndAddress,
          tvPm);
    }
    // Reached only after a break; id then holds the label whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
