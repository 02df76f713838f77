/*
 * Binds activity_update_phone: a nested title binding, a phone EditText, a nested
 * GraphCodeLayoutBinding and a TextView under a LinearLayout root. bind finds each view by id in a
 * fixed order. It turns the two container views into their own binding objects via
 * CommonTopTitle.bind and GraphCodeLayoutBinding.bind before constructing this binding. A missing
 * id ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class UpdatePhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle titleLayout;

  @NonNull
  public final EditText phoneEdit;

  /**
   * Binding returned by GraphCodeLayoutBinding.bind for the view with id graph_code, not the view
   * itself.
   */
  @NonNull
  public final GraphCodeLayoutBinding imgCodeLayout;

  /**
   * Taken from the view with id tv_code.
   */
  @NonNull
  public final TextView confirmButton;

  public UpdatePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle titleLayout, @NonNull EditText phoneEdit,
      @NonNull GraphCodeLayoutBinding imgCodeLayout, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.phoneEdit = phoneEdit;
    this.imgCodeLayout = imgCodeLayout;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(titleLayout);

      id = R.id.et_phone;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.graph_code;
      // Found as a plain View because only its nested binding is stored.
      View imgCodeLayout = rootView.findViewById(id);
      if (imgCodeLayout == null) {
        break missingId;
      }
      // Runs before tv_code is looked up, so it has been called even if that later lookup fails.
      GraphCodeLayoutBinding binding_graphCode = GraphCodeLayoutBinding.bind(imgCodeLayout);

      id = R.id.tv_code;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      return new UpdatePhoneBinding((LinearLayout) rootView, binding_commonTopTitle, phoneEdit,
          binding_graphCode, confirmButton);
    }
    // id is the last value assigned before the break, e.g. R.id.tv_code when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
