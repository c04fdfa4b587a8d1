/*
 * Connects AddWidgetActivity's fields and click handler to views in its layout, and disconnects
 * them again. The constructor finds the required rl_back view and assigns it to rlBack. It then
 * gives that view a debouncing listener that calls onViewClicked. unbind must run at most once: it
 * clears the target, the field and the listener.
 */
package com.velnefen.insight.business.home.addwidget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class AddWidgetActivity_ViewBinding implements Unbinder {
  private AddWidgetActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View view7f090218;

  @UiThread
  public AddWidgetActivity_ViewBinding(AddWidgetActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the lookup of rl_back fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWidgetActivity_ViewBinding(final AddWidgetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rl_back is missing; the description string names both the field and the method in
    // the error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f090218 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap on back calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWidgetActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;

    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
