/*
 * Binds a SelectPicPopupWindow's album, photo and cancel text views and its content layout to the
 * window's fields, and sends clicks on the three text views to the window's one onViewClicked
 * handler through debouncing listeners. The constructor does all binding at once. unbind clears
 * the fields and listeners once, and it throws if it is called again.
 */
package com.velnefen.insight.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SelectPicPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it doubles as the flag that bindings are still live.
   */
  private SelectPicPopupWindow target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131297812;

  private View view2131297826;

  private View view2131297813;

  public SelectPicPopupWindow_ViewBinding(SelectPicPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout has no view with this id, so a
    // missing view is caught at bind time.
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    view2131297812 = view;
    // All three listeners call the same handler, so onViewClicked has to tell the views apart by
    // the view it is given. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    view2131297826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view2131297813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout gets no listener, so unbind only clears its field.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectPicPopupWindow target = this.target;
    // Calling unbind a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call is caught by the check above.
    this.target = null;

    target.tvAlbum = null;
    target.tvPhoto = null;
    target.tvCancle = null;
    target.llContent = null;

    // Removing the listeners drops the anonymous classes that still hold the target window.
    view2131297812.setOnClickListener(null);
    view2131297812 = null;
    view2131297826.setOnClickListener(null);
    view2131297826 = null;
    view2131297813.setOnClickListener(null);
    view2131297813 = null;
  }
}
