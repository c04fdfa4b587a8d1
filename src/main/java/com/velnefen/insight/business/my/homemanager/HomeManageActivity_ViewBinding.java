/*
 * Fills HomeManageActivity's four view fields by id and links the scan area's click to
 * onViewClicked. It uses ButterKnife's DebouncingOnClickListener, which drops a repeat click that
 * comes before the earlier one is handled. The scan view is kept in its own field so unbind can
 * remove the listener. unbind also clears the fields and throws IllegalStateException if it is
 * called twice.
 */
package com.velnefen.insight.business.my.homemanager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeManageActivity_ViewBinding implements Unbinder {
  private HomeManageActivity target;

  /**
   * Kept only so unbind can clear the click listener set in the constructor.
   */
  private View llHomeScanView;

  public HomeManageActivity_ViewBinding(HomeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeManageActivity_ViewBinding(final HomeManageActivity target, View source) {
    this.target = target;

    View view;
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootEmptyHome = Utils.findRequiredViewAsType(source, R.id.root_empty_home, "field 'rootEmptyHome'", LinearLayout.class);
    // Found once and cast apart, because the same view serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.ll_home_scan, "field 'llHomeScan' and method 'onViewClicked'");
    target.llHomeScan = Utils.castView(view, R.id.ll_home_scan, "field 'llHomeScan'", LinearLayout.class);
    llHomeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.refreshLayout = null;
    target.rootEmptyHome = null;
    target.llHomeScan = null;

    // Removing the listener stops the view from still calling into the unbound activity.
    llHomeScanView.setOnClickListener(null);
    llHomeScanView = null;
  }
}
