/*
 * Wraps the activity_bank_card_list layout: a LinearLayout root holding a nested CommonTopTitle
 * binding and a RecyclerView. inflate always inflates unattached and then delegates to bind, which
 * resolves both children by ID and throws if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class BankCardListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final RecyclerView recyclerview;

  public BankCardListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopTitle commonTopTitle, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment depends only on attachToParent; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bank_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.common_top_title;
      // Fetched as a plain View because it is handed to CommonTopTitle.bind rather than cast; any
      // exception from that call propagates out of this method unchanged.
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout assumes the layout's root element is one; any other type
      // throws ClassCastException.
      return new BankCardListBinding((LinearLayout) rootView, binding_commonTopTitle, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
