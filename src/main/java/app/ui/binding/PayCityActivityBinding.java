/*
 * Binds activity_pay_city, a LinearLayout screen holding two included sub-layouts and four
 * TextViews. bind finds each included view by id and hands it to that sub-layout's own bind, so
 * commonTitle and payType are nested bindings rather than plain views. It then finds the four text
 * views. The first lookup that returns null stops the chain, and the method throws with that
 * view's resource name.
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

public final class PayCityActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTitle;

  @NonNull
  public final CommonPayTypeBinding payType;

  @NonNull
  public final TextView beginName;

  @NonNull
  public final TextView endName;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final TextView time;

  public PayCityActivityBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTitle,
      @NonNull CommonPayTypeBinding payType, @NonNull TextView beginName,
      @NonNull TextView endName, @NonNull TextView payAmount, @NonNull TextView time) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.payType = payType;
    this.beginName = beginName;
    this.endName = endName;
    this.payAmount = payAmount;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCityActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.common_top_title;
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      // The included root is bound before the next lookup, so anything CommonTopTitle.bind throws
      // propagates out of this method, and the later views are never looked up.
      CommonTopTitle binding_commonTitle = CommonTopTitle.bind(commonTitle);

      id = R.id.layout_common_pay_type;
      View payType = rootView.findViewById(id);
      if (payType == null) {
        break missingId;
      }
      // The same step for the pay type sub-layout: the view found under layout_common_pay_type
      // becomes the root for CommonPayTypeBinding.bind.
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

      id = R.id.tv_pay_amount;
      TextView payAmount = rootView.findViewById(id);
      if (payAmount == null) {
        break missingId;
      }

      // This is the last lookup. If tv_time is the only view missing, id holds R.id.tv_time when
      // the throw below runs, and both nested bindings, already built, are discarded.
      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new PayCityActivityBinding((LinearLayout) rootView, binding_commonTitle,
          binding_payType, beginName, endName, payAmount, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
