/*
 * Connects the window covering fragment's fifteen view fields, including the custom
 * SeekBarRelativeLayout, to the views with matching ids under the given root. It releases them
 * again through butterknife's Unbinder contract. The target is kept so that unbind can clear the
 * same fragment later.
 */
package com.velnefen.insight.business.control.windowcovering;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.SeekBarRelativeLayout;

public class WindowCoveringFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WindowCoveringFragment target;

  public WindowCoveringFragment_ViewBinding(WindowCoveringFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails here rather than later in the fragment.
    target.ivCrossbar = Utils.findRequiredViewAsType(source, R.id.iv_crossbar, "field 'ivCrossbar'", ImageView.class);
    target.ivWindowLeft = Utils.findRequiredViewAsType(source, R.id.iv_window_left, "field 'ivWindowLeft'", ImageView.class);
    target.leftOnline = Utils.findRequiredViewAsType(source, R.id.rl_left_online, "field 'leftOnline'", RelativeLayout.class);
    target.ivWindowRight = Utils.findRequiredViewAsType(source, R.id.iv_window_right, "field 'ivWindowRight'", ImageView.class);
    target.rightOnline = Utils.findRequiredViewAsType(source, R.id.rl_right_online, "field 'rightOnline'", RelativeLayout.class);
    target.windowContainer = Utils.findRequiredViewAsType(source, R.id.window_container, "field 'windowContainer'", LinearLayout.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
    // The layout must declare this view as SeekBarRelativeLayout or a subclass for the type check
    // to pass.
    target.mSeekbarView = Utils.findRequiredViewAsType(source, R.id.view_seekbar, "field 'mSeekbarView'", SeekBarRelativeLayout.class);
    target.windowOffline = Utils.findRequiredViewAsType(source, R.id.window_offline, "field 'windowOffline'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rootWindow = Utils.findRequiredViewAsType(source, R.id.root_window, "field 'rootWindow'", RelativeLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.llCurtainNoCheck = Utils.findRequiredViewAsType(source, R.id.ll_curtain_no_check, "field 'llCurtainNoCheck'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WindowCoveringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call throw before it touches the fields. The nulling
    // below then drops the fragment's references to every bound view.
    this.target = null;

    target.ivCrossbar = null;
    target.ivWindowLeft = null;
    target.leftOnline = null;
    target.ivWindowRight = null;
    target.rightOnline = null;
    target.windowContainer = null;
    target.ivOffline = null;
    target.tvDes = null;
    target.llOffline = null;
    target.mSeekbarView = null;
    target.windowOffline = null;
    target.root = null;
    target.rootWindow = null;
    target.tvDeviceName = null;
    target.llCurtainNoCheck = null;
  }
}
