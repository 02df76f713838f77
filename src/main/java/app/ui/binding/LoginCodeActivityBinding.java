/*
 * Binds the code login screen. Its LinearLayout root holds a checkbox, a title bar, a phone input,
 * a clear area, a code label and two included sub-layouts. Three of these children are wrapped in
 * their own bindings (CommonTopTitle, GraphCodeLayoutBinding and TripleLoginBinding), so their
 * inner views are reached through those objects. bind checks eight ids in field order and throws
 * with the resource name of the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class LoginCodeActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final EditText etLoginPhone;

  /**
   * A binding over the view with id graph_code, not the view itself. Its inner views are reached
   * through this object.
   */
  @NonNull
  public final GraphCodeLayoutBinding graphCode;

  @NonNull
  public final LinearLayout llClear;

  /**
   * The image view inside this sub-layout is reached as tripleLogin.ivLoginWechat, not as a field
   * of this class.
   */
  @NonNull
  public final TripleLoginBinding tripleLogin;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLoginXieyi;

  public LoginCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull CommonTopTitle commonTopTitle, @NonNull EditText etLoginPhone,
      @NonNull GraphCodeLayoutBinding graphCode, @NonNull LinearLayout llClear,
      @NonNull TripleLoginBinding tripleLogin, @NonNull TextView tvCode,
      @NonNull TextView tvLoginXieyi) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.commonTopTitle = commonTopTitle;
    this.etLoginPhone = etLoginPhone;
    this.graphCode = graphCode;
    this.llClear = llClear;
    this.tripleLogin = tripleLogin;
    this.tvCode = tvCode;
    this.tvLoginXieyi = tvLoginXieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sizes the root for parent without attaching it; attaching happens below only
    // when requested.
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCodeActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // If et_login_phone is the first id whose lookup fails, cb_select and common_top_title have
    // already passed. id then holds R.id.et_login_phone, and the message carries that resource
    // name.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.common_top_title;
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.et_login_phone;
      EditText etLoginPhone = rootView.findViewById(id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.graph_code;
      // Fetched as a plain View so it can be wrapped by GraphCodeLayoutBinding.bind.
      View graphCode = rootView.findViewById(id);
      if (graphCode == null) {
        break missingId;
      }
      // Any exception thrown inside GraphCodeLayoutBinding.bind comes from that call and does not
      // pass through the message below.
      GraphCodeLayoutBinding binding_graphCode = GraphCodeLayoutBinding.bind(graphCode);

      id = R.id.ll_clear;
      LinearLayout llClear = rootView.findViewById(id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.triple_login;
      // Only the presence of this included view is checked here; its contents are checked by
      // TripleLoginBinding.bind.
      View tripleLogin = rootView.findViewById(id);
      if (tripleLogin == null) {
        break missingId;
      }
      // TripleLoginBinding.bind casts this view to LinearLayout and searches only its subtree for
      // iv_login_wechat. If that view is missing, the exception comes from that call and names
      // iv_login_wechat, not triple_login.
      TripleLoginBinding binding_tripleLogin = TripleLoginBinding.bind(tripleLogin);

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_login_xieyi;
      TextView tvLoginXieyi = rootView.findViewById(id);
      if (tvLoginXieyi == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast to succeed.
      return new LoginCodeActivityBinding((LinearLayout) rootView, cbSelect, binding_commonTopTitle,
          etLoginPhone, binding_graphCode, llClear, binding_tripleLogin, tvCode, tvLoginXieyi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
