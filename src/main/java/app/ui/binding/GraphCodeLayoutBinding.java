/*
 * Binds layout_graph_code. bind finds three required children, an EditText, an ImageView and an
 * inner LinearLayout, and the constructor stores them beside the root, which is cast to
 * LinearLayout. The constructor also fills codeEdit and imgCodeInput with the same EditText as
 * editCode, and codeImage and imgCodeImage with the same ImageView as graphCodeImage, so each
 * alias field reads the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class GraphCodeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final ImageView graphCodeImage;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText imgCodeInput;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final ImageView imgCodeImage;

  @NonNull
  public final LinearLayout graphCodeLayout;

  public GraphCodeLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText editCode,
      @NonNull ImageView graphCodeImage, @NonNull LinearLayout graphCodeLayout) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.graphCodeImage = graphCodeImage;
    // These are three fields for one view, so a change made through codeEdit or imgCodeInput is
    // seen through editCode too; the same holds for the two image aliases.
    this.codeEdit = editCode;
    this.imgCodeInput = editCode;
    this.codeImage = graphCodeImage;
    this.imgCodeImage = graphCodeImage;
    this.graphCodeLayout = graphCodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_graph_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphCodeLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // Lookups stop at the first absent id. If et_code is found but iv_graph_code is not, id stays
    // R.id.iv_graph_code and the message names it.
    missingId: {
      id = R.id.et_code;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.iv_graph_code;
      ImageView graphCodeImage = rootView.findViewById(id);
      if (graphCodeImage == null) {
        break missingId;
      }

      id = R.id.ll_graph_code;
      LinearLayout graphCodeLayout = rootView.findViewById(id);
      if (graphCodeLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout ends in
      // ClassCastException rather than the missing-view message.
      return new GraphCodeLayoutBinding((LinearLayout) rootView, editCode, graphCodeImage,
          graphCodeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
