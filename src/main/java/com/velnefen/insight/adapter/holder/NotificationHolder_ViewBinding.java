/*
 * Connects a NotificationHolder to its inflated item view and later disconnects it. The
 * constructor resolves five views by id into the holder's fields, and unbind nulls those same
 * fields; the two must be called in that order, once each.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class NotificationHolder_ViewBinding implements Unbinder {
  private NotificationHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * has another class, so the layout must define all five ids.
   */
  public NotificationHolder_ViewBinding(NotificationHolder target, View source) {
    this.target = target;

    target.widgetTitle = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widgetTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rlEnter = Utils.findRequiredViewAsType(source, R.id.rl_enter, "field 'rlEnter'", RelativeLayout.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'notificationCount'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetTitle = null;
    target.content = null;
    target.rlEnter = null;
    target.notificationCount = null;
    target.root = null;
  }
}
