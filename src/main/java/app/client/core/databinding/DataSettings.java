/*
 * Holds the views of the activity_data_settings layout, each found once by id. inflate loads the
 * layout and calls bind, which looks up every required view and builds the binding, wrapping the
 * title bar in its own CommonTopTitle binding. getRoot gives the LinearLayout root to use as
 * content. The rows and texts are public final fields that the screen fills in and attaches click
 * handlers to.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommonTopTitle;
import com.welvevio.kqcj.R;

public final class DataSettings implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle titleBar;

  @NonNull
  public final LinearLayout cleanCacheRow;

  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final LinearLayout updateRow;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout placeholderRow;

  @NonNull
  public final LinearLayout logoutRow;

  /**
   * The constructor is private, so only bind creates instances, and only after every view has been
   * found.
   */
  private DataSettings(@NonNull LinearLayout rootView, @NonNull CommonTopTitle titleBar, @NonNull LinearLayout cleanCacheRow, @NonNull TextView cacheSizeText, @NonNull LinearLayout updateRow, @NonNull TextView versionText, @NonNull LinearLayout phoneRow, @NonNull TextView phoneText, @NonNull LinearLayout placeholderRow, @NonNull LinearLayout logoutRow) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.cleanCacheRow = cleanCacheRow;
    this.cacheSizeText = cacheSizeText;
    this.updateRow = updateRow;
    this.versionText = versionText;
    this.phoneRow = phoneRow;
    this.phoneText = phoneText;
    this.placeholderRow = placeholderRow;
    this.logoutRow = logoutRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSettings inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSettings inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added to the parent afterwards. This way bind always
    // gets the layout's own root; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.activity_data_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSettings bind(@NonNull View rootView) {
    // Always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Reaching the return
    // means all nine views were found.
    missingId: {
      id = R.id.common_top_title;
      View titleBarView = rootView.findViewById(id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar is bound as a nested binding built from the included view.
      CommonTopTitle titleBar = CommonTopTitle.bind(titleBarView);

      id = R.id.ll_clean_cache;
      LinearLayout cleanCacheRow = rootView.findViewById(id);
      if (cleanCacheRow == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView cacheSizeText = rootView.findViewById(id);
      if (cacheSizeText == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout updateRow = rootView.findViewById(id);
      if (updateRow == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneRow = rootView.findViewById(id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.ll_placeholder;
      LinearLayout placeholderRow = rootView.findViewById(id);
      if (placeholderRow == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout logoutRow = rootView.findViewById(id);
      if (logoutRow == null) {
        break missingId;
      }

      // The root is cast, so bind needs the layout's root to be a LinearLayout.
      return new DataSettings((LinearLayout) rootView, titleBar, cleanCacheRow, cacheSizeText, updateRow, versionText, phoneRow, phoneText, placeholderRow, logoutRow);
    }
    // Turns the id into its resource name, for example one ending in id/ll_logout, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
