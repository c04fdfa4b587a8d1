/*
 * Attaches CodeView's code label. The constructor looks up tv_code in the source view, stores it
 * in mGetCode and installs a debouncing click listener that calls getCode. unbind reverses both
 * and may run only once.
 */
package com.velnefen.insight.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class CodeView_ViewBinding implements Unbinder {
    private CodeView target;

    /**
     * Kept so unbind can still detach the click listener after mGetCode is cleared.
     */
    private View view7f090313;

    public CodeView_ViewBinding(CodeView target) {
        this(target, target);
    }

    public CodeView_ViewBinding(final CodeView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mGetCode' and method 'getCode'");
        target.mGetCode = Utils.castView(view, R.id.tv_code, "field 'mGetCode'", TextView.class);
        view7f090313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
    }

    @Override
    public void unbind() {
        CodeView target = this.target;
        // A second unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGetCode = null;

        view7f090313.setOnClickListener(null);
        view7f090313 = null;
    }
}
