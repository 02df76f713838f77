/*
 * Binds the layout_logout_pop layout, a LinearLayout root with two text views used as the cancel
 * and confirm actions. inflate builds the tree and delegates to bind, which resolves both views or
 * throws.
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

public final class LogoutPopBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * 取消
   */
  @NonNull
  public final TextView cancelText;

  /**
   * 确定
   */
  @NonNull
  public final TextView confirmText;

  public LogoutPopBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only lends layout params. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_logout_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cancel view is found under the ID tv_canle, exactly as spelled. Renaming it in the
      // layout without changing it here makes bind throw.
      id = R.id.tv_canle;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // Checked only after the cancel view was found, so if both are missing only tv_canle is
      // reported.
      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      return new LogoutPopBinding((LinearLayout) rootView, cancelText, confirmText);
    }
    // Turns the failing ID into its resource name so the exception says which of the two views is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
