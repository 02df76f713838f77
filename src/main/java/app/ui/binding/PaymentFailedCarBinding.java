/*
 * Binds the failed-payment screen: a shared title bar, a bank image, a card text and a confirm
 * text. bind finds the title bar's view and passes it to CommonTopTitle.bind, then finds the
 * remaining three widgets. The title binding therefore exists before the later lookups run, and
 * any absent id is named in the thrown message.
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

public final class PaymentFailedCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final ImageView ivBankImg;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvOk;

  private PaymentFailedCarBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTopTitle, @NonNull ImageView ivBankImg, @NonNull TextView tvCard, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.ivBankImg = ivBankImg;
    this.tvCard = tvCard;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFailedCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFailedCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_failed_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFailedCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      // Found as a plain View because the included title bar is bound by its own class. Only its
      // presence is checked here.
      View commonTopTitleView = rootView.findViewById(id);
      if (commonTopTitleView == null) {
        break missingId;
      }
      // This call sits outside the missing-id path. Any exception it throws leaves this method
      // unchanged, without the message below.
      CommonTopTitle commonTopTitle = CommonTopTitle.bind(commonTopTitleView);

      id = R.id.iv_bank_img;
      ImageView ivBankImg = rootView.findViewById(id);
      if (ivBankImg == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all four were found. The root must be a LinearLayout.
      return new PaymentFailedCarBinding((LinearLayout) rootView, commonTopTitle, ivBankImg, tvCard, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
