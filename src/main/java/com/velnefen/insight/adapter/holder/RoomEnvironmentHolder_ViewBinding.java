/*
 * Attaches a RoomEnvironmentHolder's title and grid fields to views found by id in its row, and
 * detaches them on unbind; it looks up the same ids as the device row.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class RoomEnvironmentHolder_ViewBinding implements Unbinder {
  private RoomEnvironmentHolder target;

  public RoomEnvironmentHolder_ViewBinding(RoomEnvironmentHolder target, View source) {
    this.target = target;

    target.tvDevicesTitle = Utils.findRequiredViewAsType(source, R.id.tv_devices_title, "field 'tvDevicesTitle'", TextView.class);
    target.rlDevices = Utils.findRequiredViewAsType(source, R.id.rl_devices, "field 'rlDevices'", RecyclerView.class);
  }

  /**
   * A second call throws, because target is cleared before the fields are nulled.
   */
  @Override
  public void unbind() {
    RoomEnvironmentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevicesTitle = null;
    target.rlDevices = null;
  }
}
