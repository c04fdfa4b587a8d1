/*
 * Fills the activity's container field with the LinearLayout whose id is container, and clears
 * that field again on unbind.
 */
package com.velnefen.insight.business.time;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class TimerWebActivity_ViewBinding implements Unbinder {
  private TimerWebActivity target;

  public TimerWebActivity_ViewBinding(TimerWebActivity target) {
    // The window's decor view is the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TimerWebActivity_ViewBinding(TimerWebActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimerWebActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
