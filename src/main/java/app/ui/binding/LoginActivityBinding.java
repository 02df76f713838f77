/*
 * Binds the login screen. Its LinearLayout root holds a checkbox, the shared title bar, an image
 * view and three text views. bind searches for six ids in field order and wraps the title bar view
 * in a CommonTopTitle binding. It throws on the first absent id with that id's resource name. Both
 * inflate overloads end in bind, so the checks are the same whichever entry point is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * A binding over the included title view rather than the view itself, so its children are
   * reached through this object.
   */
  @NonNull
  public final CommonTopTitle commonTopTitle;

  /**
   * Looked up directly in this tree. LoginCodeActivityBinding instead reaches the same id through
   * a nested TripleLoginBinding.
   */
  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvLoginXieyi;

  public LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull CommonTopTitle commonTopTitle, @NonNull ImageView ivLoginWechat,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginPhone, @NonNull TextView tvLoginXieyi) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.commonTopTitle = commonTopTitle;
    this.ivLoginWechat = ivLoginWechat;
    this.tvLogin = tvLogin;
    this.tvLoginPhone = tvLoginPhone;
    this.tvLoginXieyi = tvLoginXieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the view is attached below only when
    // the flag is set.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // The order of checks decides which id is reported. If cb_select and tv_login are both
    // missing, the message names cb_select, because it is tried first.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.common_top_title;
      // Kept as a plain View because it is wrapped by CommonTopTitle.bind rather than stored as
      // is.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // An exception thrown inside CommonTopTitle.bind passes straight out of this method, not
      // through the message below.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.iv_login_wechat;
      ImageView ivLoginWechat = rootView.findViewById(id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = rootView.findViewById(id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_login_xieyi;
      TextView tvLoginXieyi = rootView.findViewById(id);
      if (tvLoginXieyi == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other class throws ClassCastException at this cast.
      return new LoginActivityBinding((LinearLayout) rootView, cbSelect, binding_commonTopTitle,
          ivLoginWechat, tvLogin, tvLoginPhone, tvLoginXieyi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
