/*
 * Attaches a WidgetEnvironmentHolder's seven view fields to views found by id in the tile layout,
 * and detaches them on unbind. The holder's bind writes to these fields, so it must run after this
 * object is constructed and before unbind.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class WidgetEnvironmentHolder_ViewBinding implements Unbinder {
  private WidgetEnvironmentHolder target;

  /**
   * Each id must be present with the listed class. A missing or mismatched view throws with the
   * field name in the message, so the layout and the holder fields must change together.
   */
  public WidgetEnvironmentHolder_ViewBinding(WidgetEnvironmentHolder target, View source) {
    this.target = target;

    target.ivEnvironment = Utils.findRequiredViewAsType(source, R.id.iv_environment, "field 'ivEnvironment'", ImageView.class);
    target.environmentName = Utils.findRequiredViewAsType(source, R.id.environment_name, "field 'environmentName'", TextView.class);
    target.rlEnvironment = Utils.findRequiredViewAsType(source, R.id.rl_environment, "field 'rlEnvironment'", RelativeLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.environmentState = Utils.findRequiredViewAsType(source, R.id.environment_state, "field 'environmentState'", TextView.class);
    target.environmentUnit = Utils.findRequiredViewAsType(source, R.id.environment_unit, "field 'environmentUnit'", TextView.class);
    target.rlUnitRoot = Utils.findRequiredViewAsType(source, R.id.rl_unit_root, "field 'rlUnitRoot'", RelativeLayout.class);
  }

  /**
   * Target is cleared before the fields, so a repeated unbind throws.
   */
  @Override
  public void unbind() {
    WidgetEnvironmentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEnvironment = null;
    target.environmentName = null;
    target.rlEnvironment = null;
    target.state = null;
    target.environmentState = null;
    target.environmentUnit = null;
    target.rlUnitRoot = null;
  }
}
