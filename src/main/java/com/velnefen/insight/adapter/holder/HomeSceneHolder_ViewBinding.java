/*
 * Binds HomeSceneHolder's title TextView and nested RecyclerView by id and clears both on unbind.
 * unbind may be called only once per binding.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class HomeSceneHolder_ViewBinding implements Unbinder {
    private HomeSceneHolder target;

    @UiThread
    public HomeSceneHolder_ViewBinding(HomeSceneHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // rv_content must be a RecyclerView, or this lookup throws and names rvContent in the
        // message.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSceneHolder target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvContent = null;
    }
}
