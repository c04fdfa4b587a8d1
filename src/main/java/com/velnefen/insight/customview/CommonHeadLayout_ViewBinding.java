/*
 * Fills CommonHeadLayout's eight view fields from a source view and clears them again on unbind.
 * Each lookup carries the field name in its message. If the layout lacks one of the ids, or has a
 * view of another type there, binding fails at once and names that field, instead of leaving a
 * null field to fail later.
 */
package com.velnefen.insight.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class CommonHeadLayout_ViewBinding implements Unbinder {
    private CommonHeadLayout target;

    /**
     * Uses the layout itself as the view tree to search.
     */
    public CommonHeadLayout_ViewBinding(CommonHeadLayout target) {
        this(target, target);
    }

    public CommonHeadLayout_ViewBinding(CommonHeadLayout target, View source) {
        this.target = target;

        target.statusbar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusbar'", LinearLayout.class);
        target.ivCommonLeft = Utils.findRequiredViewAsType(source, R.id.iv_common_left, "field 'ivCommonLeft'", ImageView.class);
        target.llCommonLeft = Utils.findRequiredViewAsType(source, R.id.ll_common_left, "field 'llCommonLeft'", LinearLayout.class);
        target.middleTitle = Utils.findRequiredViewAsType(source, R.id.middle_title, "field 'middleTitle'", TextView.class);
        target.tvCommonRight = Utils.findRequiredViewAsType(source, R.id.tv_common_right, "field 'tvCommonRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_header, "field 'rootHeader'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommonHeadLayout target = this.target;
        // Clearing target first makes any later unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only references are dropped; no listeners were attached here, so there is nothing to
        // detach.
        target.statusbar = null;
        target.ivCommonLeft = null;
        target.llCommonLeft = null;
        target.middleTitle = null;
        target.tvCommonRight = null;
        target.rlRight = null;
        target.rlBack = null;
        target.rootHeader = null;
    }
}
