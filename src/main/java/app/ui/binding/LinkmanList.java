/*
 * Binds activity_linkman_list, holding the nested title binding, a RecyclerView, a
 * MultipleStatusView and a TextView (tv_add) under a LinearLayout root. Both inflate overloads end
 * in bind. bind resolves the title include first and wraps it with CommonTopTitle.bind, then looks
 * up the other three ids in order. The holder is built only when every view is present; otherwise
 * a NullPointerException names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.commonlibrary.view.MultipleStatusView;
import com.welvevio.kqcj.R;

public final class LinkmanList implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A CommonTopTitle binding over the included view, so its TitleBar is reached as
   * commonTopTitle.titlebar.
   */
  @NonNull
  public final CommonTopTitle commonTopTitle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final TextView tvAdd;

  public LinkmanList(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTopTitle,
      @NonNull RecyclerView recyclerview, @NonNull MultipleStatusView statusView,
      @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.commonTopTitle = commonTopTitle;
    this.recyclerview = recyclerview;
    this.statusView = statusView;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkmanList inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at parent.addView.
   */
  @NonNull
  public static LinkmanList inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_linkman_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkmanList bind(@NonNull View rootView) {
    // On break, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.common_top_title;
      View commonTopTitle = rootView.findViewById(id);
      if (commonTopTitle == null) {
        break missingId;
      }
      // The nested bind can throw by itself, naming R.id.titlebar, before recyclerview, statusView
      // or tv_add are checked.
      CommonTopTitle binding_commonTopTitle = CommonTopTitle.bind(commonTopTitle);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new LinkmanList((LinearLayout) rootView, binding_commonTopTitle, recyclerview,
          statusView, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
