package com.velnefen.base_frame.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 公共 OkHttp 配置（REST 与 WebSocket 共用）
 */
public class IHttpClient {

    /**
     * Returns a new builder on every call, with 15-second connect, read and write timeouts, so
     * callers can add settings without affecting one another.
     */
    public static OkHttpClient.Builder getHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }
}
