/*
 * A WebView that installs a default WebViewClient when created, so links followed inside a page
 * load in this view.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页容器：页面内跳转留在本视图中，返回键可回退历史。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
