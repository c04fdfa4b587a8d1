/*
 * Connects AboutActivity's five view fields to the views with matching ids, and later clears them.
 * The one-argument constructor looks the views up under the activity's decor view.
 * Utils.findRequiredViewAsType fails with an exception if an id is missing or names a view of
 * another type. unbind nulls the fields and may be called only once.
 */
package com.velnefen.insight.business.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.insightName = Utils.findRequiredViewAsType(source, R.id.insight_name, "field 'insightName'", TextView.class);
        target.insightVersion = Utils.findRequiredViewAsType(source, R.id.insight_version, "field 'insightVersion'", TextView.class);
        target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
        target.privacyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protocol, "field 'privacyProtocol'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target already null and throws, so the fields are never cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.insightName = null;
        target.insightVersion = null;
        target.tvCheck = null;
        target.privacyProtocol = null;
    }
}
