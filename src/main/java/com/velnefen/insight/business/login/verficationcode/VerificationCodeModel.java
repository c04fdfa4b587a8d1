/*
 * Implements the verification-code network calls: each method builds a request on the HttpAPI
 * service with the current token from DataUtils as first argument, then hands the resulting
 * Observable and the caller's observer to RetrofitFactory.toSubscribe. No state is kept between
 * calls; results and errors reach the caller only through that observer.
 */
package com.velnefen.insight.business.login.verficationcode;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.PhoneExistOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.bean.VerficCodeOutput;
import com.velnefen.insight.bean.VerifyCodePutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class VerificationCodeModel implements VerificationCodeContract.Model {

  @Override
  public void getVerificationcode(String mAreaCode, String phoneNum, DisposableObserver<VerficCodeOutput> observer) {
    Observable<VerficCodeOutput> observable =
        RetrofitFactory.getHttpAPI(HttpAPI.class).getVerificationcode(DataUtils.getToken(),mAreaCode,phoneNum);
    RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,observer);
  }

  @Override
  public void verifycode(String mAreaCode, String phoneNum,String inputCode, DisposableObserver<VerifyCodePutput> observer) {
    Observable<VerifyCodePutput> observable =
        RetrofitFactory.getHttpAPI(HttpAPI.class).verifycode(DataUtils.getToken(),mAreaCode,phoneNum,inputCode);
    RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,observer);
  }

  @Override
  public void verifyPhoneExist(String phone, DisposableObserver<PhoneExistOutput> observer) {
    Observable<PhoneExistOutput> observable =
        RetrofitFactory.getHttpAPI(HttpAPI.class).verifyPhoneExist(DataUtils.getToken(),phone);
    RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,observer);
  }

  @Override
  public void login(RequestBody requestBody, DisposableObserver<UserOutput> observer) {
    // The request body is built by the caller; only the token is added here.
    Observable<UserOutput> observable =  RetrofitFactory.getHttpAPI(HttpAPI.class).signin(DataUtils.getToken(),requestBody);
    RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,observer);
  }
}
