/*
 * Binds the activity_scan_qrcode layout: a LinearLayout root holding a nested CommonTopTitle
 * binding, a flash ImageView and a ZXingView scanner from a ZXing-based QR code library. inflate
 * builds the tree detached, then bind resolves the three children by ID in order and returns a
 * binding only when all are present. Unlike the other bindings here, the root field is named root
 * rather than rootView.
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

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.welvevio.kqcj.R;

/**
 * A view binding for layout {@code activity_scan_qrcode.xml}.
 *
 * @see ScanQrcodeBinding#bind(android.view.View)
 */
public final class ScanQrcodeBinding implements ViewBinding {
  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final ImageView flashImage;

  @NonNull
  public final ZXingView scanView;

  public ScanQrcodeBinding(@NonNull LinearLayout root, @NonNull CommonTopTitle commonTopTitle,
                            @NonNull ImageView flashImage, @NonNull ZXingView scanView) {
    this.root = root;
    this.commonTopTitle = commonTopTitle;
    this.flashImage = flashImage;
    this.scanView = scanView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated view; it is a separate variable from the field of the same
    // name, which bind fills through the constructor.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanQrcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.common_top_title;
      // Read as a plain View and passed to CommonTopTitle.bind; anything that call throws escapes
      // this method.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.img_flash;
      // Filled from the view with ID img_flash.
      ImageView flashImage = (ImageView) rootView.findViewById(id);
      if (flashImage == null) {
        break missingId;
      }

      id = R.id.zxingview;
      // The cast requires the scanView ID to be on a ZXingView; another type throws
      // ClassCastException.
      ZXingView scanView = (ZXingView) rootView.findViewById(id);
      if (scanView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new ScanQrcodeBinding((LinearLayout) rootView, binding_commonTopTitle, flashImage,
          scanView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
