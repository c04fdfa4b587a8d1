/*
 * Hosts the home screen. During setup it reads the token and current home from SpAPI and passes
 * the home and its child FragmentManager to the presenter, which then drives the UI through the
 * View methods. Clicks, resume, sticky EventBus messages, skin changes and home updates are all
 * forwarded to the presenter. The cached token gates the scan action: without one the user is sent
 * to LoginActivity. The @BindView fields are filled by HomeFragment_ViewBinding before any of this
 * runs.
 */
package com.velnefen.insight.business.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.business.login.login.LoginActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.customview.circleindicator.CirclePageIndicator;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends InsightBaseFragment<HomePresenter, HomeModel> implements HomeContract.View {

    public static final int CHANGE_HOME_REQUEST = 1001;
    @BindView(R.id.room_name)
    TextView mRoomName;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.root_unbind)
    LinearLayout rootUnbind;
    @BindView(R.id.ll_select_home)
    LinearLayout llSelectHome;
    @BindView(R.id.no_insight_content)
    TextView noInsightContent;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Read from SpAPI only in setContentViewAfter; updateHomeData passes the new home to the
     * presenter and leaves this field unchanged.
     */
    private HomesBean mCurrentHome;

    /**
     * Cached copy, refreshed only in setContentViewAfter and updateLogin, so onViewClicked checks
     * whichever value was read last.
     */
    private String token;

    public HomeFragment() {
    }

    /**
     * onReceiveStickyEvent is an EventBus subscriber, so the fragment must be registered to
     * receive anything.
     */
    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // Listeners go onto the bound views first, and the token is read before presenter setup so
        // the scan click has a value to check.
        initListener();
        token = SpAPI.THIS.getToken();
        mCurrentHome = SpAPI.THIS.getCurrentHome();

        mPresenter.init(mCurrentHome, getChildFragmentManager());
    }

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public RelativeLayout getRoomtTitle() {
        return rlTitle;
    }

    @Override
    public void updateRoomName(String name) {
        // A null or empty name falls back to the fixed default title.
        if (StringUtils.isEmpty(name)) {
            mRoomName.setText("我的家");
        } else {
            mRoomName.setText(name);
        }
    }

    public void skinChange() {
        mPresenter.skinChange();
    }

    @Override
    public void updateHomeUi(boolean noHome, int homeNumb) {
        // Trace: noHome with homeNumb 0 shows the no-home texts and hides the selector; homeNumb 1
        // shows the has-home texts with the selector hidden; homeNumb 3 shows it.
        if (noHome) {//无home
            homeEmpty();
            rootUnbind.setVisibility(View.VISIBLE);
            vpContent.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);

            if (homeNumb == 0) {
                title.setText(R.string.no_home_title);
                noInsightContent.setText(R.string.no_home_content);
                llSelectHome.setVisibility(View.GONE);
            } else {
                title.setText(R.string.has_home_no_insight_title);
                noInsightContent.setText(R.string.has_home_no_insight_content);
                llSelectHome.setVisibility(homeNumb > 1 ? View.VISIBLE : View.GONE);
            }
        } else {//有home
            // This branch only swaps visibility; the texts and the selector's visibility keep
            // whatever the empty case last set.
            rootUnbind.setVisibility(View.GONE);
            vpContent.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void homeEmpty() {

    }

    private void initListener() {
        // Home selection goes through NoDoubleClickListener's onNoDoubleClick, while the more
        // button below uses a plain OnClickListener and forwards every click.
        llSelectHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                mPresenter.goSelectHome();
            }
        });

        rlMore.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.onMoreClick();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_home;
    }

    @Override
    public CirclePageIndicator getPageIndicator() {
        return indicator;
    }

    @Override
    public ViewPager getViewPager() {
        return vpContent;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * sticky delivers an event posted before registration, and MAIN runs the handler on the UI
     * thread so the presenter may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        mPresenter.onReceiveStickyEvent(eventMessage);
    }

    public void updateLogin() {
        // Re-reads the token; the presenter re-runs its init with the home read at setup.
        token = SpAPI.THIS.getToken();
        mPresenter.init(mCurrentHome, getChildFragmentManager());
    }

    public void updateHomeData(HomesBean homesBean) {
        mPresenter.updateHome(homesBean);
    }

    @OnClick(R.id.ll_scan)
    public void onViewClicked() {
        // Any non-empty token counts as logged in; the cast requires the hosting context to be a
        // MainTabActivity.
        if (StringUtils.isEmpty(token)) {
            go(LoginActivity.class);
        } else {
            ((MainTabActivity)mContext).toScan();
        }
    }

    public void refresh() {
        // Starts the SmartRefreshLayout refresh as if the user had pulled, so any refresh listener
        // installed on it runs.
        refreshLayout.autoRefresh();
    }

    @Override
    public android.widget.ImageView getMoreIcon() {
        return ivMore;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is notified only after the base fragment has finished its own resume.
        mPresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
