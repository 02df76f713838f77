/*
 * Binds a small LinearLayout holding one image view. It can be inflated on its own, and
 * LoginCodeActivityBinding also calls bind on the view it finds with id triple_login. bind checks
 * for iv_login_wechat inside the given root and throws with that id's resource name if it is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class TripleLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginWechat;

  public TripleLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginWechat) {
    this.rootView = rootView;
    this.ivLoginWechat = ivLoginWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is sized for parent during inflation but attached only below, and only when
    // asked.
    View root = inflater.inflate(R.layout.layout_custom_port_triple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // The lookup searches only the subtree of rootView. When this is called from
    // LoginCodeActivityBinding, a matching id elsewhere on that screen does not count.
    missingId: {
      id = R.id.iv_login_wechat;
      ImageView ivLoginWechat = rootView.findViewById(id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; an included view of another class throws
      // ClassCastException here.
      return new TripleLoginBinding((LinearLayout) rootView, ivLoginWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
