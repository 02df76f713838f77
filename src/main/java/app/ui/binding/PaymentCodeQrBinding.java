/*
 * Binds the activity_payment_code_qr layout: a LinearLayout root with one code ImageView and three
 * TextViews, tv_code_no, tv_ok and tv_realAmount. inflate builds the tree and passes the root to
 * bind. bind checks each child in turn and, if all are present, stores them as final fields for
 * the screen to fill in.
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

public final class PaymentCodeQrBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvCodeNo;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRealAmount;

  public PaymentCodeQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCode,
      @NonNull TextView tvCodeNo, @NonNull TextView tvOk, @NonNull TextView tvRealAmount) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.tvCodeNo = tvCodeNo;
    this.tvOk = tvOk;
    this.tvRealAmount = tvRealAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCodeQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCodeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The root is added below only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_payment_code_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCodeQrBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the child that was absent.
    // For example, if iv_code and tv_code_no exist but tv_ok does not, the exception names tv_ok.
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tv_code_no;
      TextView tvCodeNo = rootView.findViewById(id);
      if (tvCodeNo == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_realAmount;
      TextView tvRealAmount = rootView.findViewById(id);
      if (tvRealAmount == null) {
        break missingId;
      }

      return new PaymentCodeQrBinding((LinearLayout) rootView, ivCode, tvCodeNo, tvOk,
          tvRealAmount);
    }
    // getResourceName returns the full package:type/name form of the failing id, which becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
