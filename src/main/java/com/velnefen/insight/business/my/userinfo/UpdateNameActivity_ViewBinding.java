/*
 * Connects UpdateNameActivity's name field and clear container by id, and routes clicks on the
 * clear container to onViewClicked. On unbind it nulls the fields and removes that listener.
 */
package com.velnefen.insight.business.my.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View llClearView;

  public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener captures it.
   */
  public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
    this.target = target;

    View view;
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", RelativeLayout.class);
    llClearView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap clears the field
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNameActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.llClear = null;

    // Removing the listener drops the view's reference to the activity through the captured
    // target.
    llClearView.setOnClickListener(null);
    llClearView = null;
  }
}
