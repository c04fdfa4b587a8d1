/*
 * Base fragment for the MVP pages. It inflates the layout from getLayoutResId, binds ButterKnife
 * views, builds the presenter and model from the subclass's type arguments, and links them with
 * setVM before handing over to setContentViewAfter. The calls run in a fixed order: onAttach
 * stores the host activity, and onCreateView builds the presenter, whose onStart runs inside
 * setVM. onViewCreated runs the subclass setup and then the EventBus registration the subclass
 * asked for, and onDestroy tears all of it down. The remaining methods implement InsightBaseView
 * on top of the host activity for presenters to call.
 */
package com.velnefen.insight.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;
import com.velnefen.base_frame.base.interfaces.OnBackground;
import com.velnefen.base_frame.base.interfaces.OnMainThread;
import com.velnefen.base_frame.base.view.IToast;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.ThreadPoolManager;
import com.velnefen.insight.base.view.LoadingDialog;

/**
 * MVP Fragment 基类：布局、ButterKnife、Presenter / Model 就绪后调用 setContentViewAfter
 */
public abstract class InsightBaseFragment<P extends InsightBasePresenter, M extends InsightBaseModel> extends Fragment implements InsightBaseView {
    protected Activity mContext;
    protected P mPresenter;
    protected M mModel;
    private LoadingDialog mLoadingDialog;

    public abstract InsightBaseActivity.HEADER_TYPE getHeaderType();

    public abstract int getLayoutResId();

    public abstract void setContentViewAfter(Bundle savedInstanceState);

    public abstract boolean isRegisteredEventBus();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; exit and the intents built below
        // rely on it.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        // Created once per fragment instance, so when the view is rebuilt the existing presenter
        // and model are kept. Index 0 and 1 follow the declared order of P and M. setVM calls the
        // presenter's onStart, so onStart runs before setContentViewAfter.
        if (mPresenter == null) {
            mPresenter = InsightBaseActivity.newTypeArgument(this, 0);
            mModel = InsightBaseActivity.newTypeArgument(this, 1);
            mPresenter.setVM(this, mModel);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentViewAfter(savedInstanceState);
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // The loading dialog is dismissed here so it is not left showing after the fragment is
        // gone.
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public Context getIContext() {
        return mContext;
    }

    @Override
    public void showLoadingDialog() {
        // One dialog is created lazily from the host activity and reused for every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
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
    public void ToastAsCenter(int resId) {
        IToast.getIToast().showAsCenter(resId);
    }

    @Override
    public void ToastAsCenter(String msg) {
        IToast.getIToast().showAsCenter(msg);
    }

    @Override
    public void ToastAsBottom(int resId) {
        IToast.getIToast().showAsBottom(resId);
    }

    @Override
    public void exit() {
        mContext.finish();
    }

    @Override
    public void go(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    @Override
    public void go(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void runOnUIThread(OnMainThread onMainThread) {
        ThreadUtils.runOnUiThread(onMainThread::doInUIThread);
    }

    @Override
    public void runOnWorkThread(OnBackground onBackground) {
        ThreadPoolManager.newInstance().addExecuteTask(onBackground::doOnBackground, false);
    }
}
