/*
 * Declares the three roles of the profile screen: the View the activity implements, the Model that
 * makes the network calls, and the Presenter base that links them.
 */
package com.velnefen.insight.business.my.userinfo;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.net.OnSuccessAndFaultSub;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface UserInfoContract {

    /**
     * Callbacks that push profile fields and the uploaded avatar URL onto the screen.
     */
    interface View extends InsightBaseView {

        void updateUserInfo(UserOutput userInfo);

        void updateBirthday(long time);

        void updateSex(int sex);

        void uploadHead(String url);

    }

    interface Model extends InsightBaseModel {

        /**
         * Network calls; results come back only through the observer passed in.
         */
        void headUpload(RequestBody body, DisposableObserver<HeadUploadOutput> disposableObserver);

        void updateUserInfo(RequestBody body, OnSuccessAndFaultSub<BaseRequestBody<Object>> onSuccessAndFaultSub);

        void getUserInfo(DisposableObserver<UserOutput> disposableObserver);

    }

    /**
     * The abstract methods have no access modifier, so they are package-private and any
     * implementation must sit in this package.
     */
    abstract class Presenter extends InsightBasePresenter<Model, View> {

        abstract void showDate(long birthday);

        abstract void showGender(int sex);

        abstract void headUpdate(String URL);

        abstract void updateUserInfo(String nickName, String headImgUrl, long birthday, int sex, boolean isChanged);

        abstract void addsome(UserOutput userInfo);

        abstract void backPress();

        abstract UserOutput getCurrentUser();

    }


}
