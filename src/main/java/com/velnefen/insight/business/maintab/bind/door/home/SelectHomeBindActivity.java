/*
 * Lets the user choose which home a scanned device will be bound to, and then hands off to room
 * selection. The QR state comes from the "qrState" intent extra. initData reads the current home
 * and the home list from SpAPI, marks the selection flags on the list entries and renders them
 * through SelectBindHomeAdapter. A missing QR state sends the user to BindErrorActivity, and an
 * empty home list sends them to CreateHomeActivity. initData runs at setup, on every onResume and
 * on event 1013; confirming stores the chosen home and opens SelectRoomActivity.
 */
package com.velnefen.insight.business.maintab.bind.door.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.SelectBindHomeAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.business.maintab.bind.BindErrorActivity;
import com.velnefen.insight.business.maintab.bind.door.home.room.SelectRoomActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 选择家列表的 activity
 **/
public class SelectHomeBindActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Read once at setup. When it or its deviceQRCodeInfo is null, both initData and the confirm
     * button route to BindErrorActivity instead of continuing the bind flow.
     */
    private QRStateOutput mQrState;
    /**
     * Reloaded from SpAPI on every initData; the adapter shows this list, and the selection flags
     * on its entries are changed in place.
     */
    private List<HomesBean> homesList;//家列表
    @BindView(R.id.home_list)
    RecyclerView rvHome;
    @BindView(R.id.title)
    TextView title;

    /**
     * Created in initListener and passed to the adapter when updateUi first builds it, so
     * initListener must run before the first initData.
     */
    private SelectBindHomeAdapter.HomeClickCallBack mCallBack;
    private SelectBindHomeAdapter adapter;
    private LinearLayoutManager manager;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The home passed on confirm: either the stored current home, the first list entry as a
     * fallback, or the home picked by an item click.
     */
    private HomesBean mSelectHome; //记录当前选择的家

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mQrState = (QRStateOutput) intent.getSerializableExtra("qrState");
        }
        // The order matters: the layout manager must exist before updateUi attaches the adapter,
        // and mCallBack must exist before the adapter is constructed.
        initRv();
        initListener();
        initData();
    }

    /**
     * 接收事件 更新当前家
     * @param eventMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        // Only code 1013 is handled; it reloads the home list from SpAPI. Because the subscription
        // is sticky, a 1013 posted earlier is delivered when the screen registers.
        switch (eventMessage.getCode()) {
            case 1013:
                initData();
                break;
        }
    }


    /**
     * 描述 对外暴露的启动选择家的页面
     */
    public static void start(Context context, QRStateOutput qrState) {
        Intent intent = new Intent(context, SelectHomeBindActivity.class);
        intent.putExtra("qrState", qrState);
        context.startActivity(intent);
    }

    private void initListener() {

        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mQrState == null || mQrState.deviceQRCodeInfo == null) {
                    BindErrorActivity.start(SelectHomeBindActivity.this, "");
                } else {
                    // The choice is persisted as the current home before room selection. The flag
                    // and the sticky 1004 event let other screens see that the home changed.
                    SpAPI.THIS.setCurrentHome(mSelectHome);
                    InsightConfig.hasHomeChange = true;
                    EventBusUtils.postSticky(new EventMessage<>(1004, ""));
                    SelectRoomActivity.start(SelectHomeBindActivity.this, mQrState, mSelectHome.homeId, SelectRoomActivity.TYPE_FORM_SELECT_HOME);
                }

            }
        });

        // Each home other than the clicked one gets the opposite flag, and mSelectHome ends as the
        // last flagged home in list order. For example, with [A,B,C], a click on B with true
        // selects only B. A click on B with false flags A and C, so mSelectHome becomes C.
        mCallBack = new SelectBindHomeAdapter.HomeClickCallBack() {
            @Override
            public void onItemClick(String id, boolean isSelected) {
                if (homesList != null) {
                    for (int i = 0; i < homesList.size(); i++) {
                        HomesBean homesBean = homesList.get(i);
                        if (homesBean != null) {
                            if (homesBean.homeId.equals(id)) {
                                homesBean.isSelected = isSelected;
                            } else {
                                homesBean.isSelected = !isSelected;
                            }
                            if (homesBean.isSelected) {
                                mSelectHome = homesBean;
                            }
                        }

                    }
                    updateUi();
                }
            }
        };
    }

    /**
     * 描述：开始请求数据
     */
    private void initData() {
        // This check runs before anything is loaded, so a bad QR state never shows the list.
        if (mQrState == null || mQrState.deviceQRCodeInfo == null) {
            BindErrorActivity.start(this, "");
            return;
        }
        mSelectHome = SpAPI.THIS.getCurrentHome();
        homesList = SpAPI.THIS.getHomeList();
        // When there are no homes, the create-home screen opens and the list UI is not updated.
        if (homesList == null || homesList.size() == 0) {
            CreateHomeActivity.start(this, mQrState);
            return;
        }
        boolean hasSelect = false;
        try {
            for (int i = 0; i < homesList.size(); i++) {
                HomesBean homesBean = homesList.get(i);
                if (homesBean != null) {
                    // With no stored home id, index 0 becomes the selection and every other entry
                    // is cleared.
                    if (mSelectHome == null || StringUtils.isEmpty(mSelectHome.homeId)) {
                        if (i == 0) {
                            homesBean.isSelected = true;
                            hasSelect = true;
                            mSelectHome = homesBean;
                        } else {
                            homesBean.isSelected = false;
                        }
                    } else {
                        // Entries are matched by homeId; an entry with an empty id never matches.
                        if (StringUtils.isEmpty(homesBean.homeId) || !homesBean.homeId.equals(mSelectHome.homeId)) {
                            homesBean.isSelected = false;
                        } else {
                            homesBean.isSelected = true;
                            hasSelect = true;
                        }
                    }
                }
            }
            // The stored home was not found in the list, so the first entry is used. For example,
            // a stored id "h9" with the list [h1,h2] selects h1.
            if (!hasSelect) {
                homesList.get(0).isSelected = true;
                mSelectHome = homesList.get(0);
            }
        } catch (Exception e) {
            // Any failure while flagging entries is only printed; updateUi still runs with
            // whatever flags were set.
            e.printStackTrace();
        }
        updateUi();
    }

    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 此页面屏蔽返回键
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up homes that changed while another screen was in front, such as
        // after CreateHomeActivity.
        initData();
    }

    /**
     * 描述 初始化 rv
     */
    private void initRv() {
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHome.setLayoutManager(manager);
    }

    /**
     * 描述 更新界面
     */
    private void updateUi() {
        // The adapter is built once; later calls hand it the freshly loaded list through notify.
        if (adapter == null) {
            adapter = new SelectBindHomeAdapter(homesList, this, mCallBack, mQrState);
            rvHome.setAdapter(adapter);
        } else {
            adapter.notify(homesList);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_select_home_bind;
    }

    @Override
    public boolean isRegisteredEventBus() {
        // Opts this screen into event bus delivery, which onReceiveEvent depends on.
        return true;
    }
}
