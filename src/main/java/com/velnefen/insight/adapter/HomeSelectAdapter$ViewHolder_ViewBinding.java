/*
 * Looks up the six views of a home-list row inside a given root view and stores them in the
 * holder's fields, then clears them again on unbind. The constructor must run before unbind.
 * Unbind may run only once: a second call finds the target already cleared and throws.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class HomeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSelectAdapter.ViewHolder target;

  public HomeSelectAdapter$ViewHolder_ViewBinding(HomeSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTotalInsight = Utils.findRequiredViewAsType(source, R.id.tv_total_insight, "field 'tvTotalInsight'", TextView.class);
    target.llTotalInsight = Utils.findRequiredViewAsType(source, R.id.ll_total_insight, "field 'llTotalInsight'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    HomeSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelect = null;
    target.homeName = null;
    target.tvAddress = null;
    target.tvTotalInsight = null;
    target.llTotalInsight = null;
    target.line = null;
  }
}
