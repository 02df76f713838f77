/*
 * Binds the layout_update_sex_pop layout, a LinearLayout root with two selectable text views, to
 * typed fields. inflate builds it and calls bind, which resolves both views or throws naming the
 * first missing ID.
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

public final class SexPopBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView manText;

  @NonNull public final TextView womanText;

  public SexPopBinding(@NonNull LinearLayout rootView, @NonNull TextView manText,
      @NonNull TextView womanText) {
    this.rootView = rootView;
    this.manText = manText;
    this.womanText = womanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SexPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SexPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the parent to layout params only. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_update_sex_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SexPopBinding bind(@NonNull View rootView) {
    int id;
    // tv_man is checked before tv_woman, so a layout lacking both reports tv_man only.
    missingId: {
      id = R.id.tv_man;
      TextView manText = rootView.findViewById(id);
      if (manText == null) {
        break missingId;
      }

      id = R.id.tv_woman;
      TextView womanText = rootView.findViewById(id);
      if (womanText == null) {
        break missingId;
      }

      // The LinearLayout cast is only reached after both lookups succeed.
      return new SexPopBinding((LinearLayout) rootView, manText, womanText);
    }
    // getResourceName maps the int left in id to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
