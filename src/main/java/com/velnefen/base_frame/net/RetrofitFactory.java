/*
 * Keeps one lazily built Retrofit instance and one cached service proxy per interface class.
 * setBaseUrl drops both caches, so the next getHttpAPI rebuilds against the new root. Both static
 * methods synchronize on the class, so a reset never interleaves with a build. toSubscribe
 * subscribes on the io scheduler and delivers results on the Android main thread.
 */
package com.velnefen.base_frame.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例。根地址取 setBaseUrl 的值，未设置时取系统属性 insight.server；首次取接口时才创建
 */
public class RetrofitFactory {
    private static final RetrofitFactory sInstance = new RetrofitFactory();
    /**
     * Keyed by service interface; each value is the proxy Retrofit created for that key.
     */
    private static final Map<Class<?>, Object> sApis = new HashMap<>();
    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    public static synchronized void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
        // Clearing the Retrofit instance and the proxies makes later lookups use the new root
        // rather than the old one.
        sRetrofit = null;
        sApis.clear();
    }

    public static synchronized <T> T getHttpAPI(Class<T> service) {
        Object api = sApis.get(service);
        if (api == null) {
            // With no base URL set, the insight.server system property is used, falling back to a
            // loopback address. The client takes the shared 15-second timeouts.
            if (sRetrofit == null) {
                sRetrofit = new Retrofit.Builder()
                        .baseUrl(sBaseUrl != null ? sBaseUrl : System.getProperty("insight.server", "http://127.0.0.1:8080/"))
                        .client(IHttpClient.getHttpClientBuilder().build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
            api = sRetrofit.create(service);
            sApis.put(service, api);
        }
        return service.cast(api);
    }

    /**
     * The context argument is ignored; every call returns the same instance.
     */
    public static RetrofitFactory getInstance(Context context) {
        return sInstance;
    }

    /**
     * 在 io 线程请求，结果回到主线程
     */
    public <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
