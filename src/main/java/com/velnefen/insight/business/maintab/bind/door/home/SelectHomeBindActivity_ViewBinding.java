/*
 * Butter Knife binding for SelectHomeBindActivity. It finds the title, home list and confirm views
 * under a root view and assigns them to the activity's fields, and unbind clears those fields.
 */
package com.velnefen.insight.business.maintab.bind.door.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SelectHomeBindActivity_ViewBinding implements Unbinder {
  private SelectHomeBindActivity target;

  public SelectHomeBindActivity_ViewBinding(SelectHomeBindActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SelectHomeBindActivity_ViewBinding(SelectHomeBindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view id is absent from the layout or has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'rvHome'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectHomeBindActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvHome = null;
    target.tvConfirm = null;
  }
}
