/*
 * Binds the purchase payment pop-up layout, combining a nested pay-type binding with three route
 * and time text views. bind first finds the pay-type container and hands it to
 * CommonPayTypeBinding.bind, then finds the begin, end and time texts. The first absent id ends
 * the search with a NullPointerException. inflate always creates the view detached and routes it
 * through bind.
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

public final class PaymentBuyPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding over the layout_common_pay_type view, not the view itself.
   */
  @NonNull
  public final CommonPayTypeBinding payType;

  @NonNull
  public final TextView beginName;

  @NonNull
  public final TextView endName;

  @NonNull
  public final TextView time;

  public PaymentBuyPopBinding(@NonNull LinearLayout rootView,
      @NonNull CommonPayTypeBinding payType, @NonNull TextView beginName,
      @NonNull TextView endName, @NonNull TextView time) {
    this.rootView = rootView;
    this.payType = payType;
    this.beginName = beginName;
    this.endName = endName;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBuyPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBuyPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_payment_buy_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBuyPopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.layout_common_pay_type;
      View payType = rootView.findViewById(id);
      if (payType == null) {
        break missingId;
      }
      // This runs before the text lookups. An exception from the nested bind propagates as is, and
      // the begin, end and time ids are never checked.
      CommonPayTypeBinding binding_payType = CommonPayTypeBinding.bind(payType);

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

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root. payType stores the nested binding, not the raw
      // container view.
      return new PaymentBuyPopBinding((LinearLayout) rootView, binding_payType, beginName, endName,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
