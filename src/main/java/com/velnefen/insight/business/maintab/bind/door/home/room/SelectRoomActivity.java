/*
 * The room-selection screen acts as the view in an MVP split, and SelectRoomPresenter does the
 * actual work. At setup it calls addSome, and it forwards the confirm click, closing and received
 * events to the presenter. The presenter reaches the lists, list visibility and the launching
 * intent (extras qrState, fromType, homeId and optionally home) through the contract methods. The
 * fromType extra decides whether the close button shows and whether the back key works.
 */
package com.velnefen.insight.business.maintab.bind.door.home.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.utils.NoDoubleClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 选择房间的页面
 **/
public class SelectRoomActivity extends InsightBaseActivity<SelectRoomPresenter, SelectRoomModel>
        implements SelectRoomContract.View {

    public static final int TYPE_FORM_CREATE_HOME = 1;//从创建家的页面过来
    public static final int TYPE_FORM_SELECT_HOME = 0;//从选择家的页面过来

    /**
     * Defaults to TYPE_FORM_CREATE_HOME when the extra is missing, which hides close and disables
     * back; if the intent itself is null, the field keeps 0, which is TYPE_FORM_SELECT_HOME.
     */
    private int mFromType; //从哪个类型进入的这个选择房间的页面
    @BindView(R.id.iv_close)
    ImageView ivClose;//关闭页面的按钮
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;//关闭页面的按钮的区域
    @BindView(R.id.title)
    TextView title;//标题

    @BindView(R.id.title_exist)
    TextView titleExist;//已有房间的标题
    @BindView(R.id.rv_exist)
    RecyclerView rvExist;//已有的房间列表

    @BindView(R.id.title_create)
    TextView titleCreate;//创建房间的标题
    @BindView(R.id.rv_create)
    RecyclerView rvCreate;//创建房间的tag列表

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;//确定创建房间按钮

    @BindView(R.id.ll_root)
    LinearLayout mRoot;//根布局

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NOHEADER_STATUSBAR;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // addSome runs before the intent is read here, so the presenter work it starts cannot
        // depend on mFromType.
        mPresenter.addSome();
        Intent intent = getIntent();
        if (intent != null) {
            mFromType = intent.getIntExtra("fromType", TYPE_FORM_CREATE_HOME);
        }
        // When entered from create-home, the close area is hidden, so the user cannot leave
        // without confirming.
        rlClose.setVisibility(mFromType == TYPE_FORM_CREATE_HOME ? View.GONE : View.VISIBLE);
        initListener();
    }

    /**
     * 描述 设置所有监听
     */
    private void initListener() {
        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPresenter.confirmClick();
            }
        });
        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The presenter is told to finish before the activity itself finishes.
                mPresenter.finish();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 只有从选择家的页面进入时才允许返回
        if (mFromType == TYPE_FORM_SELECT_HOME) {
            // From the create-home path the back key is swallowed, matching the hidden close
            // button.
            mPresenter.finish();
            super.onBackPressed();
        }
    }

    /**
     * 接收事件, 交给 presenter 处理
     *
     * @param eventMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        // Every event, including sticky ones, goes to the presenter; it is skipped while no
        // presenter is attached.
        if (mPresenter != null) {
            mPresenter.onReceiveEvent(eventMessage);
        }
    }


    /**
     * 描述 跳转到此页面, 需要携带二维码和家信息
     *
     * @param from      从哪个界面进入此界面
     * @param qrState   二维码
     * @param newHomeId 家的 id
     * @param home      家信息
     * @param fromType  从哪个界面跳转到这个界面的
     */
    public static void start(Context from, QRStateOutput qrState, String newHomeId,
                             HomesBean home, int fromType) {
        // This overload also passes the HomesBean under "home"; both overloads share the same
        // extra keys.
        Intent intent = new Intent(from, SelectRoomActivity.class);
        intent.putExtra("qrState", qrState);
        intent.putExtra("fromType", fromType);
        intent.putExtra("home", home);
        intent.putExtra("homeId", newHomeId);
        from.startActivity(intent);
    }

    /**
     * Same as the other overload but without the "home" extra; SelectHomeBindActivity uses this
     * one with TYPE_FORM_SELECT_HOME.
     */
    public static void start(Context from, QRStateOutput qrState, String newHomeId, int fromType) {
        Intent intent = new Intent(from, SelectRoomActivity.class);
        intent.putExtra("qrState", qrState);
        intent.putExtra("fromType", fromType);
        intent.putExtra("homeId", newHomeId);
        from.startActivity(intent);
    }

    @Override
    public RecyclerView getExistRv() {
        return rvExist;
    }

    @Override
    public RecyclerView getCreateRv() {
        return rvCreate;
    }

    @Override
    public void showOrHideRv(boolean showOld, boolean showCreate) {
        // Each title is shown or hidden together with its list, so a section never appears without
        // its heading.
        titleExist.setVisibility(showOld ? View.VISIBLE : View.GONE);
        rvExist.setVisibility(showOld ? View.VISIBLE : View.GONE);
        titleCreate.setVisibility(showCreate ? View.VISIBLE : View.GONE);
        rvCreate.setVisibility(showCreate ? View.VISIBLE : View.GONE);
    }

    @Override
    public Intent getIIntent() {
        // Gives the presenter the launching intent so it can read the extras passed in start.
        return getIntent();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_select_room;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }
}
