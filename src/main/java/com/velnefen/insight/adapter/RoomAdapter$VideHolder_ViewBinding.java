/*
 * Connects RoomAdapter.VideHolder to the five views of a room card through Butter Knife: the
 * constructor assigns each holder field from the view found by its id, and unbind releases them,
 * throwing if called twice.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class RoomAdapter$VideHolder_ViewBinding implements Unbinder {
  private RoomAdapter.VideHolder target;

  public RoomAdapter$VideHolder_ViewBinding(RoomAdapter.VideHolder target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent or the view's class does not match, so all
    // five ids must exist in the item layout.
    target.equipNum = Utils.findRequiredViewAsType(source, R.id.equip_num, "field 'equipNum'", TextView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.iconRoom = Utils.findRequiredViewAsType(source, R.id.icon_room, "field 'iconRoom'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomAdapter.VideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.equipNum = null;
    target.roomName = null;
    target.rlContent = null;
    target.iconRoom = null;
    target.ivBg = null;
  }
}
