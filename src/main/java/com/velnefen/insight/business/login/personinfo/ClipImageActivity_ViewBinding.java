/*
 * Connects ClipImageActivity's three view fields to the views with matching ids, failing with a
 * descriptive error if any view is missing or has the wrong type. The one-argument constructor
 * looks the views up in the activity window's decor view. unbind clears the fields, and a second
 * call throws because the stored target is already null.
 */
package com.velnefen.insight.business.login.personinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.ClipImageLayout;

public class ClipImageActivity_ViewBinding implements Unbinder {
    private ClipImageActivity target;

    public ClipImageActivity_ViewBinding(ClipImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClipImageActivity_ViewBinding(ClipImageActivity target, View source) {
        this.target = target;

        target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.clipImageLayout, "field 'clipImageLayout'", ClipImageLayout.class);
        target.mOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOk'", TextView.class);
        target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'mCancle'", TextView.class);
    }

    @Override
    public void unbind() {
        ClipImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clipImageLayout = null;
        target.mOk = null;
        target.mCancle = null;
    }
}
