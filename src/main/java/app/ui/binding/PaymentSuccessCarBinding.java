/*
 * Binds layout activity_payment_success_car: an included top title wrapped in a CommonTopTitle
 * binding, a bank image, and three TextViews. bind resolves the ids in field order. The included
 * view is first found as a plain View and passed to CommonTopTitle.bind, whose result is stored
 * instead of the view. If any id cannot be found, that id's resource name goes into the
 * NullPointerException message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class PaymentSuccessCarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding object, not a View; the included layout's views are reached through
   * it.
   */
  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final ImageView ivBankImg;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvOk;

  public PaymentSuccessCarBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTopTitle, @NonNull ImageView ivBankImg, @NonNull TextView tv01,
      @NonNull TextView tvCard, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.ivBankImg = ivBankImg;
    this.tv01 = tv01;
    this.tvCard = tvCard;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Returning the inflated root rather than
    // the parent relies on passing false here and attaching with addView below.
    View root = inflater.inflate(R.layout.activity_payment_success_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // CommonTopTitle.bind runs before the remaining lookups, so anything it throws surfaces
      // before a missing iv_bank_img or any later id would be reported.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.iv_bank_img;
      ImageView ivBankImg = (ImageView) rootView.findViewById(id);
      if (ivBankImg == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = (TextView) rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = (TextView) rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new PaymentSuccessCarBinding((LinearLayout) rootView, binding_commonTopTitle, ivBankImg,
          tv01, tvCard, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
