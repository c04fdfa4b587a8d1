/*
 * Connects the activity's container, root and background image fields to views in its layout, and
 * clears them again on unbind.
 */
package com.velnefen.insight.business.control.basecontrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class DeviceControlActivity_ViewBinding implements Unbinder {
  private DeviceControlActivity target;

  public DeviceControlActivity_ViewBinding(DeviceControlActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceControlActivity_ViewBinding(DeviceControlActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceControlActivity target = this.target;
    // A second unbind throws, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.root = null;
    target.ivBg = null;
  }
}
