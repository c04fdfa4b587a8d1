/*
 * Wires HomeFragment's annotated fields to views looked up by id in the given root, and attaches
 * the scan click handler. unbind reverses this. A missing view or one of the wrong type fails the
 * binding at once, with the quoted description naming the field.
 */
package com.velnefen.insight.business.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.circleindicator.CirclePageIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View llScanView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string is only used in that error.
    target.mRoomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'mRoomName'", TextView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    View view;
    // ll_scan is fetched as a plain View because it serves both the field and the click method;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked; the
    // anonymous class captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rootUnbind = Utils.findRequiredViewAsType(source, R.id.root_unbind, "field 'rootUnbind'", LinearLayout.class);
    target.llSelectHome = Utils.findRequiredViewAsType(source, R.id.ll_select_home, "field 'llSelectHome'", LinearLayout.class);
    target.noInsightContent = Utils.findRequiredViewAsType(source, R.id.no_insight_content, "field 'noInsightContent'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomName = null;
    target.rlMore = null;
    target.rlTitle = null;
    target.ivMore = null;
    target.vpContent = null;
    target.indicator = null;
    target.llScan = null;
    target.rootUnbind = null;
    target.llSelectHome = null;
    target.noInsightContent = null;
    target.title = null;
    target.refreshLayout = null;
    target.root = null;

    // Removing the listener drops the captured fragment reference held by the view.
    llScanView.setOnClickListener(null);
    llScanView = null;
  }
}
