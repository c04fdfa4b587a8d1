/*
 * Attaches a WidgetEmptyHolder's title, grid, card root and outer frame fields to views found by
 * id, and detaches them on unbind.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class WidgetEmptyHolder_ViewBinding implements Unbinder {
  private WidgetEmptyHolder target;

  /**
   * The fl_root frame is stored in the field named rlRoot. Every id must exist with the listed
   * class, or construction throws with that field's name.
   */
  public WidgetEmptyHolder_ViewBinding(WidgetEmptyHolder target, View source) {
    this.target = target;

    target.widgetTitle = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widgetTitle'", TextView.class);
    target.rvWidget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'rvWidget'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'rlRoot'", FrameLayout.class);
  }

  /**
   * Target is cleared first, so calling unbind twice throws rather than nulling the fields again.
   */
  @Override
  public void unbind() {
    WidgetEmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetTitle = null;
    target.rvWidget = null;
    target.root = null;
    target.rlRoot = null;
  }
}
