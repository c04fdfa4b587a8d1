// Stand-in for SmartRefreshLayout v1 (library not served by any registry): callbacks a header/footer gets from the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's interface also has spinner-style, colour, initialization, release and
 * horizontal-drag callbacks, which this stub leaves out.
 */
public interface RefreshInternal {
    View getView();
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);
    /** @return delay in ms before the layout springs back */
    int onFinish(RefreshLayout layout, boolean success);
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
