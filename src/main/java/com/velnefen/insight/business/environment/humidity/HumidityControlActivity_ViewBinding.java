/*
 * Connects HumidityControlActivity's seven annotated view fields to views found by id, and clears
 * them again in unbind(). Lookups run in the constructor against the activity's decor view or a
 * given root, so the layout must already be set. unbind() nulls all seven fields and may run only
 * once.
 */
package com.velnefen.insight.business.environment.humidity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.CommonHeadLayout;

public class HumidityControlActivity_ViewBinding implements Unbinder {
  private HumidityControlActivity target;

  public HumidityControlActivity_ViewBinding(HumidityControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type makes ButterKnife's helper throw, with the quoted field text
   * in the message.
   */
  public HumidityControlActivity_ViewBinding(HumidityControlActivity target, View source) {
    this.target = target;

    target.iconEnvironment = Utils.findRequiredViewAsType(source, R.id.icon_environment, "field 'iconEnvironment'", ImageView.class);
    target.typeEnvironment = Utils.findRequiredViewAsType(source, R.id.type_environment, "field 'typeEnvironment'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSensorName = Utils.findRequiredViewAsType(source, R.id.tv_sensor_name, "field 'tvSensorName'", TextView.class);
    // The id tv_tip is bound to the field tvSensorContent, matching the activity's @BindView on
    // that field.
    target.tvSensorContent = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvSensorContent'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CommonHeadLayout.class);
  }

  @Override
  public void unbind() {
    HumidityControlActivity target = this.target;
    // A cleared target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconEnvironment = null;
    target.typeEnvironment = null;
    target.tvState = null;
    target.tvSensorName = null;
    target.tvSensorContent = null;
    target.root = null;
    target.header = null;
  }
}
