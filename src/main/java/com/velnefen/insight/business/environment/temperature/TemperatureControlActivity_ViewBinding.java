/*
 * Connects TemperatureControlActivity's annotated view fields to layout views by id and releases
 * them on unbind. The one-argument constructor looks up views under the window's decor view. The
 * two-argument form assigns each field from the given source. unbind clears the target reference
 * and every field; a second call throws because the target is already gone.
 */
package com.velnefen.insight.business.environment.temperature;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.CommonHeadLayout;

public class TemperatureControlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards signals that bindings were cleared.
   */
  private TemperatureControlActivity target;

  public TemperatureControlActivity_ViewBinding(TemperatureControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemperatureControlActivity_ViewBinding(TemperatureControlActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and it names the field
    // in the error message to point at the mismatched layout entry.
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
    TemperatureControlActivity target = this.target;
    // Rejects a repeat unbind; clearing the reference first makes this check reliable.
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
