/*
 * Groups the three roles of the verification-code screen: a View that exposes the phone number,
 * launching intent and code view, a Model of four network calls that report through RxJava
 * observers, and a Presenter base that the screen calls for the next button, code requests and
 * addSome.
 */
package com.velnefen.insight.business.login.verficationcode;

import android.content.Intent;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.PhoneExistOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.bean.VerficCodeOutput;
import com.velnefen.insight.bean.VerifyCodePutput;
import com.velnefen.insight.customview.CodeView;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface VerificationCodeContract {


  interface View  extends InsightBaseView {
    String getPhoneNum();
    Intent getIIntent();
    CodeView getCodeView();
  }

  interface Model extends InsightBaseModel {
    void verifyPhoneExist(String phoneNum, DisposableObserver<PhoneExistOutput> observer);
    void getVerificationcode(String phoneAreaCode, String phoneNum, DisposableObserver<VerficCodeOutput> observer);
    /**
     * Results arrive only through the observer passed in; these methods return nothing.
     */
    void verifycode(String phoneAreaCode, String phoneNum, String rid, DisposableObserver<VerifyCodePutput> observer);
    void login(RequestBody requestBody, DisposableObserver<UserOutput> observer);
  }

  abstract  class Presenter extends InsightBasePresenter<Model,View> {

    protected abstract void nextClick(String inputCode);
    protected abstract void getVerificationCode();
    protected abstract void addSome();
  }

}
