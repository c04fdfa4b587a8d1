/*
 * Connects CreateHomeActivity's eight view fields to views under a root view by id, and sets them
 * back to null in unbind. The activity must not use those fields afterwards. A lookup fails,
 * naming the quoted field, when an id is missing or the view has another class.
 */
package com.velnefen.insight.business.maintab.bind.door.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class CreateHomeActivity_ViewBinding implements Unbinder {
  private CreateHomeActivity target;

  public CreateHomeActivity_ViewBinding(CreateHomeActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CreateHomeActivity_ViewBinding(CreateHomeActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etNameInput = Utils.findRequiredViewAsType(source, R.id.et_name_input, "field 'etNameInput'", EditText.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", RelativeLayout.class);
    target.llNameInput = Utils.findRequiredViewAsType(source, R.id.ll_name_input, "field 'llNameInput'", LinearLayout.class);
    // line is kept as a plain View, so findRequiredView is used and no type check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateHomeActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlClose = null;
    target.title = null;
    target.etNameInput = null;
    target.llClear = null;
    target.llNameInput = null;
    target.line = null;
    target.tvNext = null;
  }
}
