/*
 * Stand-in for the WeChat SDK's sign-in (a sign-in service, not rebuilt). Where the SDK opens WeChat and, once the
 * user agrees, hands the app the WeChat account's access token, openId, nickname and head image, this asks the
 * WeChat side of the backend stand-in for them, over the app's server setting as the app reaches every server.
 */
package com.velnefen.insight.wxapi;

import com.velnefen.base_frame.net.RetrofitFactory;

import io.reactivex.Observable;
import retrofit2.http.GET;

public final class WeChatSignIn {

    /** What the SDK hands the app after the user agrees. */
    public static class Auth {
        public String accessToken;
        public String openId;
        public String nickName;
        public String headImgUrl;
    }

    interface WeChatAPI {
        @GET("stub/wechat/authorize")
        Observable<Auth> authorize();
    }

    private WeChatSignIn() {
    }

    /** The user agrees to sign in with the WeChat account of this phone. */
    public static Observable<Auth> authorize() {
        return RetrofitFactory.getHttpAPI(WeChatAPI.class).authorize();
    }
}
