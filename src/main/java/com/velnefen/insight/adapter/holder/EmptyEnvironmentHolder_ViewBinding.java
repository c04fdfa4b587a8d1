/*
 * Connects the eight view fields of EmptyEnvironmentHolder to views found by id in an item layout,
 * and releases them in unbind. Construction must happen on the UI thread, as the annotation marks,
 * and a binding can be cleared only once.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class EmptyEnvironmentHolder_ViewBinding implements Unbinder {
    private EmptyEnvironmentHolder target;

    @UiThread
    public EmptyEnvironmentHolder_ViewBinding(EmptyEnvironmentHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another class, and names the
        // field in the message. A layout lacking any of these eight ids therefore fails here
        // rather than later in bind.
        target.ivEnvironment = Utils.findRequiredViewAsType(source, R.id.iv_environment, "field 'ivEnvironment'", ImageView.class);
        target.environmentName = Utils.findRequiredViewAsType(source, R.id.environment_name, "field 'environmentName'", TextView.class);
        target.rlEnvironment = Utils.findRequiredViewAsType(source, R.id.rl_environment, "field 'rlEnvironment'", RelativeLayout.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.environmentState = Utils.findRequiredViewAsType(source, R.id.environment_state, "field 'environmentState'", TextView.class);
        target.environmentUnit = Utils.findRequiredViewAsType(source, R.id.environment_unit, "field 'environmentUnit'", TextView.class);
        target.rlUnitRoot = Utils.findRequiredViewAsType(source, R.id.rl_unit_root, "field 'rlUnitRoot'", RelativeLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field nulled before the views are cleared, so a
        // second unbind hits the exception instead of clearing twice.
        EmptyEnvironmentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEnvironment = null;
        target.environmentName = null;
        target.rlEnvironment = null;
        target.state = null;
        target.environmentState = null;
        target.environmentUnit = null;
        target.rlUnitRoot = null;
        target.root = null;
    }
}
