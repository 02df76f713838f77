/*
 * Wraps a card list footer layout and exposes its add-card container and one text view. inflate
 * builds the footer from its layout and hands it to bind, which looks up the two children in order
 * and throws, naming the first id that is missing.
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

public final class CardListFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardAdd;

  @NonNull
  public final TextView text01;

  public CardListFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardAdd,
      @NonNull TextView text01) {
    this.rootView = rootView;
    this.cardAdd = cardAdd;
    this.text01 = text01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The footer is inflated detached and added to parent only on request, so the returned
    // binding's root is always the footer view rather than the parent.
    View root = inflater.inflate(R.layout.layout_card_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListFooterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.ll_card_add;
      LinearLayout cardAdd = rootView.findViewById(id);
      if (cardAdd == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView text01 = rootView.findViewById(id);
      if (text01 == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed. The cast requires a LinearLayout
      // root.
      return new CardListFooterBinding((LinearLayout) rootView, cardAdd, text01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
