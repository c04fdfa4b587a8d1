/*
 * Connects OSNotificationAdapter.ViewHolder to its item views through Butter Knife: the
 * constructor fills the holder's four view fields by id, and unbind releases them.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class OSNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OSNotificationAdapter.ViewHolder target;

  public OSNotificationAdapter$ViewHolder_ViewBinding(OSNotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested type, so a layout that drops any of these ids fails here.
    target.widgetTitle = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widgetTitle'", TextView.class);
    target.rlEnter = Utils.findRequiredViewAsType(source, R.id.rl_enter, "field 'rlEnter'", RelativeLayout.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'notificationCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    OSNotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a second unbind throws instead of quietly succeeding.
    this.target = null;

    target.widgetTitle = null;
    target.rlEnter = null;
    target.notificationCount = null;
    target.content = null;
  }
}
