/*
 * Fills TestItemAdapter.ViewHolder.tvContent from the item view in the constructor and clears it
 * in unbind, which works once per instance.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class TestItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestItemAdapter.ViewHolder target;

  @UiThread
  public TestItemAdapter$ViewHolder_ViewBinding(TestItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestItemAdapter.ViewHolder target = this.target;
    // The target is dropped before clearing, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
