/*
 * Binds the layout_map_pop layout: a LinearLayout root with three text views, one per map option,
 * plus a cancel text view. inflate creates the tree and passes it to bind. bind finds the four
 * children in a fixed order and throws on the first one missing.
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

public final class MapPopBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView baiduMapText;

  @NonNull public final TextView cancelText;

  @NonNull public final TextView gaodeMapText;

  @NonNull public final TextView tenxunMapText;

  public MapPopBinding(@NonNull LinearLayout rootView, @NonNull TextView baiduMapText,
      @NonNull TextView cancelText, @NonNull TextView gaodeMapText,
      @NonNull TextView tenxunMapText) {
    this.rootView = rootView;
    this.baiduMapText = baiduMapText;
    this.cancelText = cancelText;
    this.gaodeMapText = gaodeMapText;
    this.tenxunMapText = tenxunMapText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so a parent only supplies layout params. addView attaches
    // on request and throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.layout_map_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in the order tv_BaiduMap, tv_canle, tv_gaodeMap, tv_tenxunMap, with names
      // kept exactly as spelled. For example, if tv_gaodeMap is missing, id holds that ID and
      // tv_tenxunMap is never looked up.
      id = R.id.tv_BaiduMap;
      TextView baiduMapText = rootView.findViewById(id);
      if (baiduMapText == null) {
        break missingId;
      }

      id = R.id.tv_canle;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_gaodeMap;
      TextView gaodeMapText = rootView.findViewById(id);
      if (gaodeMapText == null) {
        break missingId;
      }

      id = R.id.tv_tenxunMap;
      TextView tenxunMapText = rootView.findViewById(id);
      if (tenxunMapText == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new MapPopBinding((LinearLayout) rootView, baiduMapText, cancelText, gaodeMapText,
          tenxunMapText);
    }
    // The message gives the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
