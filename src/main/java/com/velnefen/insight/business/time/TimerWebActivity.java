/*
 * Hosts a web page for creating or editing a scene inside an AgentWeb WebView and gives that page
 * a JavaScript bridge. Callers open it through start, which packs the type, home id and scene id
 * into the intent. setContentViewAfter reads those extras and the user token, then initData picks
 * the page URL, loads it and registers the bridge. The page pulls its parameters through
 * getSceneParams and closes the screen through back. The activity forwards pause, resume and
 * destroy to mAgentWeb, which initData must already have created.
 */
package com.velnefen.insight.business.time;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.just.agentweb.AgentWeb;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.utils.DataUtils;

public class TimerWebActivity extends InsightBaseActivity<EmptyPresenter,EmptyModel> {

    private static final String TAG = "TimerWebActivity";
    public static final int TYPE_CREATE = 0;//创建情景
    public static final int TYPE_EDIT = 1;//编辑情景

    @BindView(R.id.container)
    LinearLayout container;

    private AgentWeb mAgentWeb;
    private int mType = TYPE_CREATE;
    private String mSceneId = "";//编辑情景时候使用
    private String url = "";
    private String mHomeId = "";
    private String mRoomId = "";
    private String mToken = "";
    private String sceneUrl = InsightConfig.SERVER;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        if (getIntent() != null){
            // A missing extra yields 0, which is TYPE_CREATE.
            mType = getIntent().getIntExtra("type",0);
            // The key "scenceId" must stay spelled exactly as in start, or the scene id comes back
            // null.
            mSceneId = getIntent().getStringExtra("scenceId");
            mHomeId = getIntent().getStringExtra("homeId");
        }
        // The token is read once here, and the bridge later hands this stored copy to the page.
        mToken = DataUtils.getToken();
        initData();
    }

    /**
     * Builds the intent with the same three keys that setContentViewAfter reads back.
     */
    public static void start(Activity context,int type,String homeId,String sceneId) {
        Intent intent = new Intent(context, TimerWebActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("homeId",homeId);
        intent.putExtra("scenceId",sceneId);
        context.startActivity(intent);
    }

    private void initData() {


        // The edit page needs both conditions; for example, type 1 with an empty scene id falls
        // back to the create page.
        if (mType == TYPE_EDIT && !StringUtils.isEmpty(mSceneId)){
            url = sceneUrl + "edit-scence";
        }else{
            url = sceneUrl + "create-scence";
        }

        // A width and height of -1 fill the container, and go(url) starts loading at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);

        WebSettings webSetting = mAgentWeb.getWebCreator().getWebView().getSettings();
        // Turning off the cache means every visit loads the latest page from the server.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不走缓存
        // The page reaches this object as window.android, so renaming "android" breaks the page's
        // calls.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new AndroidInterface(mAgentWeb,this));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_time_web;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }


    @Override
    public void onPause() {
        // The web view is paused before the activity so it stops work while the screen is hidden.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the page's own history; the activity closes only when there is
        // no page left to go back to.
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    public class AndroidInterface{
        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context){
            this.agent = agent;
            this.context = context;
        }

        /**
         * The page calls this to read the home id, token, scene id and a fixed origin of "insight"
         * as a JSON string.
         */
        @JavascriptInterface
        public String getSceneParams(){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("homeId", mHomeId);//这里添加上家庭id
            jsonObject.addProperty("token", mToken);//这里添加上用户token
            jsonObject.addProperty("sceneId",mSceneId);
            jsonObject.addProperty("origin","insight");
            String junStr = new Gson().toJson(jsonObject);
            LogUtils.i(TAG,"getSceneParams: homeId=" + mHomeId + ", sceneId=" + mSceneId);
            return junStr;
        }


        @JavascriptInterface
        public void back(boolean isSuccess){
            LogUtils.i(TAG,"back-isSuccess: " + isSuccess);
            // The list refresh event with code 1023 is sent only on success, but the activity
            // closes in both cases.
            if (isSuccess) {
                //通知列表刷新
                EventBusUtils.post(new EventMessage<>(1023, ""));
            }
            finish();
        }
    }

}
