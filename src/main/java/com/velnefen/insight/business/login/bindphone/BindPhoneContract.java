/*
 * Declares the three roles of the phone-binding screen: a model that reports through an observer
 * whether a number exists, a presenter driven by addSome and then nextClick, and a view that
 * exposes its launch intent.
 */
package com.velnefen.insight.business.login.bindphone;

import android.content.Intent;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.PhoneExistOutput;

import io.reactivex.observers.DisposableObserver;

public interface BindPhoneContract {
    interface Model extends InsightBaseModel {
        void verifyPhoneExist(String phoneNum, DisposableObserver<PhoneExistOutput> observer);
    }

    /**
     * Model and View here refer to the nested types of this contract.
     */
    abstract  static class Presenter extends InsightBasePresenter<Model,View>{
        protected  abstract void nextClick(String phoneNum);

        protected abstract void addSome();

    }

    interface  View extends InsightBaseView{
        Intent getIIntent();

    }
}
