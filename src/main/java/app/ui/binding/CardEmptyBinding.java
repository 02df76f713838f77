/*
 * Binds the layout_cardview_empty layout, whose root is a CardView holding one required TextView,
 * tv_cut_city. bind casts the root and finds that one view. It fails with a NullPointerException
 * naming tv_cut_city if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class CardEmptyBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView, since bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvCutCity;

  public CardEmptyBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView tvCutCity) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvCutCity = tvCutCity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cardview_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEmptyBinding bind(@NonNull View rootView) {
    // A root that is not a CardView throws ClassCastException here, before the child lookup.
    CardView cardView = (CardView) rootView;

    TextView tvCutCity = rootView.findViewById(R.id.tv_cut_city);
    if (tvCutCity == null) {
      // With one required child there is no id variable to track, so the id is named directly.
      String missingId =
          rootView.getResources().getResourceName(R.id.tv_cut_city);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardEmptyBinding((CardView) rootView, cardView, tvCutCity);
  }
}
