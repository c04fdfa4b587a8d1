/*
 * Binds and releases the ten views of EmPowerActivity that carry @BindView, matching each id to
 * its field. A constructor runs the lookups once, and unbind nulls the same fields and detaches
 * the target, after which a second unbind throws.
 */
package com.velnefen.insight.business.empower;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class EmPowerActivity_ViewBinding implements Unbinder {
  private EmPowerActivity target;

  @UiThread
  public EmPowerActivity_ViewBinding(EmPowerActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmPowerActivity_ViewBinding(EmPowerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or has a
    // different view type; the quoted field name is used in that error message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.rootEmpower = Utils.findRequiredViewAsType(source, R.id.root_empower, "field 'rootEmpower'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.rootResult = Utils.findRequiredViewAsType(source, R.id.root_result, "field 'rootResult'", RelativeLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmPowerActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above even though the fields are
    // nulled afterwards.
    this.target = null;

    target.ivClose = null;
    target.rlClose = null;
    target.cancel = null;
    target.login = null;
    target.rootEmpower = null;
    target.confirm = null;
    target.rootResult = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvTryAgain = null;
  }
}
