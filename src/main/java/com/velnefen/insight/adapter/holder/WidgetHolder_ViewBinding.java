/*
 * Attaches a WidgetHolder's title and grid fields to views found by id in the card, and detaches
 * them on unbind.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class WidgetHolder_ViewBinding implements Unbinder {
  private WidgetHolder target;

  /**
   * Both ids must exist with these classes, or construction throws.
   */
  public WidgetHolder_ViewBinding(WidgetHolder target, View source) {
    this.target = target;

    target.widgetTitle = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widgetTitle'", TextView.class);
    target.rvWidget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'rvWidget'", RecyclerView.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of repeating the nulling.
   */
  @Override
  public void unbind() {
    WidgetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetTitle = null;
    target.rvWidget = null;
  }
}
