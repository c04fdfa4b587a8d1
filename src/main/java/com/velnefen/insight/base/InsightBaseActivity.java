/*
 * Builds this screen's presenter and model by reflection from the concrete subclass's type
 * arguments, and links them to the activity as their view. It also gives the presenter a loading
 * dialog, hops to the UI thread or a worker thread, and navigation. On creation it applies the
 * stored skin state to the status bar. On destruction it closes the dialog before the superclass
 * tears down, and only then tells the presenter.
 */
package com.velnefen.insight.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.velnefen.base_frame.base.BaseActivity;
import com.velnefen.base_frame.base.interfaces.OnBackground;
import com.velnefen.base_frame.base.interfaces.OnMainThread;
import com.velnefen.base_frame.utils.ThreadPoolManager;
import com.velnefen.insight.base.view.LoadingDialog;
import com.velnefen.insight.utils.sp.SpAPI;

import java.lang.reflect.ParameterizedType;

/**
 * MVP 页面基类：按泛型参数创建 Presenter / Model 并 setVM，然后才调用 setContentViewAfter
 */
public abstract class InsightBaseActivity<P extends InsightBasePresenter, M extends InsightBaseModel> extends BaseActivity<P, M> implements InsightBaseView {
    private LoadingDialog mLoadingDialog;

    /**
     * 按 owner 直接父类的第 index 个泛型参数创建实例
     */
    @SuppressWarnings("unchecked")
    static <T> T newTypeArgument(Object owner, int index) {
        try {
            Class<T> clazz = (Class<T>) ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[index];
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSkin(SpAPI.THIS.getSkinState());
    }

    @Override
    protected void initPresenter() {
        // Index 0 is P and index 1 is M, the order of the type parameters in the class
        // declaration.
        mPresenter = newTypeArgument(this, 0);
        mModel = newTypeArgument(this, 1);
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and dropped before the activity's own teardown, so it does not
        // outlive the window it was shown in.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
        // The presenter is told last; the null check covers a presenter that was never created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 按皮肤设置状态栏图标颜色：1 夜间用深色图标，0 白天用浅色图标
     */
    public void updateSkin(int skinState) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes and the other system UI flags are kept. Any state
        // other than 1, not just 0, clears the bit.
        decor.setSystemUiVisibility(skinState == 1 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public Context getIContext() {
        return this;
    }

    @Override
    public void go(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        // Created lazily on the first call and reused afterwards; repeated calls show the same
        // instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void runOnUIThread(OnMainThread onMainThread) {
        // Posts to the UI thread through ThreadUtils, so callers on any thread can update views
        // through the presenter.
        ThreadUtils.runOnUiThread(onMainThread::doInUIThread);
    }

    @Override
    public void runOnWorkThread(OnBackground onBackground) {
        ThreadPoolManager.newInstance().addExecuteTask(onBackground::doOnBackground, false);
    }
}
