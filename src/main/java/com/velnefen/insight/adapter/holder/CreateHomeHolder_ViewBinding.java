/*
 * Binds CreateHomeHolder's root field to the LinearLayout with id root and nulls it again on
 * unbind. A binding object can be unbound only once.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class CreateHomeHolder_ViewBinding implements Unbinder {
    private CreateHomeHolder target;

    @UiThread
    public CreateHomeHolder_ViewBinding(CreateHomeHolder target, View source) {
        this.target = target;

        // Throws if source lacks R.id.root or that view is not a LinearLayout.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHomeHolder target = this.target;
        // Rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
    }
}
