/*
 * Connects UserInfoActivity's annotated fields to views in its layout and routes clicks on the
 * four profile rows to onViewClicked. The constructor looks up each id under a root view, fails if
 * a view is missing or of the wrong type, and keeps the row views so unbind can detach their
 * listeners. unbind may run once: it clears every bound field and listener, and a second call
 * throws because target is already null.
 */
package com.velnefen.insight.business.my.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is what detects a second unbind.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners. rl_head has no field on the activity, so
   * rlHeadView is its only reference here.
   */
  private View rlNameView;
  private View rlGenderView;
  private View rlBirthdayView;
  private View rlHeadView;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole activity layout.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.headEnter = Utils.findRequiredViewAsType(source, R.id.head_enter, "field 'headEnter'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvNameEnter = Utils.findRequiredViewAsType(source, R.id.tv_name_enter, "field 'tvNameEnter'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up as a plain View first, so the same reference can both fill the field and take the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGenderTitle = Utils.findRequiredViewAsType(source, R.id.tv_gender_title, "field 'tvGenderTitle'", TextView.class);
    target.tvGenderEnter = Utils.findRequiredViewAsType(source, R.id.tv_gender_enter, "field 'tvGenderEnter'", ImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onViewClicked'");
    target.rlGender = Utils.castView(view, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.tv_birthday_title, "field 'tvBirthdayTitle'", TextView.class);
    target.tvBirthdayEnter = Utils.findRequiredViewAsType(source, R.id.tv_birthday_enter, "field 'tvBirthdayEnter'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // The avatar row gets only a click listener, since the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.headEnter = null;
    target.ivHead = null;
    target.tvNameTitle = null;
    target.tvNameEnter = null;
    target.tvName = null;
    target.rlName = null;
    target.tvGenderTitle = null;
    target.tvGenderEnter = null;
    target.tvGender = null;
    target.rlGender = null;
    target.tvBirthdayTitle = null;
    target.tvBirthdayEnter = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.root = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // activity.
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
  }
}
