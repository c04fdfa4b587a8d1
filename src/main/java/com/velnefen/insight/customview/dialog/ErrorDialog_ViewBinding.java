/*
 * Connects an ErrorDialog to the views of an inflated layout. The constructor looks up three views
 * by id and assigns them into the dialog's fields, failing if any is missing or has the wrong
 * type. unbind clears those fields again.
 */
package com.velnefen.insight.customview.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class ErrorDialog_ViewBinding implements Unbinder {
  private ErrorDialog target;

  public ErrorDialog_ViewBinding(ErrorDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ErrorDialog target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvOk = null;
    target.root = null;
  }
}
