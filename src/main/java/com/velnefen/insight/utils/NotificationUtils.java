/*
 * Reports pushed messages as read. pushRead serializes the ids with Gson into a JSON body and
 * sends it with the stored token. On the reply it may post an EventBus message, then forwards the
 * outcome to the listener.
 */
package com.velnefen.insight.utils;

import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.ReadInput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationUtils {

    /**
     * 标记推送消息为已读。listener 可为 null；fromPush 为 true（从推送直接打开）时，成功后发 1021 让消息列表刷新
     */
    public static void pushRead(List<String> pushIds, OnSuccessAndFaultListener<BaseRequestBody<Object>> listener, boolean fromPush) {
        ReadInput input = new ReadInput();
        input.pushIds = pushIds;
        // ReadInput is serialized to JSON, and the charset in the media type marks the body as
        // UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(input));
        Observable<BaseRequestBody<Object>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).pushRead(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
            @Override
            public void onSuccess(BaseRequestBody<Object> result) {
                // The event carries only the first id and is posted before the listener runs.
                // pushIds is dereferenced here, so it must not be null when fromPush is true and
                // the reply succeeds.
                if (fromPush && result != null && result.errCode == 0 && !pushIds.isEmpty()) {
                    EventBusUtils.post(new EventMessage<>(1021, pushIds.get(0)));
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFault(String msg) {
                // With a null listener, both success and fault end silently.
                if (listener != null) {
                    listener.onFault(msg);
                }
            }
        }));
    }
}
