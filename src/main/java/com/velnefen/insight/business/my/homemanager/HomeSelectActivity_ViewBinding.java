/*
 * Looks up the list, refresh layout, empty view and scan row by id, either under the activity's
 * decor view or under a given root, casts each to its type and assigns it to the matching
 * HomeSelectActivity field. unbind nulls those fields and the stored target.
 */
package com.velnefen.insight.business.my.homemanager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSelectActivity_ViewBinding implements Unbinder {
  private HomeSelectActivity target;

  public HomeSelectActivity_ViewBinding(HomeSelectActivity target) {
    // The one-argument form searches the whole window, so these ids must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public HomeSelectActivity_ViewBinding(HomeSelectActivity target, View source) {
    this.target = target;

    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootEmptyHome = Utils.findRequiredViewAsType(source, R.id.root_empty_home, "field 'rootEmptyHome'", LinearLayout.class);
    target.llHomeScan = Utils.findRequiredViewAsType(source, R.id.ll_home_scan, "field 'llHomeScan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSelectActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.refreshLayout = null;
    target.rootEmptyHome = null;
    target.llHomeScan = null;
  }
}
