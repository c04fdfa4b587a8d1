/*
 * ButterKnife binding for TimeFragment. The constructor looks up each widget id in the source view
 * and stores the typed view in the matching fragment field. unbind nulls those same fields and the
 * target reference, so the fragment no longer holds the views. The two methods must cover the same
 * eleven fields for cleanup to stay complete.
 */
package com.velnefen.insight.business.time;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private TimeFragment target;

  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name is only used in that error message.
    target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'rootTitle'", RelativeLayout.class);
    target.timeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'timeTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rootTitleAdd = Utils.findRequiredViewAsType(source, R.id.root_title_add, "field 'rootTitleAdd'", RelativeLayout.class);
    target.rootTimeEmpty = Utils.findRequiredViewAsType(source, R.id.root_time_empty, "field 'rootTimeEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.rootUnbind = Utils.findRequiredViewAsType(source, R.id.root_unbind, "field 'rootUnbind'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.noInsightContent = Utils.findRequiredViewAsType(source, R.id.no_insight_content, "field 'noInsightContent'", TextView.class);
    target.llSelectHome = Utils.findRequiredViewAsType(source, R.id.ll_select_home, "field 'llSelectHome'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TimeFragment target = this.target;
    // A second unbind call fails loudly here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    target.rootTitle = null;
    target.timeTitle = null;
    target.ivArrow = null;
    target.rootTitleAdd = null;
    target.rootTimeEmpty = null;
    target.rvTime = null;
    target.rootUnbind = null;
    target.title = null;
    target.noInsightContent = null;
    target.llSelectHome = null;
    target.refreshLayout = null;
  }
}
