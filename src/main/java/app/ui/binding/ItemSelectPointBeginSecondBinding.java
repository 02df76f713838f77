/*
 * Binds the item_select_point_begin_second layout: a LinearLayout root holding an arrow image, its
 * LinearLayout container, a RecyclerView and a section TextView. Both inflate methods lead to
 * bind, which resolves the four children in a fixed order and stops at the first one that is
 * absent. A holder returned from bind therefore has a non-null reference to every child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvevio.kqcj.R;

public final class ItemSelectPointBeginSecondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvSectionSecond;

  public ItemSelectPointBeginSecondBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llArrow,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvSectionSecond) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llArrow = llArrow;
    this.recyclerview = recyclerview;
    this.tvSectionSecond = tvSectionSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPointBeginSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPointBeginSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so that layout params are taken from it; attaching
    // is a separate step. If attachToParent is true and parent is null, the addView call throws.
    View root = inflater.inflate(R.layout.item_select_point_begin_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPointBeginSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error message. If both iv_arrow and ll_arrow were missing, only
      // iv_arrow would be named, because the block is left at the first null.
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_arrow;
      LinearLayout llArrow = rootView.findViewById(id);
      if (llArrow == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_section_second;
      TextView tvSectionSecond = rootView.findViewById(id);
      if (tvSectionSecond == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemSelectPointBeginSecondBinding((LinearLayout) rootView, ivArrow, llArrow,
          recyclerview, tvSectionSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
