/*
 * Binds the click handling of a HomeMorePopupWindow. The constructor finds the three menu rows in
 * the source view, keeps each in its own field, and gives each a debouncing listener that calls
 * the popup's onViewClicked. unbind removes those listeners again.
 */
package com.velnefen.insight.customview.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class HomeMorePopupWindow_ViewBinding implements Unbinder {
  private HomeMorePopupWindow target;

  private View view7f090248;

  private View view7f09024a;

  private View view7f090233;

  public HomeMorePopupWindow_ViewBinding(HomeMorePopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
    view7f090248 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_home, "method 'onViewClicked'");
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onViewClicked'");
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the listeners stops the rows from holding a reference to the popup. A second unbind
    // throws because target is already null.
    this.target = null;

    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
  }
}
