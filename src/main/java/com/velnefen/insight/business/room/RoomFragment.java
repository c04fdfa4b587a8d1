/*
 * Fragment that shows the room list or one of the placeholder panels, and passes lifecycle moments
 * on to RoomPresenter. Setup reads the saved token, lets the presenter run addsome, then wires the
 * scan and select-home buttons. The room list is refreshed when the fragment resumes after a home
 * change, when it becomes visible again, or through updateHome. The presenter drives the panels
 * through isRoomEmpty. Sticky events arrive on the main thread and are handed to the presenter.
 */
package com.velnefen.insight.business.room;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.business.login.login.LoginActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.business.my.homemanager.HomeSelectActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragment extends InsightBaseFragment<RoomPresenter, RoomModel> implements RoomContract.View {
    /*----------------------------------------Primary widget----------------------------------------*/
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.room_title)
    TextView roomTitle;
    @BindView(R.id.rl_room)
    RecyclerView rlRoom;
    @BindView(R.id.root_unbind)
    LinearLayout rootUnbind;
    @BindView(R.id.root_empty_room)
    LinearLayout rootEmptyRoom;
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.no_insight_content)
    TextView  noInsightContent;
    @BindView(R.id.ll_select_home)
    LinearLayout llSelectHome;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private String token;

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_room;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered, such as
     * 1003, is still delivered once the fragment subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage eventMessage) {

        // The null check skips events that arrive before the presenter exists.
        if(mPresenter!=null){
            mPresenter.onReceiveStickyEvent(eventMessage);
        }
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        // The token is read at setup and read again on each scan tap, so a later login is seen.
        token = SpAPI.THIS.getToken();
        if(mPresenter!=null){
            mPresenter.addsome();
        }
        initListener();
    }

    private void initListener() {

        llScan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a saved token the tap opens login. Otherwise it asks the host to scan,
                // which requires the host activity to be MainTabActivity, or the cast throws
                // ClassCastException.
                token = SpAPI.THIS.getToken();
                if(StringUtils.isEmpty(token)){
                    go(LoginActivity.class);
                }else{
                    ((MainTabActivity)mContext).toScan();
                }

            }
        });
        llSelectHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                go(HomeSelectActivity.class);
            }
        });
    }

    @Override
    public RecyclerView getmRecyclerView() {
        return rlRoom;
    }

    /**
     * The first flag picks the branch. When it is true, the fragment shows either the room list
     * with its title or the empty-room panel, depending on roomEmpty. When it is false, it shows
     * the unbind panel, hides the select-home button if hasInsight is true, and picks the no-home
     * or no-insight texts from the last flag. The false branch leaves roomTitle and rlRoom as they
     * were.
     */
    @Override
    public void isRoomEmpty(boolean hasHomeId,boolean hasInsight,boolean roomEmpty,boolean rommHomeEmpty) {
        if(hasHomeId){
            rootUnbind.setVisibility(View.GONE);
            if(roomEmpty){
                rootEmptyRoom.setVisibility(View.VISIBLE);
                roomTitle.setVisibility(View.GONE);
                rlRoom.setVisibility(View.GONE);
            }else{
                rootEmptyRoom.setVisibility(View.GONE);
                roomTitle.setVisibility(View.VISIBLE);
                rlRoom.setVisibility(View.VISIBLE);
            }

        }else{
            rootEmptyRoom.setVisibility(View.GONE);

            rootUnbind.setVisibility(View.VISIBLE);
            llSelectHome.setVisibility(hasInsight ?View.GONE:View.VISIBLE);
            title.setText(rommHomeEmpty? R.string.no_home_title : R.string.has_home_no_insight_title);
            noInsightContent.setText(rommHomeEmpty? R.string.no_home_content : R.string.has_home_no_insight_content);
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before the refresh, so one home change triggers one refresh
        // even across several resumes.
        if(InsightConfig.hasHomeChange){
            InsightConfig.hasHomeChange = false;

            if(mPresenter!=null){
                mPresenter.updateRoomsList();
            }

        }
    }

    /**
     * Refreshes the room list through the presenter when one exists.
     */
    public void updateHome(HomesBean homesBean){
        if(mPresenter!=null){
            mPresenter.updateRoomsList();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
       // Refreshes each time the fragment becomes visible after being hidden.
       if(!hidden){
           if(mPresenter!=null){
               mPresenter.updateRoomsList();
           }
       }
    }

}
