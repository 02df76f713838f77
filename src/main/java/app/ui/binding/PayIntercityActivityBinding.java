/*
 * Binds activity_pay_intercity: the LinearLayout root, two included sub-layouts wrapped in their
 * own bindings, and one amount TextView. bind finds each by id in order and passes the included
 * views to CommonTopTitle.bind and CommonPayTypeBinding.bind. It throws naming the first id not
 * found.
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

public final class PayIntercityActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTitle;

  @NonNull
  public final CommonPayTypeBinding payType;

  @NonNull
  public final TextView payAmount;

  public PayIntercityActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTitle, @NonNull CommonPayTypeBinding payType,
      @NonNull TextView payAmount) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.payType = payType;
    this.payAmount = payAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayIntercityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayIntercityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated tree is not attached here, even when a parent is given; attachment happens only
    // through the addView call below.
    View root = inflater.inflate(R.layout.activity_pay_intercity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayIntercityActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.common_top_title;
      // A null result skips the nested bind entirely and ends at the throw with id set to
      // common_top_title.
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTopTitle binding_commonTitle = CommonTopTitle.bind(commonTitle);

      id = R.id.layout_common_pay_type;
      View payType = rootView.findViewById(id);
      if (payType == null) {
        break missingId;
      }
      CommonPayTypeBinding binding_payType = CommonPayTypeBinding.bind(payType);

      // This is checked after both nested bindings are built, so a missing tv_pay_amount is
      // reported only once those sub-layouts have bound.
      id = R.id.tv_pay_amount;
      TextView payAmount = rootView.findViewById(id);
      if (payAmount == null) {
        break missingId;
      }

      return new PayIntercityActivityBinding((LinearLayout) rootView, binding_commonTitle,
          binding_payType, payAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
