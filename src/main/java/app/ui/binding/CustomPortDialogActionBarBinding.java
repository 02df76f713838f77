/*
 * Holds the root of the custom_port_dialog_action_bar layout, a RelativeLayout with no child views
 * bound. Both inflate methods end in bind, and bind can also wrap a root the caller already has.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CustomPortDialogActionBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public CustomPortDialogActionBarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPortDialogActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPortDialogActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to work out layout params. The view is attached below only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.custom_port_dialog_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPortDialogActionBarBinding bind(@NonNull View rootView) {
    // Nothing here looks up a child view, so this explicit check is the only step that rejects a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomPortDialogActionBarBinding((RelativeLayout) rootView);
  }
}
