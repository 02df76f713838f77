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

/**
 * Binding for activity_linkman_add; the title bar is an included layout, so it is exposed as a
 * nested CommonTopTitle binding, not as a raw view.
 */
public final class LinkmanAdd implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvOk;

  public LinkmanAdd(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTopTitle,
      @NonNull EditText etMobile, @NonNull EditText etName, @NonNull TextView tvDelete,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.etMobile = etMobile;
    this.etName = etName;
    this.tvDelete = tvDelete;
    this.tvOk = tvOk;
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

  @NonNull
  public static LinkmanAdd inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds by hand only when asked, keeping the parent's layout params.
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
    // On break, id is the first required id that was not found, checked in declaration order.
    missingId: {
      id = R.id.common_top_title;
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if the included layout lacks a
      // titlebar, before the checks below run.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Root must be a LinearLayout, otherwise ClassCastException.
      return new LinkmanAdd((LinearLayout) rootView, binding_commonTopTitle, etMobile, etName,
          tvDelete, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
