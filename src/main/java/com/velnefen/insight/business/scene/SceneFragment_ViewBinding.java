/*
 * Binds the fragment's layout views to its fields, sends taps on four of them to onViewClicked,
 * and undoes all of this in unbind. The constructor looks up each view in source by id and fails
 * with the given description when a required view is missing or has the wrong type. It keeps the
 * four clickable views in its own fields so that unbind can remove their listeners. unbind works
 * once; a second call throws.
 */
package com.velnefen.insight.business.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View ivMoreView;

  private View recommendedSceneView;

  private View mySceneView;

  private View ivLogView;

  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the same view also needs a listener;
    // fields without clicks use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // Wraps the tap so that quick repeated taps are filtered before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.recommended_scene, "field 'recommendedScene' and method 'onViewClicked'");
    target.recommendedScene = Utils.castView(view, R.id.recommended_scene, "field 'recommendedScene'", TextView.class);
    recommendedSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_scene, "field 'myScene' and method 'onViewClicked'");
    target.myScene = Utils.castView(view, R.id.my_scene, "field 'myScene'", TextView.class);
    mySceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_log, "field 'ivLog' and method 'onViewClicked'");
    target.ivLog = Utils.castView(view, R.id.iv_log, "field 'ivLog'", ImageView.class);
    ivLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMore = null;
    target.rlTitle = null;
    target.recommendedScene = null;
    target.myScene = null;
    target.llScene = null;
    target.rvContent = null;
    target.ivLog = null;

    // Each listener's anonymous class holds the fragment through target, so the listeners are
    // removed as well as the view references.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    recommendedSceneView.setOnClickListener(null);
    recommendedSceneView = null;
    mySceneView.setOnClickListener(null);
    mySceneView = null;
    ivLogView.setOnClickListener(null);
    ivLogView = null;
  }
}
