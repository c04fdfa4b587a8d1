/*
 * Serves as a load-more footer for SmartRefreshLayout that shows a Lottie loading animation. The
 * constructor inflates the view and hides its title. When the layout starts the footer's animator,
 * the animation file is picked from the stored skin state and played. The Loading state makes the
 * animation visible, and LoadFinish stops and hides it. Dragging sets the title's alpha, and
 * onFinish asks the layout to wait 100 ms.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnefen.insight.R;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class InsightLoadMoreFooter extends InternalAbstract implements RefreshFooter {

    private TextView refreshTitle;
    private static final String TAG = "InsightLoadMoreFooter";
    private LottieAnimationView header;

    public InsightLoadMoreFooter(Context context) {
        this(context, null);
    }

    public InsightLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsightLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.view_refresh_head, this);
        refreshTitle = root.findViewById(R.id.tv_refresh_title);
        header = root.findViewById(R.id.header);
        refreshTitle.setVisibility(GONE);

    }

    private void updateState() {
        //更新顶部主题
        int state = SpAPI.THIS.getSkinState();
        // Skin state 1 loads the light animation from assets, and any other value loads the night
        // one.
        header.setAnimation(state == 1 ? "loading_light.json" : "loading_night.json");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
        // The file is set before playback, so the animation that plays matches the current skin.
        updateState();
        updateAnimal(true);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        super.onFinish(refreshLayout, success);
        // The same delay is returned whether or not loading succeeded.
        return 100;//delayMillis为延迟的时间
    }

    private void updateAnimal(boolean play) {
        if (play) {
            header.playAnimation();
        } else {
            header.cancelAnimation();
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.i(TAG, "onStateChanged: newState =  " + newState);
        // Only LoadFinish and Loading change anything; every other state is ignored.
        switch (newState) {
            case PullDownToRefresh:
                break;
            case Refreshing:
                break;
            case LoadFinish:
                updateAnimal(false);
                header.setVisibility(GONE);
                break;
            case Loading:
                // Needed because LoadFinish hid the animation; without this it would stay hidden
                // on later loads.
                header.setVisibility(VISIBLE);
                break;
        }
    }

    private float mPercent;

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Caps alpha at 0.6: a percent of 1.5 gives 0.6, and 0.3 gives 0.3.
        mPercent = Math.min(0.6f, percent);
        refreshTitle.setAlpha(mPercent);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Ignores the flag and always returns false.
        return false;
    }
}
