/*
 * Connects OSFragment's view fields to the views inside its inflated layout, and disconnects them
 * again. The constructor looks up each of the nine ids under the given root view, casts it to the
 * field's type and stores it on the fragment. A missing view or one of the wrong type throws at
 * once, so the layout must contain all nine. unbind nulls the target first and then every field,
 * which releases the fragment's hold on its old view tree. A second call throws.
 */
package com.velnefen.insight.business.home.os;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fivehundredpx.android.blur.BlurringView;
import com.velnefen.insight.R;

public class OSFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a repeated unbind detectable.
   */
  private OSFragment target;

  /**
   * source is the fragment's inflated root view, and every lookup searches only beneath it.
   */
  @UiThread
  public OSFragment_ViewBinding(OSFragment target, View source) {
    this.target = target;

    // Each description string names the field, so a failure message shows which binding broke.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.rlInsight = Utils.findRequiredViewAsType(source, R.id.rl_insight, "field 'rlInsight'", RelativeLayout.class);
    target.insightOffline = Utils.findRequiredViewAsType(source, R.id.insight_offline, "field 'insightOffline'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextClock.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", TextClock.class);
    target.rvOsWidget = Utils.findRequiredViewAsType(source, R.id.rv_os_widget, "field 'rvOsWidget'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OSFragment target = this.target;
    // Clearing the target before the fields means a failure partway through still leaves the
    // binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so unbinding only has to clear the fields.
    target.scrollView = null;
    target.rlRoot = null;
    target.blurringView = null;
    target.rlBg = null;
    target.rlInsight = null;
    target.insightOffline = null;
    target.timeView = null;
    target.dataView = null;
    target.rvOsWidget = null;
  }
}
