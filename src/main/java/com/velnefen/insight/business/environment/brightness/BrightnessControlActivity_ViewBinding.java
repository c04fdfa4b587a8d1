/*
 * Connects BrightnessControlActivity's view fields to the views of its layout, and later clears
 * them. Constructing a binding looks up each of the thirty-six views by resource id under a source
 * view and stores it in the matching field of the activity, so the activity can use those fields
 * only after a binding exists. unbind() sets every one of those fields back to null and drops the
 * binding's reference to the activity, and a second call fails.
 */
package com.velnefen.insight.business.environment.brightness;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.BrightnessView;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.customview.EnvironCurtainControl;

/**
 * Implements ButterKnife's Unbinder so the owner can release all view references through one
 * unbind() call.
 */
public class BrightnessControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null, which is how a repeated unbind()
   * is detected.
   */
  private BrightnessControlActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs; otherwise the lookups below find nothing and fail.
   */
  public BrightnessControlActivity_ViewBinding(BrightnessControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the given class. ButterKnife's
   * helper throws an IllegalStateException quoting the field text when the id is missing or the
   * view has another type, so one absent or mistyped view aborts the whole binding.
   */
  public BrightnessControlActivity_ViewBinding(BrightnessControlActivity target, View source) {
    this.target = target;

    target.iconEnvironment = Utils.findRequiredViewAsType(source, R.id.icon_environment, "field 'iconEnvironment'", ImageView.class);
    target.typeEnvironment = Utils.findRequiredViewAsType(source, R.id.type_environment, "field 'typeEnvironment'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.iconEnvironmentSimple = Utils.findRequiredViewAsType(source, R.id.icon_environment_simple, "field 'iconEnvironmentSimple'", ImageView.class);
    target.typeEnvironmentSimple = Utils.findRequiredViewAsType(source, R.id.type_environment_simple, "field 'typeEnvironmentSimple'", TextView.class);
    target.tvStateSimple = Utils.findRequiredViewAsType(source, R.id.tv_state_simple, "field 'tvStateSimple'", TextView.class);
    target.llQuickSwitchSimple = Utils.findRequiredViewAsType(source, R.id.ll_quick_switch_simple, "field 'llQuickSwitchSimple'", RelativeLayout.class);
    target.rlOpenClose = Utils.findRequiredViewAsType(source, R.id.rl_open_close, "field 'rlOpenClose'", RelativeLayout.class);
    target.tvLightTitle = Utils.findRequiredViewAsType(source, R.id.tv_light_title, "field 'tvLightTitle'", TextView.class);
    target.llQuickSwitch = Utils.findRequiredViewAsType(source, R.id.ll_quick_switch, "field 'llQuickSwitch'", RelativeLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", ImageView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", ImageView.class);
    // brightness and curtainControl are the app's own custom view classes, so the layout must
    // place exactly those types under these ids or the cast fails.
    target.brightness = Utils.findRequiredViewAsType(source, R.id.brightness, "field 'brightness'", BrightnessView.class);
    target.rlLightControl = Utils.findRequiredViewAsType(source, R.id.rl_light_control, "field 'rlLightControl'", RelativeLayout.class);
    target.tvWindowTitle = Utils.findRequiredViewAsType(source, R.id.tv_window_title, "field 'tvWindowTitle'", TextView.class);
    target.ivWindowClose = Utils.findRequiredViewAsType(source, R.id.iv_window_close, "field 'ivWindowClose'", ImageView.class);
    target.tvWindowClose = Utils.findRequiredViewAsType(source, R.id.tv_window_close, "field 'tvWindowClose'", TextView.class);
    target.llWindowLeft = Utils.findRequiredViewAsType(source, R.id.ll_window_left, "field 'llWindowLeft'", LinearLayout.class);
    target.ivWindowOpen = Utils.findRequiredViewAsType(source, R.id.iv_window_open, "field 'ivWindowOpen'", ImageView.class);
    target.tvWindowOpen = Utils.findRequiredViewAsType(source, R.id.tv_window_open, "field 'tvWindowOpen'", TextView.class);
    target.llWindowRight = Utils.findRequiredViewAsType(source, R.id.ll_window_right, "field 'llWindowRight'", LinearLayout.class);
    target.curtainControl = Utils.findRequiredViewAsType(source, R.id.curtain_control, "field 'curtainControl'", EnvironCurtainControl.class);
    target.rlWindowControl = Utils.findRequiredViewAsType(source, R.id.rl_window_control, "field 'rlWindowControl'", RelativeLayout.class);
    target.tvDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvDeviceTitle'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivLightGroupSimple = Utils.findRequiredViewAsType(source, R.id.iv_light_group_simple, "field 'ivLightGroupSimple'", ImageView.class);
    target.ivLightGroup = Utils.findRequiredViewAsType(source, R.id.iv_light_group, "field 'ivLightGroup'", ImageView.class);
    target.windowOffline = Utils.findRequiredViewAsType(source, R.id.window_offline, "field 'windowOffline'", RelativeLayout.class);
    // switchSimpleOffline takes its view from the id rl_quick_switch_simple_offline, so a rename
    // on either side needs the other checked; the view here must be an ImageView.
    target.switchSimpleOffline = Utils.findRequiredViewAsType(source, R.id.rl_quick_switch_simple_offline, "field 'switchSimpleOffline'", ImageView.class);
    target.brightnessOffline = Utils.findRequiredViewAsType(source, R.id.brightness_offline, "field 'brightnessOffline'", RelativeLayout.class);
    target.rootLightControl = Utils.findRequiredViewAsType(source, R.id.root_light_control, "field 'rootLightControl'", FrameLayout.class);
    target.rootWindow = Utils.findRequiredViewAsType(source, R.id.root_window, "field 'rootWindow'", FrameLayout.class);
    target.rlLightList = Utils.findRequiredViewAsType(source, R.id.rl_light_list, "field 'rlLightList'", RelativeLayout.class);
    // header is the last lookup; if any earlier lookup throws, the fields assigned before it stay
    // set on the activity.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CommonHeadLayout.class);
  }

  @Override
  public void unbind() {
    BrightnessControlActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer holds the activity.
    this.target = null;

    // Nulling every view field lets the views be released with the layout; any later use of these
    // fields in the activity sees null.
    target.iconEnvironment = null;
    target.typeEnvironment = null;
    target.tvState = null;
    target.rlOne = null;
    target.iconEnvironmentSimple = null;
    target.typeEnvironmentSimple = null;
    target.tvStateSimple = null;
    target.llQuickSwitchSimple = null;
    target.rlOpenClose = null;
    target.tvLightTitle = null;
    target.llQuickSwitch = null;
    target.start = null;
    target.end = null;
    target.brightness = null;
    target.rlLightControl = null;
    target.tvWindowTitle = null;
    target.ivWindowClose = null;
    target.tvWindowClose = null;
    target.llWindowLeft = null;
    target.ivWindowOpen = null;
    target.tvWindowOpen = null;
    target.llWindowRight = null;
    target.curtainControl = null;
    target.rlWindowControl = null;
    target.tvDeviceTitle = null;
    target.rvDevice = null;
    target.root = null;
    target.ivLightGroupSimple = null;
    target.ivLightGroup = null;
    target.windowOffline = null;
    target.switchSimpleOffline = null;
    target.brightnessOffline = null;
    target.rootLightControl = null;
    target.rootWindow = null;
    target.rlLightList = null;
    target.header = null;
  }
}
