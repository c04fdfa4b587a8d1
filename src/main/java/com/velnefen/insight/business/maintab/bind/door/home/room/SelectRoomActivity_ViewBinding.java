/*
 * Butter Knife binding for SelectRoomActivity. It looks up the close icon and area, the title, the
 * existing-room and create-room titles and lists, the confirm button and the root layout under one
 * root view, and assigns each to the matching activity field. unbind nulls every one of those
 * fields and detaches the target, so it can run only once. findRequiredViewAsType fails if any of
 * these ids is missing from the layout or has an unexpected view type.
 */
package com.velnefen.insight.business.maintab.bind.door.home.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SelectRoomActivity_ViewBinding implements Unbinder {
  private SelectRoomActivity target;

  public SelectRoomActivity_ViewBinding(SelectRoomActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoomActivity_ViewBinding(SelectRoomActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleExist = Utils.findRequiredViewAsType(source, R.id.title_exist, "field 'titleExist'", TextView.class);
    target.rvExist = Utils.findRequiredViewAsType(source, R.id.rv_exist, "field 'rvExist'", RecyclerView.class);
    target.titleCreate = Utils.findRequiredViewAsType(source, R.id.title_create, "field 'titleCreate'", TextView.class);
    target.rvCreate = Utils.findRequiredViewAsType(source, R.id.rv_create, "field 'rvCreate'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectRoomActivity target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlClose = null;
    target.title = null;
    target.titleExist = null;
    target.rvExist = null;
    target.titleCreate = null;
    target.rvCreate = null;
    target.tvConfirm = null;
    target.mRoot = null;
  }
}
