/*
 * Connects PopListAdapter.VideHolder to its room-name text and selection icon through Butter
 * Knife; the constructor stores both views found by id, and unbind nulls them.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class PopListAdapter$VideHolder_ViewBinding implements Unbinder {
  private PopListAdapter.VideHolder target;

  public PopListAdapter$VideHolder_ViewBinding(PopListAdapter.VideHolder target, View source) {
    this.target = target;

    // Throws if tv_room_name is missing or is not a TextView.
    target.mRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mRoomName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopListAdapter.VideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any second unbind throw
    // IllegalStateException.
    this.target = null;

    target.mRoomName = null;
    target.ivSelect = null;
  }
}
