/*
 * Binds the web screen: a shared title bar bound through CommonTopTitle, and a WebView. bind
 * checks the title bar view first and the WebView second. A layout lacking both therefore reports
 * common_top_title.
 */
package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommonTopTitle;
import com.welvevio.kqcj.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type comes from app.ui.binding, the same class the payment screen uses for its title bar.
   */
  @NonNull
  public final CommonTopTitle titleInclude;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle titleInclude, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleInclude = titleInclude;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_title;
      View titleIncludeView = rootView.findViewById(id);
      if (titleIncludeView == null) {
        break missingId;
      }
      // Any exception from CommonTopTitle.bind propagates as is, before the WebView lookup runs.
      CommonTopTitle titleInclude = CommonTopTitle.bind(titleIncludeView);

      // The WebView is only found here; this class applies no settings, client or URL.
      id = R.id.webview;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both were found. The root must be a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, titleInclude, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
