/*
 * Acts as the time-screen view. It gives the presenter its bound widgets and switches between
 * list, empty and unbound layouts when the presenter asks. It forwards clicks and sticky events
 * back to the presenter. After the layout is set, listeners are attached and the first load is
 * requested through addsome. The isEmpty field, written only by isShowTimeEmpty, decides whether a
 * title click reaches the presenter.
 */
package com.velnefen.insight.business.time;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.business.my.homemanager.HomeSelectActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * #Describe #时间(首页)
 */

public class TimeFragment extends InsightBaseFragment<TimePresenter, TimeModel> implements TimeContract.View {
    /**
     * Log tag used by the empty-state click log, so those lines appear under the base fragment's
     * name.
     */
    private static final String TAG = "InsightBaseFragment";
    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    @BindView(R.id.time_title)
    TextView timeTitle;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.root_title_add)
    RelativeLayout rootTitleAdd;
    @BindView(R.id.root_time_empty)
    LinearLayout rootTimeEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.root_unbind)
    LinearLayout rootUnbind;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.no_insight_content)
    TextView noInsightContent;
    @BindView(R.id.ll_select_home)
    LinearLayout llSelectHome;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * 是否显示首页空界面
     */
    private boolean isEmpty = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_time;
    }

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, the last matching event posted before registration is
     * also delivered, on the main thread; an event that arrives while mPresenter is null is
     * dropped.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage event) {
        if (mPresenter!=null)
        mPresenter.onReceiveStickyEvent(event);
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // Clicks are wired first, then the presenter starts the first data load.
        initListener();
        mPresenter.addsome();
    }

    @Override
    public RecyclerView getRv() {
        return rvTime;
    }

    @Override
    public void isShowTimeEmpty(boolean isEmpty,String title) {
        this.isEmpty = isEmpty;
        timeTitle.setText(isEmpty ? "时刻" : title);
        rvTime.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        rootTimeEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        ivArrow.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        rootTitleAdd.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public android.view.View getTimeTitle() {
        return timeTitle;
    }

    @Override
    public void updateBindUi(boolean isBind, int bindLength) {
        // A bound state (isBind true) hides the unbound panel and leaves the rest unchanged. When
        // unbound, bindLength 0 shows the no-home texts with the selector hidden, 1 shows the
        // has-home texts with the selector hidden, and 2 or more also shows the home selector.
        rootUnbind.setVisibility(isBind?View.GONE:View.VISIBLE);
        /*是否绑定(没有绑定过的)*/
        if (!isBind) {
            /*首页长度*/
            llSelectHome.setVisibility(bindLength>1?View.VISIBLE:View.GONE);
            title.setText(bindLength==0? R.string.no_home_title:R.string.has_home_no_insight_title);
            noInsightContent.setText(bindLength==0?R.string.no_home_content:R.string.has_home_no_insight_content);
        }

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    /**
     * Public entry point for code holding the fragment; the call does nothing while no presenter
     * is set.
     */
    public void updateHome(HomesBean home) {
        if (mPresenter != null) mPresenter.updateHome(home);
    }

    private void initListener() {
        // While the empty state is shown, title taps are ignored, so the home switcher cannot
        // open.
        rootTitle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                /*如果为空 不可点击*/
                if (!isEmpty) mPresenter.onSlectClick();
            }
        });
        // The add button starts scene creation through the presenter.
        rootTitleAdd.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                /*创建场景*/
                mPresenter.createScene();
            }
        });
        /*没有场景,添加场景*/
        rootTimeEmpty.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Log.i(TAG, "rootTimeEmpty -- onClick");
                if (mPresenter != null) mPresenter.createScene();
            }
        });


        // Uses NoDoubleClickListener so repeated taps go through onNoDoubleClick, which opens the
        // home selection screen.
        llSelectHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View view) {
                go(HomeSelectActivity.class);
            }
        });
    }

}
