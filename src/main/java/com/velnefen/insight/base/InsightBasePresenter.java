package com.velnefen.insight.base;

/**
 * Presenter 基类：由页面基类反射创建，setVM 关联 View / Model 后调用 onStart。
 * onDestroy 后仍保留 mView / mModel，迟到的网络回调可照常调用。
 */
public abstract class InsightBasePresenter<M extends InsightBaseModel, V extends InsightBaseView> {
    protected M mModel;
    protected V mView;

    /**
     * Calls onStart right away, so onStart can use mView and mModel.
     */
    public void setVM(V view, M model) {
        mView = view;
        mModel = model;
        onStart();
    }

    protected abstract void onStart();

    /**
     * No-op by default; subclasses release their own resources.
     */
    public void onDestroy() {
    }
}
