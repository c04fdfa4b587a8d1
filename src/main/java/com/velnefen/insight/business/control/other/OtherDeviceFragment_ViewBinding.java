/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again later. The constructor looks up each required view by id and casts it to the
 * field's type; the quoted field name is the description used in the error raised when a view is
 * missing or has the wrong type. unbind nulls every field and the stored target, so the fragment
 * stops holding views once its layout is gone. unbind may run only once per binding, because a
 * second call finds the target already cleared and throws.
 */
package com.velnefen.insight.business.control.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class OtherDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private OtherDeviceFragment target;

  public OtherDeviceFragment_ViewBinding(OtherDeviceFragment target, View source) {
    this.target = target;

    // Each id here must match the @BindView id on the fragment field it fills.
    target.iconDevice = Utils.findRequiredViewAsType(source, R.id.icon_device, "field 'iconDevice'", ImageView.class);
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.device_state, "field 'deviceState'", TextView.class);
    target.flControl = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'flControl'", RelativeLayout.class);
    target.llTip0 = Utils.findRequiredViewAsType(source, R.id.ll_tip0, "field 'llTip0'", LinearLayout.class);
    target.tvDeviceTip0 = Utils.findRequiredViewAsType(source, R.id.tv_device_tip0, "field 'tvDeviceTip0'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.tipOffline = Utils.findRequiredViewAsType(source, R.id.tip_offline, "field 'tipOffline'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvDeviceTip1 = Utils.findRequiredViewAsType(source, R.id.tv_device_tip1, "field 'tvDeviceTip1'", TextView.class);
    target.tvDeviceTip2 = Utils.findRequiredViewAsType(source, R.id.tv_device_tip2, "field 'tvDeviceTip2'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconDevice = null;
    target.deviceState = null;
    target.flControl = null;
    target.llTip0 = null;
    target.tvDeviceTip0 = null;
    target.tvDeviceName = null;
    target.tvDes = null;
    target.ivOffline = null;
    target.tipOffline = null;
    target.root = null;
    target.tvDeviceTip1 = null;
    target.tvDeviceTip2 = null;
  }
}
