/*
 * Header bar view for BaseActivity; its constructor inflates header_bar into itself. A static
 * helper reads the platform status bar height in pixels and returns 0 when the system resource is
 * absent.
 */
package com.velnefen.base_frame.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.velnefen.insight.R;

/**
 * BaseActivity 的标题栏（R.layout.header_bar）
 */
public class HeaderLayout extends FrameLayout {

    public HeaderLayout(Context context) {
        super(context);
        inflate(context, R.layout.header_bar, this);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
