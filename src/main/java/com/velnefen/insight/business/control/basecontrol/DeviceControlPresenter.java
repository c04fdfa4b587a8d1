/*
 * Drives a device detail screen: it reads the launching intent to learn which device, room and
 * home to show, takes the device's category, and puts a matching control fragment into
 * R.id.container. getData then gathers three kinds of device data (the spec, the shadow state and
 * the summary), first from the static DeviceUtils caches and then from network calls. Each result
 * is passed on to the fragment that was created, through setData or updateSummary. Key events,
 * exit requests and socket "device-removed" events go to that fragment or to the view. addsome
 * must run before getData, because getData and every callback read mDevice, homeId, name,
 * mDetailType and the fragment fields that addsome sets.
 */
package com.velnefen.insight.business.control.basecontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceInfoInput;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.IotSpecInput;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.business.control.light.LightControlFragment;
import com.velnefen.insight.business.control.other.OtherDeviceFragment;
import com.velnefen.insight.business.control.sensor.SensorFragment;
import com.velnefen.insight.business.control.smart_switch.SwitchControlFragment;
import com.velnefen.insight.business.control.windowcovering.WindowCoveringFragment;
import com.velnefen.insight.customview.dialog.ErrorDialog;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Only the shown methods read and write the fragment fields and the cached device data, and the
 * network callbacks update them later.
 */
public class DeviceControlPresenter extends DeviceControlContract.Presenter {
    private static final String TAG = "DeviceControlPresenter";
    /**
     * One fragment field per category. A single initFragment call sets only one of them, and a
     * null field means that category's fragment was never built, which the routing methods check
     * before calling into it.
     */
    private LightControlFragment lightControlFragment;
    private SwitchControlFragment switchControlFragment;
    private WindowCoveringFragment windowCoveringFragment;
    private SensorFragment sensorFragment;
    private OtherDeviceFragment otherFragment;
    /**
     * The category key used by every switch here. initUrn sets it to urn segment 3, and addsome
     * then replaces it with mDevice.category when that is not empty.
     */
    private String name;
    /**
     * initUrn fills these from urn segments 0, 1, 2, 4, 5 and 7, and a segment missing from a
     * short urn leaves its field unchanged.
     */
    private String ns , type , value , urn , vendor , version;

    private boolean mIsonline ;
    private String mBridge, mSerialNumber, mDeviceModel, mFirmwareRevision;
    /**
     * Device data sent to the fragments: shadow state, spec and summary. Each starts from the
     * DeviceUtils caches in initDeviceData and may be replaced by a network result.
     */
    private ShadowDevicesOutput.DevicesBean shadowDevices;
    private DeviceInfoOutput mDeviceInfo;
    private DeviceSummaryOutput summaryOutput;
    private FragmentManager mFragmentManager;
    private DevicesBean mDevice;
    private RoomsBean mRoom;
    /**
     * Taken from the "detailType" extra. 1 picks a fragment by category, 2 always uses
     * OtherDeviceFragment, and any other value (0 when the extra is absent) builds no fragment, so
     * updateProposalValue and manageSummary do nothing.
     */
    private int mDetailType = 0;
    private String homeId;
    /**
     * Holds only the most recent dialog from showOffLineDialog, so onDestroy can dismiss it.
     */
    private ErrorDialog mOffLineDialog;

    @Override
    void getData() {
        // Cached values are loaded first so the fragment can be filled before any network reply
        // arrives.
        initDeviceData();
        // With both the spec and the shadow cached they are pushed at once. Otherwise the spec is
        // requested, and its success handler requests the shadow and then pushes both.
        if (shadowDevices != null && mDeviceInfo != null) {
            updateProposalValue();
        } else {
            getDeviceSpec();
        }

        //check whether it have internet connection or not
        if (SystemUtils.hasNet(mView.getIContext())) {
            getDeviceShadowInfo();
            getDeviceSummary();
        } else {
            String resString = StringUtils.getResString(R.string.net_error);
            mView.ToastAsCenter(resString);
        }
    }


    @Override
    void addsome(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
        Intent iIntent = mView.getIIntent();
        if (iIntent != null) {
            Bundle extras = iIntent.getExtras();
            homeId = extras.getString("homeId");
            mDevice = extras.getParcelable("currentDevice");//获取Device
            mRoom = extras.getParcelable("currentRoom");//获取Room
            mIsonline = extras.getBoolean("isOnline", false);
            mDetailType = extras.getInt("detailType", 0);//获取 detailType
        }
        // initUrn runs before the category check, so name falls back to the urn's fourth segment.
        // For example, urn "a:b:c:switch" with an empty category gives name "switch".
        initUrn();
        if (!StringUtils.isEmpty(mDevice.category)) {
            name=mDevice.category;
        }

        // The fragment is built here, before getData, because the update methods only reach
        // fragments that already exist.
        if (mDetailType == 1) {
            initFragment();
        } else if (mDetailType == 2) {
            initOtherFragment();
        }
    }

    /**
     * Entries are looked up by deviceId in the two static DeviceUtils maps and the spec by urn. A
     * deviceId missing from a map sets that field to null, because HashMap.get returns null.
     */
    private void initDeviceData() {
        HashMap<String, DeviceSummaryOutput> summaryMap = DeviceUtils.deviceSummaryHashMap;
        if (summaryMap != null) {
            summaryOutput = summaryMap.get(mDevice.deviceId);
        }
        HashMap<String, ShadowDevicesOutput.DevicesBean> shadowMap = DeviceUtils.deviceShadowHashMap;
        if (shadowMap != null) {
            shadowDevices = shadowMap.get(mDevice.deviceId);
        }
        if (mDevice != null) {
            mDeviceInfo = DeviceUtils.getSingleDeviceSpec(mView.getIContext(), mDevice.urn);
        }
    }


    @Override
    void exit() {
        // For light, switch and window-covering the fragment's finish handles closing when that
        // fragment exists. Sensor and other categories close the view directly.
        switch (name) {
            case "light":
            case "lightbulb":
                if (lightControlFragment != null) lightControlFragment.finish(); else mView.exit();
                break;
            case "switch":
                if (switchControlFragment != null) switchControlFragment.finish(); else mView.exit();
                break;
            case "window-covering":
                if (windowCoveringFragment != null) windowCoveringFragment.finish(); else mView.exit();
                break;
            default:
                mView.exit();
                break;

        }
    }

    @Override
    boolean dispatchKeyEvent(KeyEvent event) {
        // Only the light and window-covering fragments get key events, with light checked first.
        // Returning false tells the caller the event was not handled here.
        if (lightControlFragment != null) {
            return lightControlFragment.dispatchKeyEvent(event);
        } else if (windowCoveringFragment != null) {
            return windowCoveringFragment.dispatchKeyEvent(event);
        }
        return false;
    }


    @Override
    String getDeviceType() {
        return name;
    }

    @Override
    void onReceiveEvent(EventMessage event) {
        if (event == null) return;
        int code = event.getCode();
        switch (code) {
            // Events 1014 and 1017 carry a socket message. Only a "device-removed" message naming this
            // screen's device raises the dialog. Missing fields and other subtypes are ignored.
            case 1014:
            case 1017:
                SocketMessage model = (SocketMessage) event.getData();
                if (model == null) return;
                if (model.content == null) return;
                if (StringUtils.isEmpty(model.content.subType)) return;
                if (model.content.subType.equalsIgnoreCase("device-removed")) {
                    String did = model.content.payload.did;
                    if (StringUtils.isEmpty(did)) return;
                    if(did.equalsIgnoreCase(mDevice.deviceId)){
                        // The "remove" type makes the dialog's button also call exit, which closes
                        // the screen.
                        showOffLineDialog(StringUtils.getResString(R.string.device_removed),"remove");
                    }
                }
                break;
        }
    }

    /**
     * Sends an IotSpecInput with homeId and a one-element types list holding the device urn as a
     * JSON body. On success the first spec returned becomes mDeviceInfo and the shadow is fetched
     * again, so the fragment gets the new spec together with fresh state.
     */
    private void getDeviceSpec(){
        if(mDevice != null){
            IotSpecInput specInput = new IotSpecInput();
            specInput.homeId = homeId;
            List<String> list = new ArrayList<>();
            list.add(mDevice.urn);
            specInput.types = list;

            Gson gson = new Gson();
            String s = gson.toJson(specInput);
            LogUtils.i(TAG,"getIotDevice-request: " + s);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            mModel.getIotSpec(requestBody, new OnSuccessAndFaultSub<BaseRequestBody<DeviceSpecOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<DeviceSpecOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<DeviceSpecOutput> body) {
                    Log.i(TAG, "getIotSpec -- onSuccess: " + body.toString());
                    // A reply without data or specs ends here and leaves any cached mDeviceInfo in
                    // place.
                    if(body == null || body.data == null || body.data.specs == null) return;
                    List<DeviceInfoOutput> specs = body.data.specs;
                    Map<String, DeviceInfoOutput> map = new HashMap<>();
                    if (specs != null && specs.size() > 0) {
                        // Only the first spec is used, because the request asks for this device's
                        // urn alone.
                        mDeviceInfo = specs.get(0);
                        getDeviceShadowInfo();
                        map.put(mDevice.urn,mDeviceInfo);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    LogUtils.i(TAG, "onError: " + errorMsg);
                }
            }));
        }

    }
    @Override
    public void getDeviceShadowInfo() {
        DeviceInfoInput deviceInfoInput = new DeviceInfoInput();
        deviceInfoInput.homeId = homeId;
        List<String> list = new ArrayList<>();
        list.add(mDevice.deviceId);
        deviceInfoInput.devices = list;
        Gson gson = new Gson();
        String s = gson.toJson(deviceInfoInput);
        LogUtils.i(TAG,"headUpload-request: " + s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        mModel.getIotShadow(requestBody, new OnSuccessAndFaultSub<BaseRequestBody<ShadowDevicesOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<ShadowDevicesOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<ShadowDevicesOutput> body) {
                Log.i(TAG, "shadowOutput: " + body.toString());
                Map<String,ShadowDevicesOutput.DevicesBean> map = new HashMap<>();
                if(body != null && body.data != null ){
                    List<ShadowDevicesOutput.DevicesBean> devices = body.data.devices;
                    if (devices != null && devices.size() > 0) {
                        shadowDevices = devices.get(0);
                        map.put(mDevice.deviceId, shadowDevices);
                    }
                }
                // Runs even when the reply held no device, so the fragment is refreshed with the
                // current spec and any earlier shadow.
                updateProposalValue();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the error is only logged, and the fragment keeps whatever data it was
                // given before.
                Log.i(TAG, "onFault: " + errorMsg);
            }
        }));
    }

    /**
     * Each factory receives the context, device, room and homeId, and the result replaces whatever
     * is in R.id.container. Allowing state loss keeps the commit from throwing once the activity's
     * state has been saved.
     */
    private void initFragment() {
        switch (name) {
            case "light":
            case "lightbulb":
                lightControlFragment = LightControlFragment.getLightControlFragment(mView.getIContext(), mDevice, mRoom, homeId);
                mFragmentManager.beginTransaction().replace(R.id.container, lightControlFragment)
                        .commitAllowingStateLoss();
                break;
            case "switch":
                switchControlFragment = SwitchControlFragment.getSwitchControlFragment(mView.getIContext(), mDevice, mRoom, homeId);
                mFragmentManager.beginTransaction().replace(R.id.container, switchControlFragment)
                        .commitAllowingStateLoss();
                break;
            case "window-covering":
                windowCoveringFragment = WindowCoveringFragment.getWindowCoveringFragment(mView.getIContext(), mDevice, mRoom, homeId);
                mFragmentManager.beginTransaction().replace(R.id.container, windowCoveringFragment)
                        .commitAllowingStateLoss();
                break;
            case "motion-sensor":
            case "smoke-sensor":
            case "gas-sensor":
            case "water-sensor":
            case "door-window-sensor":
                sensorFragment = SensorFragment.getSensorFragment(mView.getIContext(), mDevice, mRoom, homeId);
                mFragmentManager.beginTransaction().replace(R.id.container, sensorFragment)
                        .commitAllowingStateLoss();
                break;
            default:
                otherFragment = OtherDeviceFragment.getOtherFragment(mView.getIContext(), mDevice, mRoom, homeId);
                // commitNowAllowingStateLoss runs this transaction at once, while the category
                // branches above use commitAllowingStateLoss, which only queues it.
                mFragmentManager.beginTransaction().replace(R.id.container, otherFragment).commitNowAllowingStateLoss();
                break;

        }
    }

    /**
     * detailType 2 ignores the category and always shows OtherDeviceFragment.
     */
    private void initOtherFragment(){
        otherFragment = OtherDeviceFragment.getOtherFragment(mView.getIContext(), mDevice, mRoom, homeId);
        mFragmentManager.beginTransaction().replace(R.id.container, otherFragment).commitNowAllowingStateLoss();
    }

    /**
     * Passes the current spec and shadow to the fragment matching name. Either value may be null
     * when it was neither cached nor fetched yet.
     */
    private void updateProposalValue(){

        if(mDetailType == 1){
            switch (name) {
                case "light":
                case "lightbulb":
                    if(lightControlFragment != null){
                        lightControlFragment.setData(mDeviceInfo,shadowDevices);
                    }

                    break;
                case "switch":
                    if(switchControlFragment != null){
                        switchControlFragment.setData(mDeviceInfo,shadowDevices);
                    }

                    break;
                case "window-covering":
                    if(windowCoveringFragment != null){
                        windowCoveringFragment.setData(mDeviceInfo,shadowDevices);
                    }

                    break;
                case "motion-sensor":
                case "smoke-sensor":
                case "gas-sensor":
                case "water-sensor":
                case "door-window-sensor":
                    if(sensorFragment != null){
                        sensorFragment.setData(mDeviceInfo,shadowDevices);
                    }

                    break;
                // Unlike the other branches this one has no null check. It relies on
                // initFragment's default case having created otherFragment for the same name.
                default:
                    otherFragment.setData(mDeviceInfo,shadowDevices);
                    break;

            }
        }else if(mDetailType == 2){
            // This call relies on initOtherFragment having created otherFragment when detailType
            // is 2.
            otherFragment.setData(mDeviceInfo,shadowDevices);
        }

    }

    // Splits the device urn into its colon-separated parts
    private void initUrn(){
        String urn = mDevice.urn;
        if(StringUtils.isEmpty(urn)) return;
        String[] urnArray = urn.split(":");
        if(urnArray == null) return;
        // Each index maps to one field, so segments past index 7 are ignored. For example,
        // "a:b:c:light" sets only urn, ns, type and name.
        for (int x = 0; x < urnArray.length; x++) {
            switch (x){
                case 0:
                    this.urn = urnArray[0];
                    break;
                case 1:
                    this.ns = urnArray[1];
                    break;
                case 2:
                    this.type = urnArray[2];
                    break;
                case 3:
                    this.name = urnArray[3];
                    break;
                case 4:
                    this.value = urnArray[4];
                    break;
                case 5:
                    this.vendor = urnArray[5];
                    break;
                case 6:
                    this.mDeviceModel = urnArray[6];
                    break;
                case 7:
                    this.version = urnArray[7];
                    break;
            }
        }
    }


    @Override
    public void getDeviceSummary() {
        HashMap<String, DeviceSummaryOutput> map = DeviceUtils.deviceSummaryHashMap;
        if(map != null && map.size() > 0){
            if(map.containsKey(mDevice.deviceId)){
                summaryOutput = map.get(mDevice.deviceId);
            }
        }
        // summaryOutput may already hold the value initDeviceData read from the same map.
        if(summaryOutput == null){
            mModel.deviceSummary(homeId, mDevice.deviceId,
                                 new OnSuccessAndFaultSub<BaseRequestBody<DeviceSummaryOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<DeviceSummaryOutput>>() {
                                     @Override
                                     public void onSuccess(BaseRequestBody<DeviceSummaryOutput> body) {
                                         Log.i(TAG, "deviceSummary -- onSuccess: " + body.toString());
                                         if(body != null && body.data != null){
                                             summaryOutput = body.data;
                                             manageSummary();
                                         }
                                     }

                                     @Override
                                     public void onFault(String errorMsg) {
                                         LogUtils.i(TAG, "onError: " + errorMsg);
                                     }
                                 }));
        }else{
            manageSummary();
        }
    }

    /**
     * Sends only the nested summary object to the fragment matched by name and detailType, and
     * skips any fragment that was not created.
     */
    private void manageSummary() {
        if (summaryOutput != null) {
            DeviceSummaryOutput.SummaryBean summary = summaryOutput.summary;
            if(mDetailType == 1){
                switch (name) {
                    case "light":
                    case "lightbulb":
                        if(lightControlFragment != null){
                            lightControlFragment.updateSummary(summary);
                        }
                        break;
                    case "switch":
                        if(switchControlFragment != null){
                            switchControlFragment.updateSummary(summary);
                        }
                        break;
                    case "window-covering":
                        if(windowCoveringFragment != null){
                            windowCoveringFragment.updateSummary(summary);
                        }
                        break;
                    case "motion-sensor":
                    case "smoke-sensor":
                    case "gas-sensor":
                    case "water-sensor":
                    case "door-window-sensor":
                        if(sensorFragment != null){
                            sensorFragment.updateSummary(summary);
                        }
                        break;
                    default:
                        if(otherFragment != null){
                            otherFragment.updateSummary(summary);
                        }
                        break;

                }

            }else if(mDetailType == 2){
                if(otherFragment != null){
                    otherFragment.updateSummary(summary);
                }
            }
        }
    }
    public void popClickSwitchKeyManage() {

    }

    @Override
    public void showOffLineDialog(String tipsMsg,String type) {

        @SuppressLint("ResourceType") Drawable drawable = mView.getIContext().getResources().getDrawable(R.mipmap.bg_dialog_offline);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap myLogo = bitmapDrawable.getBitmap();
        mOffLineDialog = new ErrorDialog(mView.getIContext(), myLogo);
        mOffLineDialog.setContent(tipsMsg);
        // The button label is this literal text, not a string resource.
        mOffLineDialog.setBtListener("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffLineDialog.dismiss();
                if (type.equalsIgnoreCase("remove")) {
                    exit();
                }
            }
        });

        mOffLineDialog.show();
    }

    @Override
    protected void onStart() {

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and its reference cleared so it is not shown again after the
        // screen is destroyed.
        super.onDestroy();
        if(mOffLineDialog != null){
            mOffLineDialog.dismiss();
            mOffLineDialog = null;
        }
    }

}
