/*
 * Binds layout_travel_share: a LinearLayout root holding four LinearLayout sections and a
 * link-name TextView. inflate creates the tree, and bind looks up the five children by id in a
 * fixed order inside a labeled block. It returns the binding when all are present and otherwise
 * throws, with the message naming the id whose lookup returned null first.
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

public final class TravelShareLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LinearLayout lampLayout;

  @NonNull
  public final LinearLayout travelShareLayout;

  @NonNull
  public final TextView linkName;

  public TravelShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addLayout,
      @NonNull LinearLayout closeLayout, @NonNull LinearLayout lampLayout,
      @NonNull LinearLayout travelShareLayout, @NonNull TextView linkName) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.closeLayout = closeLayout;
    this.lampLayout = lampLayout;
    this.travelShareLayout = travelShareLayout;
    this.linkName = linkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view joins parent solely through the addView below.
    View root = inflater.inflate(R.layout.layout_travel_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelShareLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // id is reassigned before every lookup, so at any break it holds the id that failed. For
    // example, with ll_lamp absent, the lookups of ll_add and ll_close succeed, id becomes
    // R.id.ll_lamp, and the remaining two lookups are skipped.
    missingId: {
      id = R.id.ll_add;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout closeLayout = rootView.findViewById(id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout lampLayout = rootView.findViewById(id);
      if (lampLayout == null) {
        break missingId;
      }

      id = R.id.ll_travel_share;
      LinearLayout travelShareLayout = rootView.findViewById(id);
      if (travelShareLayout == null) {
        break missingId;
      }

      id = R.id.tv_link_name;
      TextView linkName = rootView.findViewById(id);
      if (linkName == null) {
        break missingId;
      }

      return new TravelShareLayoutBinding((LinearLayout) rootView, addLayout, closeLayout,
          lampLayout, travelShareLayout, linkName);
    }
    // Runs only after a break; the resource name turns the numeric id into readable text for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
