/*
 * Binds the nine view fields of a TimeAdapter.VideHolder to views looked up by id in an item view,
 * and clears them again. The constructor fills each field from the source view and fails if a view
 * is missing or has another type; unbind nulls the fields and can succeed just once per binding,
 * since it drops its reference to the holder.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velnefen.insight.R;
import com.velnefen.insight.customview.SwitchButton;

public class TimeAdapter$VideHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set to null by unbind, which marks this binding as used up.
   */
  private TimeAdapter.VideHolder target;

  public TimeAdapter$VideHolder_ViewBinding(TimeAdapter.VideHolder target, View source) {
    this.target = target;

    // The quoted field names let ButterKnife report which holder field a missing or mismatched
    // view belongs to.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.timeName = Utils.findRequiredViewAsType(source, R.id.time_name, "field 'timeName'", TextView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentIv'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.rootControl = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'rootControl'", RelativeLayout.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.btSwitch = Utils.findRequiredViewAsType(source, R.id.bt_switch, "field 'btSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    TimeAdapter.VideHolder target = this.target;
    // A second unbind call finds target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding holds nothing once
    // unbind returns.
    this.target = null;

    target.llTitle = null;
    target.timeName = null;
    target.mContentIv = null;
    target.roomName = null;
    target.ivPlay = null;
    target.lottieAnimationView = null;
    target.rootControl = null;
    target.rlEdit = null;
    target.btSwitch = null;
  }
}
