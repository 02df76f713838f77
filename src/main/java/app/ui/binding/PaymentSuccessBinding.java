/*
 * Binds layout activity_payment_success, exposing an ok TextView and two TextViews for an order
 * number and a real amount. inflate creates the views and routes the root into bind. bind fetches
 * each child by id and returns only a fully populated instance; otherwise it throws
 * NullPointerException naming the first missing id.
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

public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvRealAmount;

  public PaymentSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOk,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvRealAmount) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.tvOrderNumber = tvOrderNumber;
    this.tvRealAmount = tvRealAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. Attachment is done by the explicit addView,
    // so the returned root is the inflated layout itself in both cases rather than the parent.
    View root = inflater.inflate(R.layout.activity_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // id holds whichever lookup ran last, and the message after the labeled block uses it. The
    // order of the steps therefore decides which id is reported when several are missing.
    int id;
    missingId: {
      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_orderNumber;
      TextView tvOrderNumber = (TextView) rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_realAmount;
      TextView tvRealAmount = (TextView) rootView.findViewById(id);
      if (tvRealAmount == null) {
        break missingId;
      }

      return new PaymentSuccessBinding((LinearLayout) rootView, tvOk, tvOrderNumber, tvRealAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
