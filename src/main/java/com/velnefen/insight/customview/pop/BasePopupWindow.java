/*
 * Wraps a focusable PopupWindow around a view supplied by the subclass and places it below an
 * anchor view. Margins are stored in dp and converted to pixels only when the window is shown.
 * showPopupWindow does nothing while the window is already visible.
 */
package com.velnefen.insight.customview.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出菜单基类：子类在 getContentView() 中提供内容，构造时即创建；按方位显示在锚点下方。
 */
public abstract class BasePopupWindow {

    public enum AZIMUTH {
        /** 锚点下方，右边缘距屏幕右侧 marginRight */
        BottomAndRight,
        /** 锚点下方，左边缘与锚点左边对齐 */
        BottomAndLeft
    }

    protected Context mContext;
    private final View mParentView;
    private final PopupWindow mPopupWindow;
    private int mMarginSize;
    private int mMarginRightSize;

    public BasePopupWindow(Context context, View parentView, int w, int h) {
        mContext = context;
        mParentView = parentView;
        // getContentView() runs inside this constructor, before any subclass constructor body, so
        // it cannot rely on fields that constructor sets.
        mPopupWindow = new PopupWindow(getContentView(), w, h, true);
        // A transparent background together with outside touchability lets a touch outside the
        // window close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract View getContentView();

    /** 与锚点的上下间距（dp） */
    public void setMarginSize(int dp) {
        mMarginSize = dp;
    }

    /** 与屏幕右侧的间距（dp） */
    public void setMarginRightSize(int dp) {
        mMarginRightSize = dp;
    }

    private int dp(int v) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.5 gives 7.5
        // + 0.5, which becomes 8.
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showPopupWindow(AZIMUTH azimuth) {
        if (mPopupWindow.isShowing()) return;
        if (azimuth == AZIMUTH.BottomAndRight) {
            int[] loc = new int[2];
            mParentView.getLocationInWindow(loc);
            // Placed against the window's top-right: x is the right margin, and y is the anchor's
            // bottom in window coordinates plus the vertical margin.
            mPopupWindow.showAtLocation(mParentView, Gravity.TOP | Gravity.END, dp(mMarginRightSize), loc[1] + mParentView.getHeight() + dp(mMarginSize));
        } else {
            // Any other azimuth drops the window from the anchor's bottom-left with only the
            // vertical margin.
            mPopupWindow.showAsDropDown(mParentView, 0, dp(mMarginSize));
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }
}
