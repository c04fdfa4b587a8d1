/*
 * Looks up the four views of CaptchaDialog by id in the inflated layout and assigns them to its
 * fields. The lookup fails if a required view is missing or has the wrong type. unbind clears the
 * fields once.
 */
package com.velnefen.insight.customview.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  public CaptchaDialog_ViewBinding(CaptchaDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CaptchaDialog target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvOk = null;
    target.root = null;
    target.top = null;
  }
}
