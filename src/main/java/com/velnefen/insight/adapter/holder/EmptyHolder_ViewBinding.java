/*
 * Links EmptyHolder's emptyView field to the view with id view, failing if that view is missing.
 * unbind clears the field and throws on a second call.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class EmptyHolder_ViewBinding implements Unbinder {
  private EmptyHolder target;

  public EmptyHolder_ViewBinding(EmptyHolder target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    EmptyHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
