/*
 * Tracks which scenes are running and switches a scene's automatic activation on the server. A
 * static map keeps each scene's start time in milliseconds: updateSceneStatus(id, "begin") records
 * the start, isSceneRunning compares the elapsed time with the scene's maximum run time and evicts
 * stale entries, and startCountDownTimer removes the entry after maxExecuteTime seconds and posts
 * a list-refresh event. The switch overload of updateSceneStatus updates the model first, locks
 * the button, sends the change through setSceneAutoEnable, and restores the old value if the
 * request fails.
 */
package com.velnefen.insight.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.base.BaseApplication;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.customview.SwitchButton;
import com.velnefen.insight.net.HttpAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SceneUtils {
    private static final String TAG = "SceneUtils";
    /**
     * Keys are scene ids; values are System.currentTimeMillis() at the first "begin". The map is
     * shared by every caller and lives for the whole process.
     */
    private static HashMap<String, Long> mSceneStatusMap = new HashMap<>();

    /**
     * 查看场景的运行状态
     *
     * @return true:运行中  false：未运行
     */
    public static boolean isSceneRunning(String sceneId, long maxExecuteTime) {
        boolean isRunning = false;
        if (mSceneStatusMap != null && mSceneStatusMap.containsKey(sceneId)) {
            // maxExecuteTime is in seconds, so it is scaled to milliseconds. For example, a scene
            // started 5000 ms ago with maxExecuteTime 3 gives 5000 < 3000, which is false, so the
            // entry is removed and false is returned.
            long time = System.currentTimeMillis() - mSceneStatusMap.get(sceneId);
            isRunning = time < 1000 * maxExecuteTime;

            if (!isRunning) {
                mSceneStatusMap.remove(sceneId);
            }
        }

        return isRunning;
    }


    /**
     * 更新场景的状态值
     */
    public static void updateSceneStatus(String sceneId, String value) {
        if (StringUtils.isEmpty(sceneId))
            return;

        switch (value) {
            case "begin":
                // A repeated "begin" keeps the first start time, so the running window is measured
                // from the earliest start rather than being extended.
                if (!mSceneStatusMap.containsKey(sceneId)) {
                    mSceneStatusMap.put(sceneId, System.currentTimeMillis());
                }
                break;
            case "end":
                if (mSceneStatusMap.containsKey(sceneId)) {
                    mSceneStatusMap.remove(sceneId);
                }
                break;
        }
    }


    /**
     * 开启场景最大执行时间的倒计时[maxExecuteTime]
     * <p>
     * 如果倒计时结束场景还在运行，将状态改为结束【发送刷新列表EventBus】
     */
    public static void startCountDownTimer(final AllTimeOutput.TimeBean.ScenesBean scene) {
        if (scene == null) return;
        // Interval and total are the same length, so only onFinish does any work. For example,
        // maxExecuteTime 10 finishes after 10000 ms.
        CountDownTimer countDownTimer = new CountDownTimer(scene.maxExecuteTime * 1000, scene.maxExecuteTime * 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                LogUtils.i(TAG, "onFinish -- name: " + scene.name + " ,time: " + scene.maxExecuteTime * 1000 + "  ,status: " + mSceneStatusMap.containsKey(scene.sceneId));
                //验证场景是否仍在运行，如果是，更新状态
                if (mSceneStatusMap.containsKey(scene.sceneId)) {
                    updateSceneStatus(scene.sceneId, "end");
                    EventBusUtils.post(new EventMessage(1022, ""));
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 是否是 触发式场景
     *
     * @return true: 是触发式	false：不是触发式
     */
    public static boolean isClickScene(AllTimeOutput.TimeBean.ScenesBean sceneOutput) {
        // A missing scene or rule is treated as click-triggered. Otherwise the result depends only
        // on whether the rule text contains that handler name.
        if (sceneOutput == null || TextUtils.isEmpty(sceneOutput.rule)) {
            LogUtils.i(TAG, "-isClickScene->sceneOutput or rule is null.");
            return true;
        }

        return sceneOutput.rule.contains("IconClickTriggerHandler");
    }

    /**
     * 激活/未激活 Scene
     */
    public static synchronized void updateSceneStatus(AllTimeOutput.TimeBean.ScenesBean sceneOutput, SwitchButton buttonView, boolean isChecked) {
        // Returns early when the model already holds the requested state, so no request is sent.
        // For example, autoEnable 1 with isChecked true.
        if (sceneOutput.autoEnable == 1 && isChecked ||
                sceneOutput.autoEnable == 0 && !isChecked) {
            LogUtils.i(TAG, sceneOutput.name + " no need update data.");
            return;
        }

        // Without a network connection the model and the button are left untouched; only a toast
        // is shown.
        if (!SystemUtils.hasNet(BaseApplication.getInstance())) {
            Toast.makeText(BaseApplication.getInstance(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }

        // The model is updated optimistically before the request. The callbacks below restore the
        // opposite value on failure.
        sceneOutput.autoEnable = isChecked ? 1 : 0;
        buttonView.setFocusable(false);
        buttonView.setFocusableInTouchMode(false);

        //防止连续点击，通过网络验证状态是否生效
        buttonView.setClickable(false);

        // The button stays disabled until onComplete or onError; only focus and clickability are
        // restored there, not the switch's checked state.
        setSceneAutoEnable(new DisposableObserver<BaseRequestBody<Object>>() {
            @Override
            public void onNext(BaseRequestBody<Object> body) {
                LogUtils.iTag(TAG, "--setSceneAutoEnable-->errCode:" + body.errCode + " ;errMsg:" + body.errMsg);
                // A response that arrives with a non-zero errCode still counts as a delivered
                // response, so the model is reverted here, and onComplete then re-enables the
                // button.
                if (body.errCode != 0) {
                    Toast.makeText(BaseApplication.getInstance(), sceneOutput.name + "场景修改失败:" + body.errMsg + "(" + body.errCode + ")", Toast.LENGTH_SHORT).show();
                    sceneOutput.autoEnable = isChecked ? 0 : 1;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "--setSceneAutoEnable-->error:" + e.getMessage());
                Toast.makeText(BaseApplication.getInstance(), sceneOutput.name + "场景修改失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                sceneOutput.autoEnable = isChecked ? 0 : 1;
                buttonView.setFocusable(true);
                buttonView.setFocusableInTouchMode(true);
                buttonView.setClickable(true);
            }

            @Override
            public void onComplete() {
                LogUtils.i(TAG, "--setSceneAutoEnable-->onComplete:" + sceneOutput.name + " ;autoEnable:" + sceneOutput.autoEnable);
                buttonView.setFocusable(true);
                buttonView.setFocusableInTouchMode(true);
                buttonView.setClickable(true);
            }
        }, sceneOutput.sceneId, isChecked ? 1 : 0);
    }

    //修改场景的激活状态
    public static void setSceneAutoEnable(DisposableObserver<BaseRequestBody<Object>> observer, String sceneId, int autoEnable) {
        // Sends a JSON body holding sceneId and autoEnable to updateScene, together with the token
        // from DataUtils. Any exception while building the body or subscribing is printed and not
        // passed to the observer.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sceneId", sceneId);
            jsonObject.put("autoEnable", autoEnable);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Observable observable = RetrofitFactory
                    .getHttpAPI(HttpAPI.class)
                    .updateScene(DataUtils.getToken(), body);

            RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
