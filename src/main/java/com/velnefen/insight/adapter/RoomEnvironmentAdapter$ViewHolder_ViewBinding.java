/*
 * Binds each view field of a RoomEnvironmentAdapter.ViewHolder to its child view in an inflated
 * item layout, and releases those fields again on unbind. The constructor looks up all eight
 * fields from the source view by id and fails if any one cannot be found. unbind drops the holder
 * reference and sets every field back to null.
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

public class RoomEnvironmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which lets a second unbind be
   * detected.
   */
  private RoomEnvironmentAdapter.ViewHolder target;

  @UiThread
  public RoomEnvironmentAdapter$ViewHolder_ViewBinding(RoomEnvironmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.ivEnvironment = Utils.findRequiredViewAsType(source, R.id.iv_environment, "field 'ivEnvironment'", ImageView.class);
    target.environmentName = Utils.findRequiredViewAsType(source, R.id.environment_name, "field 'environmentName'", TextView.class);
    target.rlEnvironment = Utils.findRequiredViewAsType(source, R.id.rl_environment, "field 'rlEnvironment'", RelativeLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.environmentState = Utils.findRequiredViewAsType(source, R.id.environment_state, "field 'environmentState'", TextView.class);
    target.environmentUnit = Utils.findRequiredViewAsType(source, R.id.environment_unit, "field 'environmentUnit'", TextView.class);
    target.rlUnitRoot = Utils.findRequiredViewAsType(source, R.id.rl_unit_root, "field 'rlUnitRoot'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomEnvironmentAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEnvironment = null;
    target.environmentName = null;
    target.rlEnvironment = null;
    target.state = null;
    target.environmentState = null;
    target.environmentUnit = null;
    target.rlUnitRoot = null;
    target.root = null;
  }
}
