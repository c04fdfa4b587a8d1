/*
 * Binds the six row views of DeviceAdapter.ViewHolder: the constructor looks each one up by id in
 * the row's view and stores it in the holder's field, and unbind nulls those fields again. The
 * holder is its only state, so calls must run in order: construct once, then unbind at most once.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails the bind when source has no view with
   * that id or it has another type; the quoted field name goes into that error.
   */
  public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.device_state, "field 'deviceState'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivSwitchKey = Utils.findRequiredViewAsType(source, R.id.iv_switch_key, "field 'ivSwitchKey'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.deviceState = null;
    target.deviceName = null;
    target.ivOffline = null;
    target.root = null;
    target.ivSwitchKey = null;
  }
}
