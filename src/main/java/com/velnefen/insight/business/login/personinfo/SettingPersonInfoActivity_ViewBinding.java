/*
 * Looks up the activity's views in a source view tree, stores them in the activity's fields, and
 * sends clicks on five of them to target.onViewClicked; unbind later undoes both. The one-argument
 * constructor searches the whole window through its decor view. Each clickable view is also kept
 * in a field of this class so that unbind can remove its listener after the activity's fields are
 * cleared. Calling unbind a second time throws IllegalStateException because target is already
 * null.
 */
package com.velnefen.insight.business.login.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class SettingPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a repeated call.
   */
  private SettingPersonInfoActivity target;

  /**
   * One field per view that has a click listener, so unbind can reach the view after the target's
   * own fields are nulled.
   */
  private View view7f090125;

  private View view7f090126;

  private View view7f09016a;

  private View view7f09033e;

  private View view7f090353;

  public SettingPersonInfoActivity_ViewBinding(SettingPersonInfoActivity target) {
    // The activity must already have its content view set; otherwise the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPersonInfoActivity_ViewBinding(final SettingPersonInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f090125 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked, which must tell the views apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_refresh, "field 'ivHeadRefresh' and method 'onViewClicked'");
    target.ivHeadRefresh = Utils.castView(view, R.id.iv_head_refresh, "field 'ivHeadRefresh'", ImageView.class);
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etNameInput and root get no listener, so no view field is kept for them.
    target.etNameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'etNameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", RelativeLayout.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f09033e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call takes the throw above.
    this.target = null;

    target.ivHead = null;
    target.ivHeadRefresh = null;
    target.etNameInput = null;
    target.llClear = null;
    target.tvNext = null;
    target.root = null;
    target.tvSkip = null;

    // Listener removal uses the saved views because the target's fields were nulled just above.
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
  }
}
