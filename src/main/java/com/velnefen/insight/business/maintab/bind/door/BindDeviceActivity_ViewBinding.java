/*
 * Connects BindDeviceActivity's seven view fields to views under a root view by id, and sets them
 * back to null in unbind. The activity must not use those fields after unbinding. Only the fields
 * listed here are touched, and each one is required to exist in the layout.
 */
package com.velnefen.insight.business.maintab.bind.door;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // content can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view has
    // a different class.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindDeviceActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlClose = null;
    target.title = null;
    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvConfirm = null;
    target.llConfirm = null;
  }
}
