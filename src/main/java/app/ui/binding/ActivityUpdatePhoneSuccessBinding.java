/*
 * Binds the update-phone success screen. inflate builds the layout and bind looks up the tip text
 * and the done text, both required. It returns a binding whose fields are final and set once, or
 * throws naming the first absent id.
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

public final class ActivityUpdatePhoneSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView doneButton;

  private ActivityUpdatePhoneSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText, @NonNull TextView doneButton) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePhoneSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePhoneSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_phone_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePhoneSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw below. id is set
    // before each lookup so it still holds the absent id afterwards, for example R.id.tv_ok when
    // only the done text is absent.
    missingId: {
      id = R.id.tv_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      // Reached only when both views were found. The root cast requires a LinearLayout.
      return new ActivityUpdatePhoneSuccessBinding((LinearLayout) rootView, tipText, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
