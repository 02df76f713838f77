/*
 * Holds the views of the activity_code layout. inflate loads it, and bind finds each required view
 * by id, wrapping the title bar and the graph_code include in their own CommonTopTitle and
 * GraphCodeLayoutBinding bindings. The screen reads the phone tip, the CodeEditText input and the
 * send-code text from the public fields, and uses getRoot as its content view.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommonTopTitle;
import app.ui.binding.GraphCodeLayoutBinding;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.widget.CodeEditText;

public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final TextView phoneTipText;

  @NonNull
  public final CodeEditText codeInput;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final GraphCodeLayoutBinding imgVerifyLayout;

  private ActivityCodeBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTopTitle, @NonNull TextView phoneTipText, @NonNull CodeEditText codeInput, @NonNull TextView sendCodeText, @NonNull GraphCodeLayoutBinding imgVerifyLayout) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.phoneTipText = phoneTipText;
    this.codeInput = codeInput;
    this.sendCodeText = sendCodeText;
    this.imgVerifyLayout = imgVerifyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind gets the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The first failed lookup breaks out of this block to the throw. The return is reached only
    // when all five views exist.
    missingId: {
      id = R.id.common_top_title;
      View commonTopTitleView = rootView.findViewById(id);
      if (commonTopTitleView == null) {
        break missingId;
      }
      CommonTopTitle commonTopTitle = CommonTopTitle.bind(commonTopTitleView);

      id = R.id.tv_phone_tip;
      TextView phoneTipText = rootView.findViewById(id);
      if (phoneTipText == null) {
        break missingId;
      }

      id = R.id.et_code_input;
      CodeEditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView sendCodeText = rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.graph_code;
      View imgVerifyLayoutView = rootView.findViewById(id);
      if (imgVerifyLayoutView == null) {
        break missingId;
      }
      // The included captcha layout gets its own nested binding, built from the view with id
      // graph_code.
      GraphCodeLayoutBinding imgVerifyLayout = GraphCodeLayoutBinding.bind(imgVerifyLayoutView);

      // The cast needs the layout's root to be a LinearLayout.
      return new ActivityCodeBinding((LinearLayout) rootView, commonTopTitle, phoneTipText, codeInput, sendCodeText, imgVerifyLayout);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
