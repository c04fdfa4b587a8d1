/*
 * Fetches all homes from the server through HttpAPI and RetrofitFactory, and derives rooms,
 * devices, ids and zones from a HomesBean. getAllInfoByHomeId writes the returned home list and
 * the refreshed current home into SpAPI before passing the result on, while getAllInfo leaves all
 * handling to its observer. getHomeById searches the list SpAPI holds, so it sees new data only
 * after getAllInfoByHomeId has succeeded. The device helpers all build on getAllDevices, which
 * walks zones, then rooms, then devices in list order and skips null entries.
 */
package com.velnefen.insight.utils;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ZonesBean;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * 家庭数据：请求全部家庭信息，以及从家庭中取房间、设备
 */
public class HomeUtils {

    /**
     * 请求全部家庭信息。errCode 为 0 时先保存家庭列表，并用新数据更新当前家庭（homeId 为空时按当前家庭的 id 查找），再回调 listener
     */
    public static void getAllInfoByHomeId(String homeId, OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>> listener) {
        Observable<BaseRequestBody<HomeOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getAllInfoByHomeId(DataUtils.getToken(), homeId);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<HomeOutput> result) {
                // Only a reply with errCode 0 and data updates SpAPI; any other reply, including
                // null, still reaches listener unchanged.
                if (result != null && result.errCode == 0 && result.data != null) {
                    // The list must be saved before getHomeById below, which reads it back from
                    // SpAPI.
                    SpAPI.THIS.setHomeList(result.data.homes);
                    // A local copy is needed because the captured homeId cannot be reassigned
                    // inside the callback; an empty id falls back to the current home's id.
                    String id = homeId;
                    if (StringUtils.isEmpty(id)) {
                        HomesBean current = SpAPI.THIS.getCurrentHome();
                        id = current == null ? null : current.homeId;
                    }
                    HomesBean home = getHomeById(id);
                    // If the id is not in the new list, the current home stays as it was.
                    if (home != null) {
                        SpAPI.THIS.setCurrentHome(home);
                    }
                }
                listener.onSuccess(result);
            }

            @Override
            public void onFault(String msg) {
                // Faults pass straight through without touching SpAPI.
                listener.onFault(msg);
            }
        }));
    }

    /**
     * 请求全部家庭信息，结果由调用方处理
     */
    public static void getAllInfo(String homeId, DisposableObserver<BaseRequestBody<HomeOutput>> observer) {
        Observable<BaseRequestBody<HomeOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getAllInfoByHomeId(DataUtils.getToken(), homeId);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    /**
     * 在已保存的家庭列表中按 id 查找，没有时为 null
     */
    public static HomesBean getHomeById(String homeId) {
        List<HomesBean> homeList = SpAPI.THIS.getHomeList();
        // An empty id, a missing list or no match gives null; the first home with an equal id
        // wins.
        if (homeList != null && !StringUtils.isEmpty(homeId)) {
            for (HomesBean home : homeList) {
                if (home != null && homeId.equals(home.homeId)) {
                    return home;
                }
            }
        }
        return null;
    }

    /**
     * 家庭所有区域下的全部房间
     */
    public static List<RoomsBean> getRoomList(HomesBean home) {
        // Never returns null: a null home or null zones give an empty list, and rooms keep zone
        // order, e.g. zones [A:[r1], B:[r2, r3]] give [r1, r2, r3].
        List<RoomsBean> rooms = new ArrayList<>();
        if (home != null && home.zones != null) {
            for (ZonesBean zone : home.zones) {
                if (zone != null && zone.rooms != null) {
                    rooms.addAll(zone.rooms);
                }
            }
        }
        return rooms;
    }

    public static ArrayList<DevicesBean> getAllDevices(HomesBean home) {
        ArrayList<DevicesBean> devices = new ArrayList<>();
        // Duplicates are kept, and rooms without a device list are skipped.
        for (RoomsBean room : getRoomList(home)) {
            if (room != null && room.devices != null) {
                devices.addAll(room.devices);
            }
        }
        return devices;
    }

    public static ArrayList<String> getAllDeviceID(HomesBean home) {
        ArrayList<String> ids = new ArrayList<>();
        // Ids are not deduplicated; devices with an empty id are skipped.
        for (DevicesBean device : getAllDevices(home)) {
            if (device != null && !StringUtils.isEmpty(device.deviceId)) {
                ids.add(device.deviceId);
            }
        }
        return ids;
    }

    /**
     * 全部设备的 urn（去重）
     */
    public static ArrayList<String> getAllDeviceUrn(HomesBean home) {
        ArrayList<String> urns = new ArrayList<>();
        for (DevicesBean device : getAllDevices(home)) {
            // contains keeps the first occurrence in order, so urns [a, b, a] give [a, b].
            if (device != null && !StringUtils.isEmpty(device.urn) && !urns.contains(device.urn)) {
                urns.add(device.urn);
            }
        }
        return urns;
    }

    public static Map<String, DevicesBean> getAllDeviceMap(HomesBean home) {
        Map<String, DevicesBean> map = new HashMap<>();
        for (DevicesBean device : getAllDevices(home)) {
            // A later device with the same id replaces the earlier one in the map.
            if (device != null && !StringUtils.isEmpty(device.deviceId)) {
                map.put(device.deviceId, device);
            }
        }
        return map;
    }

    /**
     * 默认区域的 zoneId，没有默认区域时取第一个区域
     */
    public static String getDefaultZoneId(HomesBean home) {
        if (home == null || home.zones == null || home.zones.isEmpty()) {
            return null;
        }
        // The first zone flagged default wins; otherwise the first zone is used even though it is
        // unflagged, and a null first element gives null.
        for (ZonesBean zone : home.zones) {
            if (zone != null && zone.isDefault) {
                return zone.zoneId;
            }
        }
        return home.zones.get(0) == null ? null : home.zones.get(0).zoneId;
    }
}
