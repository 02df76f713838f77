/*
 * Binds the layout_call_110 layout, whose root is a CardView containing one ImageView with the ID
 * iv_call_110. inflate builds the view detached and hands it to bind. If that image cannot be
 * found, bind rejects the tree with a NullPointerException naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class Call110Binding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivCall110;

  public Call110Binding(@NonNull CardView rootView, @NonNull ImageView ivCall110) {
    this.rootView = rootView;
    this.ivCall110 = ivCall110;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Call110Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Call110Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.layout_call_110, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Call110Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_call_110;
      ImageView ivCall110 = (ImageView) rootView.findViewById(id);
      if (ivCall110 == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root cast here is to CardView, so getRoot returns a
      // CardView and a different root type throws ClassCastException.
      return new Call110Binding((CardView) rootView, ivCall110);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
