/*
 * Sizes a filler row to the screen height left after the status bar and fixed dip2px heights, with
 * a fixed fallback when that leftover is negative.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.base.view.HeaderLayout;
import com.velnefen.insight.R;
import com.velnefen.insight.utils.ScreenUtils;
import com.velnefen.insight.utils.UIUtils;

public class EmptyHolder extends BaseViewHolder {

    private static final String TAG = "EmptyHolder";
    @BindView(R.id.view)
    View emptyView;


    public EmptyHolder(View itemView, Context context) {
        super(itemView);

        int allHeight = ScreenUtils.getScreenHeight(context);
        int barHeight = HeaderLayout.getStatusBarHeight(context);
        int bottomNavigationHeight = UIUtils.dip2px(49);


        // Example: a screen of 2000 with a status bar of 60 and the three dip2px terms at 700, 170
        // and 130 leaves 940. If the terms exceeded the screen, the negative result would be
        // replaced by dip2px(150).
        int otherViewHeight = UIUtils.dip2px(264) + UIUtils.dip2px(64) + barHeight + bottomNavigationHeight;
        int dynamicHeight = allHeight - otherViewHeight;
        if (dynamicHeight < 0) {
            dynamicHeight = UIUtils.dip2px(150);
        }
        // The cast needs emptyView's parent to be a RelativeLayout. The edited params object is
        // then applied to itemView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = dynamicHeight;
        Log.i(TAG, "动态设置的高度： " + dynamicHeight + "  , 默认高度： " + UIUtils.dip2px(150));

        itemView.setLayoutParams(params);
    }

}
