/*
 * Binds the pay-method block. bind requires a recycler and four LinearLayout rows (ll_wechat,
 * ll_alipay, ll_bank_card, ll_add_card), and the constructor then stores each row under two field
 * names. Lookups run in a fixed order and stop at the first absent id, which the thrown message
 * names.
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

/** Binding for the pay-method block of both pay screens; the city screen names its rows *Tab, the intercity screen *Option. */
public final class CommonPayTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout wechatTab;

  @NonNull
  public final LinearLayout alipayTab;

  @NonNull
  public final LinearLayout bankCardTab;

  @NonNull
  public final LinearLayout addCarButton;

  @NonNull
  public final LinearLayout wechatOption;

  @NonNull
  public final LinearLayout alipayOption;

  @NonNull
  public final LinearLayout bankCardOption;

  @NonNull
  public final LinearLayout addCard;

  /**
   * Only five views are passed in. The last four assignments make each *Option field and addCard
   * point at the very same object as its *Tab or addCarButton twin, so wechatOption == wechatTab.
   * A listener or visibility set through one name is therefore seen through the other.
   */
  private CommonPayTypeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout wechatTab, @NonNull LinearLayout alipayTab, @NonNull LinearLayout bankCardTab, @NonNull LinearLayout addCarButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.wechatTab = wechatTab;
    this.alipayTab = alipayTab;
    this.bankCardTab = bankCardTab;
    this.addCarButton = addCarButton;
    this.wechatOption = wechatTab;
    this.alipayOption = alipayTab;
    this.bankCardOption = bankCardTab;
    this.addCard = addCarButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPayTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout wechatTab = rootView.findViewById(id);
      if (wechatTab == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout alipayTab = rootView.findViewById(id);
      if (alipayTab == null) {
        break missingId;
      }

      id = R.id.ll_bank_card;
      LinearLayout bankCardTab = rootView.findViewById(id);
      if (bankCardTab == null) {
        break missingId;
      }

      // Last required lookup. If ll_bank_card were also absent, the message would name
      // ll_bank_card instead, because that earlier check breaks out first.
      id = R.id.ll_add_card;
      LinearLayout addCarButton = rootView.findViewById(id);
      if (addCarButton == null) {
        break missingId;
      }

      return new CommonPayTypeBinding((LinearLayout) rootView, recyclerView, wechatTab, alipayTab, bankCardTab, addCarButton);
    }
    // Reached only through a break, with id still holding the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
