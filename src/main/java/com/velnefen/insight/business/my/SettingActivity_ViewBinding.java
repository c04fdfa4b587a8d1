/*
 * Fills each @BindView field of SettingActivity by finding its view by id under a root view. A
 * view that is missing or of the wrong type fails with a message that names the field. The
 * one-argument constructor uses the activity window's decor view as root, so it has to run after
 * the content view is set. unbind sets every bound field and the target to null. Calling it a
 * second time throws IllegalStateException.
 */
package com.velnefen.insight.business.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.customview.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the whole window, so every id in the activity layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.btSwitch = Utils.findRequiredViewAsType(source, R.id.bt_switch, "field 'btSwitch'", SwitchButton.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
    target.tvBirthdayEnter = Utils.findRequiredViewAsType(source, R.id.tv_birthday_enter, "field 'tvBirthdayEnter'", ImageView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.btSkinSwitch = Utils.findRequiredViewAsType(source, R.id.bt_skin_switch, "field 'btSkinSwitch'", SwitchButton.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CommonHeadLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountTitle = null;
    target.tvAccount = null;
    target.rlAccount = null;
    target.tvNoticeTitle = null;
    target.btSwitch = null;
    target.rlNotice = null;
    target.tvAboutTitle = null;
    target.tvBirthdayEnter = null;
    target.rlAbout = null;
    target.tvExit = null;
    target.btSkinSwitch = null;
    target.header = null;
  }
}
