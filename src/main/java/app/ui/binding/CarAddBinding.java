package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

/**
 * Binding for R.layout.activity_car_add, a form with a title bar, five EditTexts, hint and action
 * TextViews; all of these are required.
 */
public final class CarAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final EditText etBankCard;

  @NonNull
  public final EditText etIdentityCard;

  @NonNull
  public final EditText etIdentityCode;

  @NonNull
  public final EditText etIdentityPhone;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBankImg;

  @NonNull
  public final TextView tvBankType;

  @NonNull
  public final TextView tvHintCard;

  @NonNull
  public final TextView tvHintCode;

  @NonNull
  public final TextView tvHintName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSendCode;

  public CarAddBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTopTitle,
      @NonNull EditText etBankCard, @NonNull EditText etIdentityCard,
      @NonNull EditText etIdentityCode, @NonNull EditText etIdentityPhone,
      @NonNull EditText etName, @NonNull ImageView ivBankImg, @NonNull TextView tvBankType,
      @NonNull TextView tvHintCard, @NonNull TextView tvHintCode, @NonNull TextView tvHintName,
      @NonNull TextView tvOk, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.etBankCard = etBankCard;
    this.etIdentityCard = etIdentityCard;
    this.etIdentityCode = etIdentityCode;
    this.etIdentityPhone = etIdentityPhone;
    this.etName = etName;
    this.ivBankImg = ivBankImg;
    this.tvBankType = tvBankType;
    this.tvHintCard = tvHintCard;
    this.tvHintCode = tvHintCode;
    this.tvHintName = tvHintName;
    this.tvOk = tvOk;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_car_add, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarAddBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it names the missing view in the exception.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.common_top_title;
      // The include is fetched as a plain View because CommonTopTitle.bind wraps it and checks its
      // own children.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // Called only with a non-null view; errors from inside the title layout come from
      // CommonTopTitle.bind.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.et_bank_card;
      EditText etBankCard = rootView.findViewById(id);
      if (etBankCard == null) {
        break missingId;
      }

      id = R.id.et_identity_card;
      EditText etIdentityCard = rootView.findViewById(id);
      if (etIdentityCard == null) {
        break missingId;
      }

      id = R.id.et_identity_code;
      EditText etIdentityCode = rootView.findViewById(id);
      if (etIdentityCode == null) {
        break missingId;
      }

      id = R.id.et_identity_phone;
      EditText etIdentityPhone = rootView.findViewById(id);
      if (etIdentityPhone == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_bank_img;
      ImageView ivBankImg = rootView.findViewById(id);
      if (ivBankImg == null) {
        break missingId;
      }

      id = R.id.tv_bank_type;
      TextView tvBankType = rootView.findViewById(id);
      if (tvBankType == null) {
        break missingId;
      }

      id = R.id.tv_hint_card;
      TextView tvHintCard = rootView.findViewById(id);
      if (tvHintCard == null) {
        break missingId;
      }

      id = R.id.tv_hint_code;
      TextView tvHintCode = rootView.findViewById(id);
      if (tvHintCode == null) {
        break missingId;
      }

      id = R.id.tv_hint_name;
      TextView tvHintName = rootView.findViewById(id);
      if (tvHintName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root.
      return new CarAddBinding((LinearLayout) rootView, binding_commonTopTitle, etBankCard,
          etIdentityCard, etIdentityCode, etIdentityPhone, etName, ivBankImg, tvBankType, tvHintCard,
          tvHintCode, tvHintName, tvOk, tvSendCode);
    }
    // id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
