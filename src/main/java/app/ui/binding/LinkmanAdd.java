/*
 * Binds activity_linkman_add: a nested CommonTopTitle holder, two EditText fields and two
 * TextViews under a LinearLayout root. bind finds the included title view by R.id.common_top_title
 * and binds it through CommonTopTitle.bind before looking up the remaining views, so a failure
 * inside the nested bind surfaces first. Any missing id ends in a NullPointerException naming that
 * id.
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

public final class LinkmanAdd implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Despite its name, this holds the CommonTopTitle binding, not a TitleBar; the TitleBar itself
   * is reached through its titlebar field.
   */
  @NonNull
  public final CommonTopTitle titleBar;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView ok;

  public LinkmanAdd(@NonNull LinearLayout rootView, @NonNull CommonTopTitle titleBar,
      @NonNull EditText mobile, @NonNull EditText name, @NonNull TextView delete,
      @NonNull TextView ok) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.mobile = mobile;
    this.name = name;
    this.delete = delete;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkmanAdd inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false to the inflater; attaching happens afterwards through addView.
   */
  @NonNull
  public static LinkmanAdd inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_linkman_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkmanAdd bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.common_top_title;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // If the included view lacks R.id.titlebar, the exception thrown here names titlebar rather
      // than any id checked by this method.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(titleBar);

      // From here the lookups run et_mobile, et_name, tv_delete, then tv_ok; the earliest absent
      // one is reported.
      id = R.id.et_mobile;
      EditText mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      return new LinkmanAdd((LinearLayout) rootView, binding_commonTopTitle, mobile, name,
          delete, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
