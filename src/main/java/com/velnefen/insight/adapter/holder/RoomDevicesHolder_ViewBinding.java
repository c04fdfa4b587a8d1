/*
 * Attaches a RoomDevicesHolder's title and grid fields to views found by id in its row, and
 * detaches them on unbind.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class RoomDevicesHolder_ViewBinding implements Unbinder {
  private RoomDevicesHolder target;

  /**
   * Both ids must exist with these view classes, or construction throws.
   */
  public RoomDevicesHolder_ViewBinding(RoomDevicesHolder target, View source) {
    this.target = target;

    target.tvDevicesTitle = Utils.findRequiredViewAsType(source, R.id.tv_devices_title, "field 'tvDevicesTitle'", TextView.class);
    target.rlDevices = Utils.findRequiredViewAsType(source, R.id.rl_devices, "field 'rlDevices'", RecyclerView.class);
  }

  /**
   * Target is cleared before the fields, so a second unbind throws instead of silently repeating.
   */
  @Override
  public void unbind() {
    RoomDevicesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevicesTitle = null;
    target.rlDevices = null;
  }
}
