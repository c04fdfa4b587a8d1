/*
 * Fetches settings for each device type from the server and caches them by device type URN.
 * getDeviceSettingRequest builds a JSON body from the given URNs plus a fixed version and app
 * type, then passes it to getDeviceSetting. That method calls the HTTP API with the stored token
 * and subscribes through RetrofitFactory. A response with errCode 0 becomes a URN-to-bean map
 * handed to DeviceUtils.updateDeviceSettingMap before the caller's listener runs; faults go
 * straight to the listener.
 */
package com.velnefen.insight.utils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceSettinginput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.device.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 封装的一些setting获取方法
 */
public class CommonSettingUtils {

    private static final String TAG = "CommonSettingUtils";

    /**
     * The token is read through DataUtils.getToken at each call, not held here.
     */
    private static void getDeviceSetting(RequestBody requestBody ,
                                         DisposableObserver<BaseRequestBody<DeviceSettingOutput>> subscriber){

        HttpAPI httpAPI = RetrofitFactory.getHttpAPI(HttpAPI.class);
        Observable<BaseRequestBody<DeviceSettingOutput>> deviceSetting = httpAPI.getDeviceSetting(DataUtils.getToken(),
                requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext())
                .toSubscribe(deviceSetting , subscriber);
    }

    public static void getDeviceSettingRequest(List<String> deviceTypeUrns ,
                                               OnSuccessAndFaultListener<BaseRequestBody<DeviceSettingOutput>> listener){

        // A null or empty URN list sends no request and never calls the listener.
        if (deviceTypeUrns != null && deviceTypeUrns.size() > 0){
            DeviceSettinginput input = new DeviceSettinginput();
            input.version = "1.0";
            input.appType = "insightApp";
            // URNs are copied into a new list, so later changes to the caller's list do not alter
            // this request.
            input.deviceTypeUrns = new ArrayList<>();
            input.deviceTypeUrns.addAll(deviceTypeUrns);
            String inputJson = new Gson().toJson(input);
            LogUtils.i(TAG, "getDeviceSettingRequest -- request： " + inputJson);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    inputJson);
            getDeviceSetting(requestBody, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<DeviceSettingOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<DeviceSettingOutput> deviceSettingOutputBaseRequestBody) {
                    // Only errCode 0 updates the map; other codes and a null body still reach
                    // listener.onSuccess below, so callers must check errCode themselves.
                    if (deviceSettingOutputBaseRequestBody != null &&
                            deviceSettingOutputBaseRequestBody.errCode == 0){
                        Map<String, DeviceSettingOutput.DeviceSettingBean>
                                deviceSettingMap = new HashMap<>();
                        DeviceSettingOutput data = deviceSettingOutputBaseRequestBody.data;
                        if (data != null){
                            List<DeviceSettingOutput.DeviceSettingBean> settingBeanList = data.value;
                            if ( settingBeanList != null && settingBeanList.size() > 0){
                                for (int i = 0 ; i < settingBeanList.size() ; ++i){
                                    DeviceSettingOutput.DeviceSettingBean deviceSettingBean = settingBeanList.get(i);
                                    // Null beans and beans without a URN are skipped; a repeated
                                    // URN keeps the later bean.
                                    if (deviceSettingBean != null){
                                        String deviceTypeUrn = deviceSettingBean.deviceTypeUrn;
                                        if (!StringUtils.isEmpty(deviceTypeUrn)){
                                            deviceSettingMap.put(deviceTypeUrn, deviceSettingBean);
                                        }
                                    }
                                }
                            }
                        }
                        DeviceUtils.updateDeviceSettingMap(deviceSettingMap);

                    }
                    // Runs after the map update, for every non-fault response.
                    if (listener != null)
                        listener.onSuccess(deviceSettingOutputBaseRequestBody);
                }

                @Override
                public void onFault(String errorMsg) {
                    // With a null listener, faults are dropped silently.
                    if (listener != null)
                        listener.onFault(errorMsg);
                }
            }));
        }

    }
}
