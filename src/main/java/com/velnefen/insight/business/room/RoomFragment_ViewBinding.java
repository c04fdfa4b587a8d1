/*
 * Binds RoomFragment's annotated view fields to views found in the inflated layout, and clears
 * them again on unbind. The constructor looks up each field's id in source and casts the view to
 * the field's type. ButterKnife's findRequiredViewAsType throws when an id is missing or the view
 * has another type, and names the field in its message.
 */
package com.velnefen.insight.business.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  public RoomFragment_ViewBinding(RoomFragment target, View source) {
    this.target = target;

    target.roomTitle = Utils.findRequiredViewAsType(source, R.id.room_title, "field 'roomTitle'", TextView.class);
    target.rlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rlRoom'", RecyclerView.class);
    target.rootEmptyRoom = Utils.findRequiredViewAsType(source, R.id.root_empty_room, "field 'rootEmptyRoom'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.rootUnbind = Utils.findRequiredViewAsType(source, R.id.root_unbind, "field 'rootUnbind'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llSelectHome = Utils.findRequiredViewAsType(source, R.id.ll_select_home, "field 'llSelectHome'", LinearLayout.class);
    target.noInsightContent = Utils.findRequiredViewAsType(source, R.id.no_insight_content, "field 'noInsightContent'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds references to its views.
    target.roomTitle = null;
    target.rlRoom = null;
    target.rootEmptyRoom = null;
    target.llScan = null;
    target.rootUnbind = null;
    target.title = null;
    target.llSelectHome = null;
    target.noInsightContent = null;
    target.root = null;
    target.refreshLayout = null;
  }
}
