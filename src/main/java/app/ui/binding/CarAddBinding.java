/*
 * Gives typed access to the activity_car_add layout: a nested title binding, five EditText fields,
 * one ImageView and six TextViews under a LinearLayout root. inflate builds the view tree and
 * hands it to bind, which checks each id in turn and wraps the title view through
 * CommonTopTitle.bind. The binding is constructed only when every view was found. Field names
 * differ from ids by prefix, e.g. bankCardEdit comes from et_bank_card and okText from tv_ok. A
 * missing view ends bind with a NullPointerException whose message names that id.
 */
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

public final class CarAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a raw view but the object CommonTopTitle.bind returns for the view with id
   * common_top_title.
   */
  @NonNull
  public final CommonTopTitle commonTitle;

  @NonNull
  public final EditText bankCardEdit;

  @NonNull
  public final EditText identityCardEdit;

  @NonNull
  public final EditText identityCodeEdit;

  @NonNull
  public final EditText identityPhoneEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView bankImage;

  @NonNull
  public final TextView bankTypeText;

  @NonNull
  public final TextView cardHintText;

  @NonNull
  public final TextView codeHintText;

  @NonNull
  public final TextView nameHintText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView sendCodeText;

  public CarAddBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTitle,
      @NonNull EditText bankCardEdit, @NonNull EditText identityCardEdit,
      @NonNull EditText identityCodeEdit, @NonNull EditText identityPhoneEdit,
      @NonNull EditText nameEdit, @NonNull ImageView bankImage, @NonNull TextView bankTypeText,
      @NonNull TextView cardHintText, @NonNull TextView codeHintText, @NonNull TextView nameHintText,
      @NonNull TextView okText, @NonNull TextView sendCodeText) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.bankCardEdit = bankCardEdit;
    this.identityCardEdit = identityCardEdit;
    this.identityCodeEdit = identityCodeEdit;
    this.identityPhoneEdit = identityPhoneEdit;
    this.nameEdit = nameEdit;
    this.bankImage = bankImage;
    this.bankTypeText = bankTypeText;
    this.cardHintText = cardHintText;
    this.codeHintText = codeHintText;
    this.nameHintText = nameHintText;
    this.okText = okText;
    this.sendCodeText = sendCodeText;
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
    // Passing parent while keeping attach false lets the inflater build layout params for the root
    // from the parent. The explicit addView then attaches it only when asked, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_car_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the ids below, and the first absent one decides the error.
    // Reordering them changes which id is reported for a layout with several missing views.
    missingId: {
      id = R.id.common_top_title;
      // Looked up as a plain View because it is wrapped rather than stored directly.
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      // Runs as soon as the title view is found and before the remaining lookups, so it has
      // already been called even if a later view turns out to be missing.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTitle);

      id = R.id.et_bank_card;
      EditText bankCardEdit = rootView.findViewById(id);
      if (bankCardEdit == null) {
        break missingId;
      }

      id = R.id.et_identity_card;
      EditText identityCardEdit = rootView.findViewById(id);
      if (identityCardEdit == null) {
        break missingId;
      }

      id = R.id.et_identity_code;
      EditText identityCodeEdit = rootView.findViewById(id);
      if (identityCodeEdit == null) {
        break missingId;
      }

      id = R.id.et_identity_phone;
      EditText identityPhoneEdit = rootView.findViewById(id);
      if (identityPhoneEdit == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.iv_bank_img;
      ImageView bankImage = rootView.findViewById(id);
      if (bankImage == null) {
        break missingId;
      }

      id = R.id.tv_bank_type;
      TextView bankTypeText = rootView.findViewById(id);
      if (bankTypeText == null) {
        break missingId;
      }

      id = R.id.tv_hint_card;
      TextView cardHintText = rootView.findViewById(id);
      if (cardHintText == null) {
        break missingId;
      }

      id = R.id.tv_hint_code;
      TextView codeHintText = rootView.findViewById(id);
      if (codeHintText == null) {
        break missingId;
      }

      id = R.id.tv_hint_name;
      TextView nameHintText = rootView.findViewById(id);
      if (nameHintText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView sendCodeText = rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      // The root cast assumes activity_car_add has a LinearLayout at its top. Any other root type
      // throws ClassCastException here, after all lookups succeeded.
      return new CarAddBinding((LinearLayout) rootView, binding_commonTopTitle, bankCardEdit,
          identityCardEdit, identityCodeEdit, identityPhoneEdit, nameEdit, bankImage, bankTypeText, cardHintText,
          codeHintText, nameHintText, okText, sendCodeText);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view, in the package:type/name form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
