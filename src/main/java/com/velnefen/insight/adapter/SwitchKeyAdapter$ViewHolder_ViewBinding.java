/*
 * Connects the fields of SwitchKeyAdapter.ViewHolder to views inside one inflated item layout,
 * then releases them again. The constructor fills the five fields from the source view, and unbind
 * nulls the same five fields. The calls must run in that order, and unbind works only once per
 * instance because it drops its own target reference first.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SwitchKeyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwitchKeyAdapter.ViewHolder target;

  @UiThread
  public SwitchKeyAdapter$ViewHolder_ViewBinding(SwitchKeyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name is used only in the error raised when the view is missing or of another type.
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRootLayout'", RelativeLayout.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'ivDeviceStatus'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'tvDeviceStatus'", TextView.class);
    target.rlOffline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rlOffline'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchKeyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootLayout = null;
    target.ivDeviceStatus = null;
    target.tvDeviceName = null;
    target.tvDeviceStatus = null;
    target.rlOffline = null;
  }
}
