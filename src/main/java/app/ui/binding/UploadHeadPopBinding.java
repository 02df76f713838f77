/*
 * Binds the layout_upload_persion_head layout: a LinearLayout root with cancel, pick-from-gallery
 * and take-photo text views. inflate builds the tree and passes it to bind. bind resolves the
 * three children in a fixed order and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class UploadHeadPopBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView cancelText;

  @NonNull public final TextView selectPhotoText;

  @NonNull public final TextView takePhotoText;

  public UploadHeadPopBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView selectPhotoText, @NonNull TextView takePhotoText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.selectPhotoText = selectPhotoText;
    this.takePhotoText = takePhotoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHeadPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadHeadPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so a supplied parent only sets layout params. addView attaches on
    // request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_upload_persion_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadHeadPopBinding bind(@NonNull View rootView) {
    int id;
    // The order is tv_canle, tv_select_photo, tv_take_photo. Each null result breaks out with id
    // on that ID, so a layout missing both photo views reports tv_select_photo.
    missingId: {
      id = R.id.tv_canle;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_select_photo;
      TextView selectPhotoText = rootView.findViewById(id);
      if (selectPhotoText == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView takePhotoText = rootView.findViewById(id);
      if (takePhotoText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new UploadHeadPopBinding((LinearLayout) rootView, cancelText, selectPhotoText,
          takePhotoText);
    }
    // The message names the missing view's resource rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
