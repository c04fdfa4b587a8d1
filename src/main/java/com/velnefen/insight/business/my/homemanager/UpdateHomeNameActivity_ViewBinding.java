/*
 * Binds UpdateHomeNameActivity's name field and clear button by id under the activity's decor view
 * or a given root. A click on the clear button calls the activity's onViewClicked. unbind nulls
 * the fields, removes the click listener and clears the stored target.
 */
package com.velnefen.insight.business.my.homemanager;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class UpdateHomeNameActivity_ViewBinding implements Unbinder {
  private UpdateHomeNameActivity target;

  private View llClearView;

  public UpdateHomeNameActivity_ViewBinding(UpdateHomeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateHomeNameActivity_ViewBinding(final UpdateHomeNameActivity target, View source) {
    this.target = target;

    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    View view;
    // The view is kept in llClearView so unbind can remove its listener after the activity's
    // fields are cleared.
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", RelativeLayout.class);
    llClearView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap clears the field only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateHomeNameActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.llClear = null;

    // Removing the listener drops this view's reference back to the activity through the anonymous
    // listener.
    llClearView.setOnClickListener(null);
    llClearView = null;
  }
}
