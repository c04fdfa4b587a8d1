/*
 * Connects BindErrorActivity's four view fields to views in its layout by id, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails with the quoted field name when an id is missing or the view has
 * the wrong type.
 */
package com.velnefen.insight.business.maintab.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class BindErrorActivity_ViewBinding implements Unbinder {
  private BindErrorActivity target;

  public BindErrorActivity_ViewBinding(BindErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindErrorActivity_ViewBinding(BindErrorActivity target, View source) {
    this.target = target;

    target.ivBindError = Utils.findRequiredViewAsType(source, R.id.iv_bind_error, "field 'ivBindError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'tvErrorContent'", TextView.class);
    target.tvErrorClick = Utils.findRequiredViewAsType(source, R.id.tv_error_click, "field 'tvErrorClick'", TextView.class);
  }

  @Override
  public void unbind() {
    BindErrorActivity target = this.target;
    // target is set to null by the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBindError = null;
    target.tvError = null;
    target.tvErrorContent = null;
    target.tvErrorClick = null;
  }
}
