/*
 * Connects SwitchControlFragment's four view fields to the views with matching ids under the given
 * root, and clears them again through butterknife's Unbinder contract. Each lookup throws an
 * exception naming the field if the id is absent or the view has another type.
 */
package com.velnefen.insight.business.control.smart_switch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SwitchControlFragment_ViewBinding implements Unbinder {
  private SwitchControlFragment target;

  public SwitchControlFragment_ViewBinding(SwitchControlFragment target, View source) {
    this.target = target;

    target.rvProperty = Utils.findRequiredViewAsType(source, R.id.rv_property, "field 'rvProperty'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tipOffline = Utils.findRequiredViewAsType(source, R.id.tip_offline, "field 'tipOffline'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchControlFragment target = this.target;
    // unbind works only once. A second call finds target already null and throws, and the field
    // nulling below drops the fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProperty = null;
    target.root = null;
    target.tipOffline = null;
    target.tvDeviceName = null;
  }
}
