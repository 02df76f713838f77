/*
 * Binds the service card, a CardView root holding one LinearLayout. Both inflate overloads reach
 * bind. bind checks for that single child and throws with its resource name if it is absent, so a
 * returned binding always has both references set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class ServiceBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout llService;

  public ServiceBinding(@NonNull CardView rootView, @NonNull LinearLayout llService) {
    this.rootView = rootView;
    this.llService = llService;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; the card is added to it below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // With a single lookup, any missing-id failure from this method always names ll_service.
    missingId: {
      id = R.id.ll_service;
      LinearLayout llService = rootView.findViewById(id);
      if (llService == null) {
        break missingId;
      }

      // The cast comes after the lookup. A missing ll_service is therefore reported even when the
      // root is not a CardView.
      return new ServiceBinding((CardView) rootView, llService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
