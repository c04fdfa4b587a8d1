/*
 * Declares the three roles of the profile setup screen. The View prefills a name and image and
 * exposes its launching Intent. The Presenter handles setup, the next click and skip. The Model
 * sends the sign-up and head-image upload requests and reports each result only through the
 * DisposableObserver it is given. InsightBasePresenter supplies the presenter's Model and View
 * references.
 */
package com.velnefen.insight.business.login.personinfo;

import android.content.Intent;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.UserOutput;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface SettingPersonInfoContract {
    interface View extends InsightBaseView {
        void setThirdName(String username);

        void setThirdIImage(String imageUrl);

        Intent getIIntent();
    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        protected abstract void addSome();

        /**
         * When isUrl is true, imagePath is sent as a remote URL; otherwise it is read as a local
         * file.
         */
        protected abstract void nextClick(String inputString, String imagePath, boolean isUrl);

        protected abstract void skip();
    }

    interface Model extends InsightBaseModel {
        void loginUp(RequestBody requestBody, DisposableObserver<UserOutput> subscriber);

        void headUpload(RequestBody requestBody, DisposableObserver<HeadUploadOutput> subscriber);

    }

}
