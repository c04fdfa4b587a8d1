/*
 * Connects MyFragment's view fields to views found under the given root, and forwards taps on
 * seven rows to MyFragment.onViewClicked. Plain views are looked up by type. Clickable rows are
 * found, cast where the fragment has a field for them, and given a DebouncingOnClickListener. Each
 * clickable view is also kept here, so unbind can remove its listener after clearing the
 * fragment's fields. unbind may run only once.
 */
package com.velnefen.insight.business.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as spent.
     */
    private MyFragment target;

    /**
     * Kept only so unbind can detach the listeners; the fragment holds no field for rl_my,
     * rl_setting or rl_notice.
     */
    private View homeManageView;
    private View roomManageView;
    private View personManageView;
    private View helpView;
    private View myView;
    private View settingView;
    private View noticeView;

    /**
     * There is no decor-view constructor; the caller supplies the root view as source. Any id
     * missing under it makes the lookup throw.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userInformation = Utils.findRequiredViewAsType(source, R.id.user_information, "field 'userInformation'", RelativeLayout.class);
        target.ivHomeManage = Utils.findRequiredViewAsType(source, R.id.iv_home_manage, "field 'ivHomeManage'", ImageView.class);
        target.tvHomeManage = Utils.findRequiredViewAsType(source, R.id.tv_home_manage, "field 'tvHomeManage'", TextView.class);
        View view;
        // The message names both the field and the method, so a missing rl_home_manage view is
        // reported against both bindings.
        view = Utils.findRequiredView(source, R.id.rl_home_manage, "field 'rlHomeManage' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout before it is stored in the
        // field.
        target.rlHomeManage = Utils.castView(view, R.id.rl_home_manage, "field 'rlHomeManage'", RelativeLayout.class);
        homeManageView = view;
        // Each listener captures the final target and passes on the clicked view, so onViewClicked
        // tells the rows apart by id. DebouncingOnClickListener drops a repeat click that arrives
        // before the main thread has re-enabled clicks after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRoomManage = Utils.findRequiredViewAsType(source, R.id.iv_room_manage, "field 'ivRoomManage'", ImageView.class);
        target.tvRoomManager = Utils.findRequiredViewAsType(source, R.id.tv_room_manager, "field 'tvRoomManager'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_room_manage, "field 'rlRoomManage' and method 'onViewClicked'");
        target.rlRoomManage = Utils.castView(view, R.id.rl_room_manage, "field 'rlRoomManage'", RelativeLayout.class);
        roomManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPersonManage = Utils.findRequiredViewAsType(source, R.id.iv_person_manage, "field 'ivPersonManage'", ImageView.class);
        target.tvPersonManage = Utils.findRequiredViewAsType(source, R.id.tv_person_manage, "field 'tvPersonManage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_person_manage, "field 'rlPersonManage' and method 'onViewClicked'");
        target.rlPersonManage = Utils.castView(view, R.id.rl_person_manage, "field 'rlPersonManage'", RelativeLayout.class);
        personManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
        target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_my, rl_setting and rl_notice have no field in MyFragment, so they are found but not
        // cast, and only get the listener.
        view = Utils.findRequiredView(source, R.id.rl_my, "method 'onViewClicked'");
        myView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onViewClicked'");
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local first lets this method null the field before using the
        // fragment.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets the views be collected even if the fragment object
        // lives on.
        target.userHead = null;
        target.userName = null;
        target.userInformation = null;
        target.ivHomeManage = null;
        target.tvHomeManage = null;
        target.rlHomeManage = null;
        target.ivRoomManage = null;
        target.tvRoomManager = null;
        target.rlRoomManage = null;
        target.ivPersonManage = null;
        target.tvPersonManage = null;
        target.rlPersonManage = null;
        target.title = null;
        target.ivHelp = null;
        target.tvHelp = null;
        target.rlHelp = null;

        // Removing each listener drops the reference to the fragment that the anonymous listeners
        // capture. These calls need the constructor to have run fully, since every View field is
        // dereferenced without a null check.
        homeManageView.setOnClickListener(null);
        homeManageView = null;
        roomManageView.setOnClickListener(null);
        roomManageView = null;
        personManageView.setOnClickListener(null);
        personManageView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        myView.setOnClickListener(null);
        myView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
    }
}
