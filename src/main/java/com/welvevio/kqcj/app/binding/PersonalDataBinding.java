/*
 * Binds the personal data layout: inflate builds the view tree and bind looks up each required
 * child by id, returning an object whose public fields hold them. The lookups run in a fixed order
 * inside a labeled block, and the first id that is not found ends the block and its resource name
 * goes into a NullPointerException, so a layout missing any of these views fails when it is bound
 * rather than on first use. The root view is cast to LinearLayout.
 */
package com.welvevio.kqcj.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CommonTopTitle;
import com.welvevio.kqcj.R;

public final class PersonalDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopTitle commonTitle;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final LinearLayout sexLayout;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final LinearLayout ageLayout;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final LinearLayout jobLayout;

  @NonNull
  public final TextView jobText;

  private PersonalDataBinding(@NonNull LinearLayout rootView, @NonNull CommonTopTitle commonTitle, @NonNull LinearLayout headLayout, @NonNull ImageView headImage, @NonNull LinearLayout nameLayout, @NonNull TextView nickText, @NonNull LinearLayout sexLayout, @NonNull TextView sexText, @NonNull LinearLayout ageLayout, @NonNull TextView ageText, @NonNull LinearLayout jobLayout, @NonNull TextView jobText) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.headLayout = headLayout;
    this.headImage = headImage;
    this.nameLayout = nameLayout;
    this.nickText = nickText;
    this.sexLayout = sexLayout;
    this.sexText = sexText;
    this.ageLayout = ageLayout;
    this.ageText = ageText;
    this.jobLayout = jobLayout;
    this.jobText = jobText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false and then added by hand, so the root is attached at most
    // once; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataBinding bind(@NonNull View rootView) {
    int id;
    // Each break missingId jumps past the constructor call to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.common_top_title;
      View commonTitleView = rootView.findViewById(id);
      if (commonTitleView == null) {
        break missingId;
      }
      // The included title is wrapped in its own binding class instead of being stored as a plain
      // view.
      CommonTopTitle commonTitle = CommonTopTitle.bind(commonTitleView);

      id = R.id.ll_head;
      LinearLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView nickText = rootView.findViewById(id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.ll_sex;
      LinearLayout sexLayout = rootView.findViewById(id);
      if (sexLayout == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView sexText = rootView.findViewById(id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout ageLayout = rootView.findViewById(id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.ll_job;
      LinearLayout jobLayout = rootView.findViewById(id);
      if (jobLayout == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView jobText = rootView.findViewById(id);
      if (jobText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PersonalDataBinding((LinearLayout) rootView, commonTitle, headLayout, headImage, nameLayout, nickText, sexLayout, sexText, ageLayout, ageText, jobLayout, jobText);
    }
    // id is the last id tried, and getResourceName turns it into its readable package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
