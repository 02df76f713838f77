/*
 * Binds the main screen's views from an inflated layout into fields of a MainActivity instance and
 * routes clicks on eighteen of them to its single onClick(View). The constructor must run on the
 * UI thread once the layout exists. Each lookup by id throws if the view is missing or has another
 * class, so a layout that drops an id fails here rather than later. unbind reverses the work: it
 * nulls the activity's fields, detaches every listener it installed, then refuses a second call.
 */
package com.welvevio.kqzc.activitys;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.views.NoScrollViewPager;

/**
 * Holds the bound activity until unbind. The private view fields below keep each clicked view so
 * its listener can be detached, even when the activity has no field for that view.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null here is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; it is the same object written to target.userInfo.
   */
  private View viewUserInfo;

  private View viewCustom;

  private View viewSetting;

  private View viewMoreMenu;

  private View viewImageViewHeader;

  private View viewRlImageViewHeader;

  private View viewPersonPurseRl;

  private View viewPersonOrderRl;

  private View viewPersonMessageRl;

  private View viewPersonInvitefriendRl;

  private View viewPersonContactServiceRl;

  private View viewPersonVipTreatmentRl;

  private View viewMemberLl;

  /**
   * Refers to the view with id main_back, which the activity sees as the field back.
   */
  private View viewMainBack;

  /**
   * This and the next three views have no field on the activity, so these private references are
   * unbind's only handle on them.
   */
  private View viewUserPolicyRl;

  private View viewQr;

  private View viewScanRl;

  private View viewSettingRl;

  /**
   * Looks up every view under source by id, writes the typed ones into the activity's
   * package-visible fields and installs one debounced click listener per clickable view. The
   * description strings only feed the exception message thrown when an id is missing or the view
   * has another class.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so the same instance can be both
    // cast into the field and remembered for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.userInfo, "field 'userInfo' and method 'onClick'");
    target.userInfo = Utils.castView(view, R.id.userInfo, "field 'userInfo'", ImageView.class);
    viewUserInfo = view;
    // DebouncingOnClickListener passes a click to doClick and drops further clicks until the main
    // thread's queue re-enables it, so a quick double tap calls onClick once. Every listener here
    // hands the clicked view to onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step, with no listener and no
    // private reference.
    target.cityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'cityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom, "field 'custom' and method 'onClick'");
    target.custom = Utils.castView(view, R.id.custom, "field 'custom'", TextView.class);
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The setting id is stored in the field spelled settfing; the description string uses that
    // spelling so an error names the real field.
    view = Utils.findRequiredView(source, R.id.setting, "field 'settfing' and method 'onClick'");
    target.settfing = Utils.castView(view, R.id.setting, "field 'settfing'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreMenu, "field 'moreMenu' and method 'onClick'");
    target.moreMenu = Utils.castView(view, R.id.moreMenu, "field 'moreMenu'", ImageView.class);
    viewMoreMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // Cast to the project's NoScrollViewPager, so the layout must declare that class for this id.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.imageViewHeader, "field 'imageViewHeader' and method 'onClick'");
    target.imageViewHeader = Utils.castView(view, R.id.imageViewHeader, "field 'imageViewHeader'", ImageView.class);
    viewImageViewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_imageViewHeader, "field 'rlImageViewHeader' and method 'onClick'");
    target.rlImageViewHeader = Utils.castView(view, R.id.rl_imageViewHeader, "field 'rlImageViewHeader'", RelativeLayout.class);
    viewRlImageViewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_purse_rl, "field 'personPurseRl' and method 'onClick'");
    target.personPurseRl = Utils.castView(view, R.id.person_purse_rl, "field 'personPurseRl'", RelativeLayout.class);
    viewPersonPurseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_order_rl, "field 'personOrderRl' and method 'onClick'");
    target.personOrderRl = Utils.castView(view, R.id.person_order_rl, "field 'personOrderRl'", RelativeLayout.class);
    viewPersonOrderRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_message_rl, "field 'personMessageRl' and method 'onClick'");
    target.personMessageRl = Utils.castView(view, R.id.person_message_rl, "field 'personMessageRl'", RelativeLayout.class);
    viewPersonMessageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_invitefriend_rl, "field 'personInvitefriendRl' and method 'onClick'");
    target.personInvitefriendRl = Utils.castView(view, R.id.person_invitefriend_rl, "field 'personInvitefriendRl'", RelativeLayout.class);
    viewPersonInvitefriendRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_contact_service_rl, "field 'personContactServiceRl' and method 'onClick'");
    target.personContactServiceRl = Utils.castView(view, R.id.person_contact_service_rl, "field 'personContactServiceRl'", RelativeLayout.class);
    viewPersonContactServiceRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_vip_treatment_rl, "field 'personVipTreatmentRl' and method 'onClick'");
    target.personVipTreatmentRl = Utils.castView(view, R.id.person_vip_treatment_rl, "field 'personVipTreatmentRl'", RelativeLayout.class);
    viewPersonVipTreatmentRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.memberStateTv = Utils.findRequiredViewAsType(source, R.id.member_state_tv, "field 'memberStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_ll, "field 'memberLl' and method 'onClick'");
    target.memberLl = Utils.castView(view, R.id.member_ll, "field 'memberLl'", LinearLayout.class);
    viewMemberLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.memberImgv = Utils.findRequiredViewAsType(source, R.id.member_imgv, "field 'memberImgv'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", LinearLayout.class);
    // The main_back id binds to the field back, so the field name and the id differ here.
    view = Utils.findRequiredView(source, R.id.main_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.main_back, "field 'back'", ImageView.class);
    viewMainBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.besText = Utils.findRequiredViewAsType(source, R.id.bes_text, "field 'besText'", TextView.class);
    // The remaining four views are click-only: each is found with a method-only description and
    // never cast.
    view = Utils.findRequiredView(source, R.id.user_policy_rl, "method 'onClick'");
    viewUserPolicyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr, "method 'onClick'");
    viewQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_rl, "method 'onClick'");
    viewScanRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onClick'");
    viewSettingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of dereferencing the private
    // views it cleared before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields first means later access from the activity sees null rather
    // than a view from the old layout.
    target.userInfo = null;
    target.cityName = null;
    target.custom = null;
    target.settfing = null;
    target.moreMenu = null;
    target.tabs = null;
    target.viewpager = null;
    target.imageViewHeader = null;
    target.nickName = null;
    target.rlImageViewHeader = null;
    target.personPurseRl = null;
    target.personOrderRl = null;
    target.personMessageRl = null;
    target.personInvitefriendRl = null;
    target.personContactServiceRl = null;
    target.personVipTreatmentRl = null;
    target.drawerLayout = null;
    target.memberStateTv = null;
    target.memberLl = null;
    target.memberImgv = null;
    target.mainText = null;
    target.back = null;
    target.besText = null;

    // Each listener captures target, so it is removed from its view before the private reference
    // is dropped; otherwise the view would keep the activity reachable.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMoreMenu.setOnClickListener(null);
    viewMoreMenu = null;
    viewImageViewHeader.setOnClickListener(null);
    viewImageViewHeader = null;
    viewRlImageViewHeader.setOnClickListener(null);
    viewRlImageViewHeader = null;
    viewPersonPurseRl.setOnClickListener(null);
    viewPersonPurseRl = null;
    viewPersonOrderRl.setOnClickListener(null);
    viewPersonOrderRl = null;
    viewPersonMessageRl.setOnClickListener(null);
    viewPersonMessageRl = null;
    viewPersonInvitefriendRl.setOnClickListener(null);
    viewPersonInvitefriendRl = null;
    viewPersonContactServiceRl.setOnClickListener(null);
    viewPersonContactServiceRl = null;
    viewPersonVipTreatmentRl.setOnClickListener(null);
    viewPersonVipTreatmentRl = null;
    viewMemberLl.setOnClickListener(null);
    viewMemberLl = null;
    viewMainBack.setOnClickListener(null);
    viewMainBack = null;
    viewUserPolicyRl.setOnClickListener(null);
    viewUserPolicyRl = null;
    viewQr.setOnClickListener(null);
    viewQr = null;
    viewScanRl.setOnClickListener(null);
    viewScanRl = null;
    viewSettingRl.setOnClickListener(null);
    viewSettingRl = null;

    // Cleared last, which arms the guard at the top for any later call.
    this.target = null;
  }
}
