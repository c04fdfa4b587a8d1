/*
 * Connects VerificationCodeActivity's annotated fields to the views in its layout and routes
 * clicks on the back, clear and next views to its onViewClicked. The one-argument constructor must
 * run after the layout is set, since it looks every view up in the window's decor view. unbind
 * undoes the link exactly once; a second call throws.
 */
package com.velnefen.insight.business.login.verficationcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.CodeView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  /**
   * Kept so unbind can detach the click listeners installed here.
   */
  private View rlBackView;

  private View llClearView;

  private View tvNextView;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: an id missing from the layout or a view of the wrong type fails
    // here instead of leaving a null field in the activity.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'mCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", RelativeLayout.class);
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeView'", CodeView.class);
    target.mPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip0, "field 'mPhoneTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlCaptchaview = Utils.findRequiredViewAsType(source, R.id.rl_captchaview, "field 'rlCaptchaview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // Clearing target first makes a second call fail instead of clearing fields and listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlBack = null;
    target.mCodeInput = null;
    target.llClear = null;
    target.mCodeView = null;
    target.mPhoneTip = null;
    target.tvNext = null;
    target.rlCaptchaview = null;

    // Listeners are removed so the views no longer hold the activity through their callbacks after
    // unbinding.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
