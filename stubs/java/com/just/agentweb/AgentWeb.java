// Stand-in for AgentWeb (library not served by any registry): puts a platform WebView (with a thin progress line) into the given
// parent, loads the url, exposes its JS interface registration, lifecycle and back navigation.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public interface WebCreator { WebView getWebView(); }
    public interface JsInterfaceHolder { JsInterfaceHolder addJavaObject(String name, Object object); }
    public interface WebLifeCycle { void onPause(); void onResume(); void onDestroy(); }

    private final WebView webView;
    private final FrameLayout frame;

    private AgentWeb(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params, boolean indicator) {
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (indicator) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override public void onProgressChanged(WebView view, int progress) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                }
            });
        }
        parent.addView(frame, params);
    }

    public static Builder with(Activity activity) { return new Builder(activity); }

    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) { webView.loadUrl(url); return this; }

    public WebCreator getWebCreator() { return () -> webView; }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override public JsInterfaceHolder addJavaObject(String name, Object object) { webView.addJavascriptInterface(object, name); return this; }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override public void onPause() { webView.onPause(); }
            @Override public void onResume() { webView.onResume(); }
            @Override public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
                webView.destroy();
            }
        };
    }

    /** Goes one page back in the WebView history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;

        Builder(Activity activity) { this.activity = activity; }
        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) { this.parent = parent; this.params = params; return this; }
        public Builder useDefaultIndicator() { indicator = true; return this; }
        public AgentWeb createAgentWeb() { return new AgentWeb(activity, parent, params, indicator); }
    }
}
