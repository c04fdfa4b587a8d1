/*
 * Attaches the four view fields of a SceneAdapter.ViewHolder to child views of an inflated scene
 * item by id, and releases them on unbind. A missing or wrongly typed view makes construction
 * fail. unbind may run only once per binding.
 */
package com.velnefen.insight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SceneAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings were already released.
   */
  private SceneAdapter.ViewHolder target;

  @UiThread
  public SceneAdapter$ViewHolder_ViewBinding(SceneAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.sceneContent = Utils.findRequiredViewAsType(source, R.id.scene_content, "field 'sceneContent'", TextView.class);
    target.sceneName = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'sceneName'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.sceneContent = null;
    target.sceneName = null;
    target.rlRoot = null;
  }
}
