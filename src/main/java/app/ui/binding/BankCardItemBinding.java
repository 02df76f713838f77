/*
 * Inflates the item_bank_card_list layout and holds typed references to its LinearLayout root, one
 * ImageView and three TextViews. Both inflate overloads end in bind. bind looks up each child by
 * ID under the root and builds the binding only if all four are found. Every field is final, so
 * callers read the views straight from the binding after it is built.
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

public final class BankCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBankImg;

  @NonNull
  public final TextView tvBankCard;

  @NonNull
  public final TextView tvBankType;

  @NonNull
  public final TextView tvContact;

  public BankCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBankImg,
      @NonNull TextView tvBankCard, @NonNull TextView tvBankType, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.ivBankImg = ivBankImg;
    this.tvBankCard = tvBankCard;
    this.tvBankType = tvBankType;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent can still
    // supply layout parameters; attachment happens below only when requested.
    View root = inflater.inflate(R.layout.item_bank_card_list, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order image, card, type, contact, so if both tv_bank_type and
      // tv_contact are absent the exception names tv_bank_type.
      id = R.id.iv_bank_img;
      ImageView ivBankImg = (ImageView) rootView.findViewById(id);
      if (ivBankImg == null) {
        break missingId;
      }

      id = R.id.tv_bank_card;
      TextView tvBankCard = (TextView) rootView.findViewById(id);
      if (tvBankCard == null) {
        break missingId;
      }

      id = R.id.tv_bank_type;
      TextView tvBankType = (TextView) rootView.findViewById(id);
      if (tvBankType == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = (TextView) rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here rather than NullPointerException.
      return new BankCardItemBinding((LinearLayout) rootView, ivBankImg, tvBankCard, tvBankType,
          tvContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
