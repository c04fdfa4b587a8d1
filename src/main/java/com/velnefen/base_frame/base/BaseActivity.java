/*
 * Base screen that picks one of three window setups from getHeaderType, then lets the subclass
 * finish in setContentViewAfter. Header views, the presenter and bound fields are all ready before
 * that hook runs, because onCreate sets them up first. In header mode the title and right-button
 * views are cached for the setHeaderBar family, and header taps go to two overridable hooks. The
 * loading dialog is built once on first use and dismissed in onDestroy. The toast helpers forward
 * to the shared IToast.
 */
package com.velnefen.base_frame.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.velnefen.base_frame.base.view.HeaderLayout;
import com.velnefen.base_frame.base.view.IToast;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.insight.R;

/**
 * 页面基类：onCreate 中按 HEADER_TYPE 设置布局，绑定 ButterKnife，再调用 setContentViewAfter；
 * isRegisteredEventBus 为 true 时在 setContentViewAfter 之后注册 EventBus，onDestroy 时注销。
 */
public abstract class BaseActivity<P, M> extends AppCompatActivity {

    /**
     * Chosen once per screen through getHeaderType and read only in onCreate.
     */
    public enum HEADER_TYPE {
        /** 无标题栏，内容延伸到透明状态栏下 */
        TYPE_NORMAL,
        /** 使用基类标题栏 R.layout.header_bar */
        TYPE_HEADER,
        /** 无标题栏，保留系统状态栏 */
        TYPE_NOHEADER_STATUSBAR
    }

    /**
     * Set to this at the start of onCreate, so it is usable from setContentViewAfter onwards.
     */
    protected Context mContext;
    /**
     * Left unassigned here; a subclass fills mPresenter and mModel in initPresenter, which runs
     * before setContentViewAfter.
     */
    protected P mPresenter;
    protected M mModel;
    private Dialog mLoadingDialog;
    /**
     * These four header views are assigned only in the TYPE_HEADER branch of onCreate and stay
     * null for the other types.
     */
    private TextView tvCommonTitle;
    private TextView tvMiddleTitle;
    private TextView tvCommonRight;
    private View rlRight;

    public abstract HEADER_TYPE getHeaderType();

    public abstract int getLayoutResId();

    public abstract void setContentViewAfter(Bundle savedInstanceState);

    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getHeaderType() == HEADER_TYPE.TYPE_HEADER) {
            // A vertical root holds the HeaderLayout at full width on top, with the subclass
            // layout inflated into the same root directly beneath it.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            HeaderLayout header = new HeaderLayout(this);
            root.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getLayoutInflater().inflate(getLayoutResId(), root, true);
            setContentView(root);
            tvCommonTitle = header.findViewById(R.id.tv_common_title);
            tvMiddleTitle = header.findViewById(R.id.middle_title);
            tvCommonRight = header.findViewById(R.id.tv_common_right);
            rlRight = header.findViewById(R.id.rl_right);
            // Header taps route to the empty hooks, so a subclass reacts by overriding them rather
            // than finding the views itself.
            header.findViewById(R.id.ll_common_left).setOnClickListener(v -> onLeftButtonClick());
            rlRight.setOnClickListener(v -> onRightTextClick());
        } else {
            setContentView(getLayoutResId());
            // TYPE_NORMAL makes the status bar transparent and lets content draw under it;
            // TYPE_NOHEADER_STATUSBAR leaves the window as it is.
            if (getHeaderType() == HEADER_TYPE.TYPE_NORMAL) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Binding must follow setContentView, because the annotated views are looked up in the
        // hierarchy that was just set.
        ButterKnife.bind(this);
        initPresenter();
        setContentViewAfter(savedInstanceState);
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
    }

    /**
     * 创建并关联 Presenter / Model，在 setContentViewAfter 之前调用
     */
    protected void initPresenter() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy; EventBusUtils unregisters only when this activity is registered,
        // so screens that never registered are unaffected.
        EventBusUtils.unregister(this);
        dismissLoadingDialog();
    }

    /**
     * These setters use views found only for TYPE_HEADER, so call them only from such screens;
     * this form also hides the right button.
     */
    public void setHeaderBar(String title) {
        tvCommonTitle.setText(title);
        rlRight.setVisibility(View.GONE);
    }

    public void setHeaderBar(String title, String rightText) {
        tvCommonTitle.setText(title);
        tvCommonRight.setText(rightText);
        rlRight.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the middle title rather than the left one, and it hides the right button too.
     */
    public void setMiddleTtitle(String title) {
        tvMiddleTitle.setText(title);
        rlRight.setVisibility(View.GONE);
    }

    /**
     * 标题栏返回键；默认不关闭页面，由子类决定
     */
    protected void onLeftButtonClick() {
    }

    protected void onRightTextClick() {
    }

    /**
     * Starts the target screen with no extras and leaves this screen running.
     */
    public void go(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void exit() {
        finish();
    }

    public void showLoadingDialog() {
        // The dialog is created on the first call with the base_dialog style and loading layout,
        // then reused on every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.base_dialog);
            mLoadingDialog.setContentView(R.layout.dialog_loading);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Each toast helper hands off to the one IToast, which cancels any toast still showing before
     * it shows the new one.
     */
    public void Toast(int resId) {
        IToast.getIToast().show(resId);
    }

    public void Toast(String msg) {
        IToast.getIToast().show(msg);
    }

    public void ToastAsCenter(int resId) {
        IToast.getIToast().showAsCenter(resId);
    }

    public void ToastAsCenter(String msg) {
        IToast.getIToast().showAsCenter(msg);
    }

    public void ToastAsBottom(int resId) {
        IToast.getIToast().showAsBottom(resId);
    }
}
