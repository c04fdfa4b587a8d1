/*
 * Connects the fragment's view fields to views looked up in a layout root. It attaches click
 * listeners to the five clickable views, and each one forwards to onViewClicked. The constructor
 * must run before the fragment touches any bound field. unbind reverses all of it: it nulls the
 * fields, removes the listeners and drops the target, and it may be called only once.
 */
package com.velnefen.insight.business.control.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.LightTemperatureView;
import com.velnefen.insight.customview.VerticalSlider;
import com.velnefen.insight.customview.colorpicker.ColorPickerView;

public class LightControlFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as cleared.
   */
  private LightControlFragment target;

  /**
   * The clickable views are kept under these names so unbind can remove their listeners after the
   * fragment's fields are already null.
   */
  private View view2131296914;

  private View view2131296826;

  private View view2131296827;

  private View view2131296828;

  private View view2131296636;

  /**
   * Each lookup is required: a missing id, or a view of the wrong type, fails at once with an
   * exception naming the field instead of leaving a null field.
   */
  public LightControlFragment_ViewBinding(final LightControlFragment target, View source) {
    this.target = target;

    View view;
    target.verticalSlider = Utils.findRequiredViewAsType(source, R.id.verticalSlider, "field 'verticalSlider'", VerticalSlider.class);
    target.rlOffline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rlOffline'", RelativeLayout.class);
    target.tvLightTip = Utils.findRequiredViewAsType(source, R.id.tv_light_tip, "field 'tvLightTip'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    // Clickable views are found untyped and then cast, so one view can serve both the field and
    // the listener. The error text names both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.simple_open_close, "field 'simpleOpenClose' and method 'onViewClicked'");
    target.simpleOpenClose = Utils.castView(view, R.id.simple_open_close, "field 'simpleOpenClose'", RelativeLayout.class);
    view2131296914 = view;
    // DebouncingOnClickListener drops a click that follows another too closely before calling
    // onViewClicked, which is why the handler does no debouncing of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lightTemperature = Utils.findRequiredViewAsType(source, R.id.light_temperature, "field 'lightTemperature'", LightTemperatureView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivProperty0 = Utils.findRequiredViewAsType(source, R.id.iv_property0, "field 'ivProperty0'", ImageView.class);
    target.tvProperty0 = Utils.findRequiredViewAsType(source, R.id.tv_property0, "field 'tvProperty0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_property0, "field 'rlProperty0' and method 'onViewClicked'");
    target.rlProperty0 = Utils.castView(view, R.id.rl_property0, "field 'rlProperty0'", RelativeLayout.class);
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivProperty1 = Utils.findRequiredViewAsType(source, R.id.iv_property1, "field 'ivProperty1'", ImageView.class);
    target.tvProperty1 = Utils.findRequiredViewAsType(source, R.id.tv_property1, "field 'tvProperty1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_property1, "field 'rlProperty1' and method 'onViewClicked'");
    target.rlProperty1 = Utils.castView(view, R.id.rl_property1, "field 'rlProperty1'", RelativeLayout.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivProperty2 = Utils.findRequiredViewAsType(source, R.id.iv_property2, "field 'ivProperty2'", ImageView.class);
    target.tvProperty2 = Utils.findRequiredViewAsType(source, R.id.tv_property2, "field 'tvProperty2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_property2, "field 'rlProperty2' and method 'onViewClicked'");
    target.rlProperty2 = Utils.castView(view, R.id.rl_property2, "field 'rlProperty2'", RelativeLayout.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // This row gets a listener like the others, even though the handler does nothing for it. Being
    // clickable, it consumes taps that would otherwise fall through to root.
    view = Utils.findRequiredView(source, R.id.ll_proposal_small, "field 'llProposalSmall' and method 'onViewClicked'");
    target.llProposalSmall = Utils.castView(view, R.id.ll_proposal_small, "field 'llProposalSmall'", LinearLayout.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tipOpenClose = Utils.findRequiredViewAsType(source, R.id.tip_open_close, "field 'tipOpenClose'", TextView.class);
    target.tipOffline = Utils.findRequiredViewAsType(source, R.id.tip_offline, "field 'tipOffline'", LinearLayout.class);
    target.rootVerticalSlider = Utils.findRequiredViewAsType(source, R.id.root_verticalSlider, "field 'rootVerticalSlider'", RelativeLayout.class);
    target.tvColorPickerViewTip = Utils.findRequiredViewAsType(source, R.id.tv_colorPickerView_tip, "field 'tvColorPickerViewTip'", TextView.class);
  }

  @Override
  public void unbind() {
    LightControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its layout is gone.
    target.verticalSlider = null;
    target.rlOffline = null;
    target.tvLightTip = null;
    target.ivOpen = null;
    target.simpleOpenClose = null;
    target.lightTemperature = null;
    target.colorPickerView = null;
    target.tvDeviceName = null;
    target.ivProperty0 = null;
    target.tvProperty0 = null;
    target.rlProperty0 = null;
    target.ivProperty1 = null;
    target.tvProperty1 = null;
    target.rlProperty1 = null;
    target.ivProperty2 = null;
    target.tvProperty2 = null;
    target.rlProperty2 = null;
    target.root = null;
    target.llProposalSmall = null;
    target.tipOpenClose = null;
    target.tipOffline = null;
    target.rootVerticalSlider = null;
    target.tvColorPickerViewTip = null;

    // Removing each listener breaks the reference from the view back to the fragment through the
    // anonymous listener, and then the stored view is released as well.
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
