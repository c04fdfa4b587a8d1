/*
 * Shows one web page under a header bar. start() puts a URL, a title and a cache flag into an
 * Intent, and setContentViewAfter reads them back, sets the header title, turns on JavaScript,
 * turns off the cache unless asked for, and loads the URL if it is not empty. The header's left
 * button and the hardware back key both go through goback, which steps back in the page history
 * while there is one and closes the screen only when none is left. The webview and root fields are
 * set by the matching binding class.
 */
package com.velnefen.insight.business.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.customview.MyWebView;

public class CommonWebActivity extends InsightBaseActivity<EmptyPresenter,EmptyModel> {

    @BindView(R.id.webview)
    MyWebView    webview;
    @BindView(R.id.root)
    RelativeLayout root;

    private String mWebUrl;
    private String mTitle;
    private boolean mIsUseCache;
    /**
     * These keys are shared by start() and setContentViewAfter, so an extra written under one
     * constant is read back under the same one.
     */
    public static final String URL="URL";
    public static final String TITLE="title";
    //是否使用缓存
    public static final String INTENT_IS_USECACHE="is_use_cache";



    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_HEADER;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, all three fields keep their defaults: no URL and no title, and the cache
        // flag is false, so caching is turned off and no page is loaded.
        if(intent!=null){
            mWebUrl = intent.getStringExtra(URL);
            mTitle = intent.getStringExtra(TITLE);
            mIsUseCache = intent.getBooleanExtra(INTENT_IS_USECACHE,false);
        }
        setHeaderBar(mTitle);
        WebSettings webSettings=webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The flag is false when the extra is absent, so callers must pass true to keep the
        // WebView's default cache mode.
        if(!mIsUseCache){
            webSettings.setCacheMode(WebSettings. LOAD_NO_CACHE);
        }
        // An empty URL loads nothing, and the screen shows only the header over the transparent
        // web view.
        if (!StringUtils.isEmpty(mWebUrl)) {
            webview.loadUrl(mWebUrl);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        goback();
    }

    /**
     * Page history takes priority, so leaving the screen needs one back press per visited page
     * plus one more.
     */
    private void goback(){
        if (webview.canGoBack()) {
            webview.goBack();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //goback
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 加载webview
     */
    public static void start(Context context, String url,String title,boolean isUseCache){
        // The keys used here are the ones read back in setContentViewAfter.
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE,isUseCache);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        // This layout must contain views with the ids webview and root, because the binding class
        // looks both up as required views.
        return R.layout.ac_web;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }


}
