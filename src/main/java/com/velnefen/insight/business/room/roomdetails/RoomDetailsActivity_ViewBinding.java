/*
 * Binds RoomDetailsActivity's view fields by id with ButterKnife's Utils.findRequiredViewAsType
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view. findRequiredViewAsType throws when an id is missing or has another type, so a layout that
 * drops or retypes one of these views fails at bind time.
 */
package com.velnefen.insight.business.room.roomdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomDetailsActivity_ViewBinding implements Unbinder {
    private RoomDetailsActivity target;

    public RoomDetailsActivity_ViewBinding(RoomDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RoomDetailsActivity_ViewBinding(RoomDetailsActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
        target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
        target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
        target.rootEmptyRoom = Utils.findRequiredViewAsType(source, R.id.root_empty_room, "field 'rootEmptyRoom'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CommonHeadLayout.class);
    }

    @Override
    public void unbind() {
        RoomDetailsActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views even if the activity
        // object itself lives on.
        target.rvContent = null;
        target.ivTip = null;
        target.tvTipTitle = null;
        target.tvTipContent = null;
        target.rootEmptyRoom = null;
        target.refreshLayout = null;
        target.root = null;
        target.header = null;
    }
}
