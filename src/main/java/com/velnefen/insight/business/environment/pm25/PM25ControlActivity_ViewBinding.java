/*
 * Links the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one fills every
 * field from the given source. unbind nulls all eight fields so the activity no longer holds its
 * views, and it may be called only once.
 */
package com.velnefen.insight.business.environment.pm25;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.CommonHeadLayout;

public class PM25ControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private PM25ControlActivity target;

  public PM25ControlActivity_ViewBinding(PM25ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PM25ControlActivity_ViewBinding(PM25ControlActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the view is not of the
    // stated class, and it uses the quoted field name in that failure's message.
    target.iconEnvironment = Utils.findRequiredViewAsType(source, R.id.icon_environment, "field 'iconEnvironment'", ImageView.class);
    target.typeEnvironment = Utils.findRequiredViewAsType(source, R.id.type_environment, "field 'typeEnvironment'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSensorName = Utils.findRequiredViewAsType(source, R.id.tv_sensor_name, "field 'tvSensorName'", TextView.class);
    target.tvSensorContent = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvSensorContent'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.sensorState = Utils.findRequiredViewAsType(source, R.id.sensor_state, "field 'sensorState'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CommonHeadLayout.class);
  }

  @Override
  public void unbind() {
    PM25ControlActivity target = this.target;
    // This reference is nulled before the fields are cleared, so a second unbind call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconEnvironment = null;
    target.typeEnvironment = null;
    target.tvState = null;
    target.tvSensorName = null;
    target.tvSensorContent = null;
    target.root = null;
    target.sensorState = null;
    target.header = null;
  }
}
