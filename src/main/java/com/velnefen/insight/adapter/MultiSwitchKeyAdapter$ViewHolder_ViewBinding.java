/*
 * Finds the ten views that a MultiSwitchKeyAdapter.ViewHolder needs in one row's root view, stores
 * them in the holder's fields, and clears them again on unbind. The constructor must run first.
 * unbind may be called only once, because it drops the kept holder reference and a second call
 * throws. Each lookup goes through findRequiredViewAsType, which fails when an id is missing or
 * the view has another type, and the quoted field name labels that failure.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class MultiSwitchKeyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private MultiSwitchKeyAdapter.ViewHolder target;

  public MultiSwitchKeyAdapter$ViewHolder_ViewBinding(MultiSwitchKeyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlRootTop = Utils.findRequiredViewAsType(source, R.id.rl_root_top, "field 'rlRootTop'", RelativeLayout.class);
    target.iconStatusTop = Utils.findRequiredViewAsType(source, R.id.status_icon_top, "field 'iconStatusTop'", ImageView.class);
    target.deviceNameTop = Utils.findRequiredViewAsType(source, R.id.device_name_top, "field 'deviceNameTop'", TextView.class);
    target.deviceStatusTop = Utils.findRequiredViewAsType(source, R.id.status_top, "field 'deviceStatusTop'", TextView.class);
    target.rlOfflineTop = Utils.findRequiredViewAsType(source, R.id.rl_offline_top, "field 'rlOfflineTop'", RelativeLayout.class);
    target.rlRootBottom = Utils.findRequiredViewAsType(source, R.id.rl_root_bottom, "field 'rlRootBottom'", RelativeLayout.class);
    target.iconStatusBottom = Utils.findRequiredViewAsType(source, R.id.status_icon_bottom, "field 'iconStatusBottom'", ImageView.class);
    target.deviceNameBottom = Utils.findRequiredViewAsType(source, R.id.device_name_bottom, "field 'deviceNameBottom'", TextView.class);
    target.deviceStatusBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom, "field 'deviceStatusBottom'", TextView.class);
    target.rlOfflineBottom = Utils.findRequiredViewAsType(source, R.id.rl_offline_bottom, "field 'rlOfflineBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MultiSwitchKeyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call reaches the
    // exception above instead of touching the holder again.
    this.target = null;

    target.rlRootTop = null;
    target.iconStatusTop = null;
    target.deviceNameTop = null;
    target.deviceStatusTop = null;
    target.rlOfflineTop = null;
    target.rlRootBottom = null;
    target.iconStatusBottom = null;
    target.deviceNameBottom = null;
    target.deviceStatusBottom = null;
    target.rlOfflineBottom = null;
  }
}
