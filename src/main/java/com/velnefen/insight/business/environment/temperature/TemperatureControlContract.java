/*
 * Groups the three roles of the temperature screen. Mode sends property changes over the network,
 * Presenter drives the screen, and View lends the presenter its launching Intent. Presenter's base
 * class is parameterised on Mode and View, which ties the three together.
 */
package com.velnefen.insight.business.environment.temperature;

import android.content.Intent;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.SetProposalOutput;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface TemperatureControlContract {

    interface Mode extends InsightBaseModel {
        /**
         * Gives no return value; the outcome, wrapped in BaseRequestBody, reaches the observer
         * asynchronously.
         */
        void setProperties(RequestBody body, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer);
    }

    abstract class Presenter extends InsightBasePresenter<Mode, View> {
        abstract void exit();
        public abstract void addSome();

        public abstract void finish();
    }

    interface View extends InsightBaseView {
        Intent getIIntent();
    }
}
