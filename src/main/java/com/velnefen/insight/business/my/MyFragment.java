/*
 * Shows the signed-in user's avatar and nickname, and routes taps on the profile, setting, help,
 * notice and manage rows to other screens. refresh reads the stored user into userInfo and loads
 * the avatar. It runs when the content view is ready and again whenever an EventMessage with code
 * 1003 arrives. onViewClicked reads that same userInfo, so the phone and profile it passes on
 * reflect the last refresh.
 */
package com.velnefen.insight.business.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.base.empty.EmptyView;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.my.homemanager.HomeManageActivity;
import com.velnefen.insight.business.my.notification.NotificationListActivity;
import com.velnefen.insight.business.my.userinfo.UserInfoActivity;
import com.velnefen.insight.business.web.CommonWebActivity;
import com.velnefen.insight.utils.sp.SpAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MyFragment extends InsightBaseFragment<EmptyPresenter, EmptyModel> implements
        EmptyView {

    private static final String TAG = MyFragment.class.getSimpleName();
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_information)
    RelativeLayout userInformation;
    @BindView(R.id.iv_home_manage)
    ImageView ivHomeManage;
    @BindView(R.id.tv_home_manage)
    TextView tvHomeManage;
    @BindView(R.id.rl_home_manage)
    RelativeLayout rlHomeManage;
    @BindView(R.id.iv_room_manage)
    ImageView ivRoomManage;
    @BindView(R.id.tv_room_manager)
    TextView tvRoomManager;
    @BindView(R.id.rl_room_manage)
    RelativeLayout rlRoomManage;
    @BindView(R.id.iv_person_manage)
    ImageView ivPersonManage;
    @BindView(R.id.tv_person_manage)
    TextView tvPersonManage;
    @BindView(R.id.rl_person_manage)
    RelativeLayout rlPersonManage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    /**
     * Last user read by refresh; it is null when nothing is stored, and onViewClicked allows for
     * that.
     */
    private UserOutput userInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_my;
    }

    @Override
    public boolean isRegisteredEventBus() {
        // Returns true, unlike the other screens here, since this fragment has an EventMessage
        // subscriber below.
        return true;
    }

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }


    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
       // Fills the header from stored user data as soon as the layout is in place.
       refresh();
        // The handler returns false, so the long press is not consumed and no action follows.
        title.setOnLongClickListener(new View.OnLongClickListener() {

            @Override

            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Sticky delivery hands over the latest EventMessage even if it was posted before this
     * fragment registered. MAIN keeps refresh on the UI thread, where views may be touched. Only
     * code 1003 triggers a refresh; any other code is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage message) {
        switch (message.getCode()) {
            case 1003:
                refresh();
                break;
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Read fresh on every call, so a later refresh picks up whatever SpAPI holds at that time.
        userInfo = SpAPI.THIS.getUserInfo();
        Integer defaultHead = R.mipmap.head_default;
        // With no stored user, only the avatar is reset to the default image; the nickname text is
        // left as it was.
        if (userInfo == null) {
            Glide.with(this).load(defaultHead)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.head_default))
                    .into(userHead);
        } else {
            userName.setText(userInfo.nickName);
            String headImgUrl = userInfo.headImgUrl;
            // A user without an avatar URL gets the same circle-cropped default image as the
            // no-user case.
            if (StringUtils.isEmpty(headImgUrl)) {
                Glide.with(this).load(defaultHead)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.head_default))
                        .into(userHead);
            } else {
                // The default image shows while loading and also replaces a failed download; all
                // three branches crop the image to a circle.
                Glide.with(this).load(headImgUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.head_default)
                                .error(R.mipmap.head_default))
                        .into(userHead);
            }
        }
    }


    @OnClick({
            R.id.rl_my,
            R.id.rl_home_manage,
            R.id.rl_room_manage,
            R.id.rl_person_manage,
            R.id.rl_help,
            R.id.rl_setting,
            R.id.rl_notice
    })
    public void onViewClicked(View view) {
        // rl_person_manage is listed in the annotation but has no case here, so a tap on it does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_setting:
                // Without a user, an empty phone string is passed instead of null.
                String phone = userInfo == null ? "" : userInfo.phone;
                SettingActivity.start(mContext, phone);
                break;
            case R.id.rl_help:
                CommonWebActivity.start(mContext,
                        InsightConfig.SERVER + "prv_agreement/",
                        "帮助与反馈",
                        false);
                break;
            case R.id.rl_home_manage:
                go(HomeManageActivity.class);
                break;
            case R.id.rl_notice:
                go(NotificationListActivity.class);
                break;
            case R.id.rl_room_manage:
                go(AboutActivity.class);
                break;
            case R.id.rl_my:
                // userInfo may be null here if nothing was stored at the last refresh.
                UserInfoActivity.start(mContext, userInfo);
                break;
        }

    }

    /**
     * 延迟重启应用
     */
    private void reStartApp() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, Object.class);
                MyFragment.this.startActivity(intent);
                System.exit(0);
                exit();
            }
        }, 100);
    }
}
