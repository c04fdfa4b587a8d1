/*
 * Wires the fragment's annotated view fields to the views in its layout and clears them again. The
 * constructor looks up each id in the source view with findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type, and assigns it to the matching field. unbind may be
 * called once: it drops the target and sets every view field to null.
 */
package com.velnefen.insight.business.control.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SensorFragment_ViewBinding implements Unbinder {
  private SensorFragment target;

  public SensorFragment_ViewBinding(SensorFragment target, View source) {
    this.target = target;

    // The description strings name the field in the error raised when a lookup fails.
    target.ivSensorStatus = Utils.findRequiredViewAsType(source, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    target.tvElectricityQuantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tvElectricityQuantity'", TextView.class);
    target.icElectricityQuantity = Utils.findRequiredViewAsType(source, R.id.ic_electricity_quantity, "field 'icElectricityQuantity'", ImageView.class);
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.flControl = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'flControl'", RelativeLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.tipOffline = Utils.findRequiredViewAsType(source, R.id.tip_offline, "field 'tipOffline'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SensorFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes the repeat-call check above
    // work.
    this.target = null;

    target.ivSensorStatus = null;
    target.tvElectricityQuantity = null;
    target.icElectricityQuantity = null;
    target.ivSensor = null;
    target.tvStatus = null;
    target.rlContent = null;
    target.flControl = null;
    target.tvDeviceName = null;
    target.tvDes = null;
    target.ivOffline = null;
    target.tipOffline = null;
    target.root = null;
    target.tvDescription = null;
  }
}
