/*
 * Acts as the app's single access point for values kept in the SharedPreferences file named by
 * F_TRONIP, turning typed values and Gson-serialized beans into stored entries and back. Each
 * accessor resolves its key from a string resource at call time through the shared application
 * context, so the key text lives in resources rather than here. Object getters return null when
 * nothing is stored; merge setters read the stored JSON map, overlay new entries and write the
 * result back. Saving the current home can also restart the SocketManager connection, so the order
 * of writes matters there.
 */
package com.velnefen.insight.utils.sp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velnefen.base_frame.utils.SpUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.bean.WallpaperOutput;
import com.velnefen.insight.net.SocketManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.velnefen.base_frame.utils.AppContextUtil.getContext;

/**
 * Description : sp数据帮助类，相当于数据库中的dao层
 */
public enum SpAPI {

    /**
     * The enum's only constant holds the instance, giving one shared accessor without explicit
     * locking or lazy construction.
     */
    THIS;//单例对象
    private final static String TAG = "SpAPI";
    /**
     * Every read and write below passes this name to SpUtils, so all keys share one preferences
     * file.
     */
    String F_TRONIP = "f_insight";// sharedPreferences 文件标识

    /**
     * These fields hold resource ids, not key strings; each call turns them into text with
     * getContext().getString, so changing a resource value moves data to a new key and leaves old
     * entries unread.
     */
    int ID_skin_peeler_key = R.string.skin_peeler_key;
    int ID_user_info_key = R.string.user_info_key;
    int ID_user_token = R.string.user_token;
    int ID_current_home = R.string.current_home;
    int ID_current_insight_index = R.string.current_insight_index;
    int ID_all_homes = R.string.all_home;
    int ID_device_spec_map = R.string.device_spec_map;
    int ID_wait_loading = R.string.wait_loading;
    int ID_wallpaper_map = R.string.wallpaper_map;
    int ID_HOME_ALL_ENVIRONMENTS = R.string.home_allenvironments;
    int ID_ENVIRONMENT_TYPE = R.string.environment_type;
    int ID_UM_DEVICETOKEN = R.string.um_devicetoken;
    int ID_SENSOR_ALARM_MAP = R.string.id_sensor_alarm_map;

    /**
     * 删除数据
     *
     * @param key key
     */
    public void removeAll(String key) {
        // The given key goes straight to SpUtils.removeAll together with the context, without
        // F_TRONIP.
        SpUtils.removeAll(key, getContext());
    }

    /***
     * 获取换肤数据
     */
    public int getSkinState() {
        // The stored value is cast to int with a default of 0, so the entry is expected to have
        // been written by setSkinState as an int.
        return (int) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_skin_peeler_key), 0);
    }

    /***
     * 设置换肤数据
     */
    public void setSkinState(int state) {
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_skin_peeler_key), state);
    }

    /**
     * 获取用户信息
     */
    public UserOutput getUserInfo() {
        String userInfoStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_user_info_key), "");
        // An absent or empty entry yields null, so callers must treat null as "no logged-in user".
        if (StringUtils.isEmpty(userInfoStr)) {
            return null;
        }
        return new Gson().fromJson(userInfoStr, UserOutput.class);
    }

    /**
     * 更新已登录用户信息
     */
    public void setUserInfo(UserOutput info) {
        // Passing null deletes only the user info entry; the separate token entry written by
        // setToken stays in place.
        if (info == null) {
            SpUtils.remove(F_TRONIP, getContext(), getContext().getString(ID_user_info_key));
            return;
        }
        String userInfoStr = new Gson().toJson(info);
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_user_info_key), userInfoStr);
        // The token is mirrored into its own key only when non-empty, so saving a user with an
        // empty token keeps whatever token was stored before.
        if (!StringUtils.isEmpty(info.token)) {
            setToken(info.token);
        }
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Returns an empty string when no token has been saved.
        return (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_user_token), "");
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_user_token), token);
    }

    /**
     * 更新当前所在的 home
     */
    public void setCurrentHome(HomesBean homesBean) {
        // An empty bean string later selects removal instead of writing, so null clears the stored
        // home.
        String bean = "";
        if (homesBean != null) {
            bean = new Gson().toJson(homesBean);
        }
        // The previous home must be read before the new value is written, otherwise the comparison
        // below would see the new home.
        HomesBean oldHomeBean = getCurrentHome();
        boolean needReConnect = true;
        // A reconnect is skipped only when both homes share the same homeId or both are null; for
        // example, old "A" to new "A" keeps the connection, while null to "A" or "A" to "B"
        // reconnects.
        if ((oldHomeBean != null && homesBean != null && oldHomeBean.homeId.equals(homesBean.homeId)) ||
                (oldHomeBean == null && homesBean == null)) {
            needReConnect = false;
        }
        Log.i(TAG, "needReConnect: " + needReConnect);
        if (StringUtils.isEmpty(bean)) {
            SpUtils.remove(F_TRONIP, getContext(), getContext().getString(ID_current_home));
        } else {
            SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_current_home), bean);
        }
        // The new home has already been stored by the time reInitAndConnect is called.
        if (needReConnect) {
            SocketManager.getInstance().reInitAndConnect();
        }

    }

    /**
     * 获取当前所在的 home
     */
    public HomesBean getCurrentHome() {
        String bean = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_current_home), "");
        if (StringUtils.isEmpty(bean)) {
            return null;
        }
        // Returns null when no home is stored, otherwise a fresh object parsed from the saved
        // JSON.
        HomesBean info = new Gson().fromJson(bean, HomesBean.class);
        return info;
    }

    /**
     * 设置最后一次所在的insight
     */
    public void setCurInsightIndex(int index) {
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_current_insight_index), index);
    }

    /**
     * 获取最后一次所在的insight
     */
    public int getCurInsightIndex() {
        return (int) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_current_insight_index), 0);
    }

    /**
     * 更新所有家庭数据
     */
    public void setHomeList(List<HomesBean> homeList) {
        // An empty or null list removes the entry, so getHomeList then returns null rather than an
        // empty list.
        if (homeList == null || homeList.size() == 0) {
            SpUtils.remove(F_TRONIP, getContext(), getContext().getString(ID_all_homes));
            return;
        }
        String jsonStr = new Gson().toJson(homeList);
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_all_homes), jsonStr);
    }

    /**
     * 获取直接关联的所有 home 数据
     */
    public List<HomesBean> getHomeList() {
        String jsonStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_all_homes), "");
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                // The TypeToken keeps the generic element type so Gson builds HomesBean objects
                // rather than untyped maps.
                Type type = new TypeToken<List<HomesBean>>() {
                }.getType();
                List<HomesBean> list = new Gson().fromJson(jsonStr, type);
                return list;
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取insight原型规格数据
     */
    public Map<String, DeviceInfoOutput> getDeviceSpecMap() {
        // Returns null when nothing is stored; otherwise the whole map keyed as it was saved.
        String infoStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_device_spec_map), "");
        Map<String, DeviceInfoOutput> map = null;
        if (!StringUtils.isEmpty(infoStr)) {
            Type type = new TypeToken<Map<String, DeviceInfoOutput>>() {
            }.getType();
            map = new Gson().fromJson(infoStr, type);
        }
        return map;
    }

    /**
     * 更新 insight 原型规格
     */
    public void setDeviceSpecMap(Map<String, DeviceInfoOutput> infoMap) {

        // An empty or null map returns early, so this method can add or replace entries but never
        // clears them.
        if (infoMap == null || infoMap.size() <= 0) {
            return;
        }
        String infoStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_device_spec_map), "");
        String json = "";
        if (!StringUtils.isEmpty(infoStr)) {

            Map<String, DeviceInfoOutput> temp = new HashMap<>();
            // Existing data is parsed against the raw HashMap class, so stored entries are held as
            // generic Gson values and reserialized alongside the new typed entries.
            Map<String, DeviceInfoOutput> reqMap = new Gson().fromJson(infoStr, temp.getClass());
            if (reqMap != null) {
                // putAll lets new entries replace stored ones with the same key; stored {a,b} plus
                // new {b,c} saves {a, new b, c}.
                reqMap.putAll(infoMap);
            } else {
                // Falls back to a copy of the input when the stored text parses to null.
                reqMap = new HashMap<>(infoMap);
            }
            json = new Gson().toJson(reqMap);
        } else {
            json = new Gson().toJson(infoMap);
        }

        if (!StringUtils.isEmpty(json)) {
            SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_device_spec_map), json);
        }

    }

    /*等待中状态*/
    public void setWaitLoading(boolean waitLoading) {
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_wait_loading), waitLoading);
    }

    public boolean isWaitLoading() {
        // Defaults to false when the flag has never been set.
        return (boolean) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_wait_loading), false);
    }
    // 按 key 缓存背景和logo, 与已有数据合并
    public void setWallpaperMap(Map<String, WallpaperOutput> wallpaperMap) {
        // Like setDeviceSpecMap, an empty or null map is ignored, so stored wallpapers are only
        // added to or overwritten per key.
        if (wallpaperMap == null || wallpaperMap.size() <= 0) {
            return;
        }
        String infoStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_wallpaper_map), "");
        String json = "";
        if (!StringUtils.isEmpty(infoStr)) {

            Map<String, WallpaperOutput> temp = new HashMap<>();
            // Stored entries are parsed as generic Gson values against the raw HashMap class and
            // written back unchanged next to the new WallpaperOutput entries.
            Map<String, WallpaperOutput> reqMap = new Gson().fromJson(infoStr, temp.getClass());
            if (reqMap != null) {
                reqMap.putAll(wallpaperMap);
            } else {
                reqMap = new HashMap<>(wallpaperMap);
            }
            json = new Gson().toJson(reqMap);
        } else {
            json = new Gson().toJson(wallpaperMap);
        }

        if (!StringUtils.isEmpty(json)) {
            SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_wallpaper_map), json);
        }

    }
    /**
     * Parses the whole stored map on each call and returns only the entry for deviceId, or null
     * when the map or key is absent.
     */
    public WallpaperOutput getWallpaperMap(String deviceId) {
        String infoStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_wallpaper_map), "");
        Map<String, WallpaperOutput> map = null;
        if (!StringUtils.isEmpty(infoStr)) {
            // The typed TypeToken is needed here, unlike in the setter, because callers receive
            // WallpaperOutput objects.
            Type type = new TypeToken<Map<String, WallpaperOutput>>() {
            }.getType();
            map = new Gson().fromJson(infoStr, type);
        }
        if (map != null) {
            return map.get(deviceId);
        }
        return null;
    }


    /**
     * 存储所有环境数据
     */
    public void setAllEnvironments(AllEnvironmentOutput output) {
        // Null clears the cached environments; a non-null object is stored as its full JSON.
        if (output == null) {
            SpUtils.remove(F_TRONIP, getContext(), getContext().getString(ID_HOME_ALL_ENVIRONMENTS));
            return;
        }
        String dataStr = new Gson().toJson(output);
        if (StringUtils.isEmpty(dataStr)) {
            SpUtils.remove(F_TRONIP, getContext(), getContext().getString(ID_HOME_ALL_ENVIRONMENTS));
        } else {
            SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_HOME_ALL_ENVIRONMENTS), dataStr);
        }
    }



    /**
     * 更新所有数据, 选择性赋值
     */
    public void updateAllEnvironment(String homeId, String roomId, List<AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean> environmentsBeans) {

        // An empty roomId returns without touching storage.
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        try {
            String dataStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_HOME_ALL_ENVIRONMENTS), "");
            // Nothing happens when no environment data has been stored yet, so this only edits
            // data saved earlier by setAllEnvironments.
            if (!StringUtils.isEmpty(dataStr)) {

                AllEnvironmentOutput reqOutput = new Gson().fromJson(dataStr, AllEnvironmentOutput.class);
                if (reqOutput != null && reqOutput.data != null && reqOutput.data.size() != 0) {
                    List<AllEnvironmentOutput.DataBean> dataBeans = reqOutput.data;
                    for (int i = 0; i < dataBeans.size(); i++) {
                        AllEnvironmentOutput.DataBean dataBean = dataBeans.get(i);
                        // Only homes whose non-empty homeId equals homeId are searched.
                        if (dataBean != null && !StringUtils.isEmpty(dataBean.homeId) && dataBean.homeId.equals(homeId)) {

                            List<AllEnvironmentOutput.DataBean.RoomsBean> roomsBeans = dataBean.rooms;
                            if (roomsBeans != null && roomsBeans.size() > 0) {
                                for (int j = 0; j < roomsBeans.size(); j++) {
                                    AllEnvironmentOutput.DataBean.RoomsBean bean = roomsBeans.get(j);
                                    // Each matching room gets a new list filled with the given
                                    // environments, replacing the old ones rather than merging by
                                    // type.
                                    if (bean != null && bean.roomId.equals(roomId)) {
                                        bean.environments = new ArrayList<>();
                                        bean.environments.addAll(environmentsBeans);
                                    }
                                }
                            }
                        }
                    }

                    // 存储最新数据
                    setAllEnvironments(reqOutput);

                }
            }

        } catch (JsonSyntaxException e) {
            // Malformed stored JSON is logged and the stored entry is left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 从存储的数据中取指定类型的环境信息
     *
     * @param homeId homeId
     * @param roomId roomId
     * @param type   type
     * @return 环境数据
     */
    public AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean getRoomEnvironment(String homeId, String roomId, String type) {
        try {
            String dataStr = (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_HOME_ALL_ENVIRONMENTS), "");
            // Returns null when no environment data has been saved.
            if (StringUtils.isEmpty(dataStr)) {
                return null;
            }
            AllEnvironmentOutput reqOutput = new Gson().fromJson(dataStr, AllEnvironmentOutput.class);
            if (reqOutput != null && reqOutput.data != null && reqOutput.data.size() != 0) {
                List<AllEnvironmentOutput.DataBean> dataBeans = reqOutput.data;
                for (int i = 0; i < dataBeans.size(); i++) {
                    AllEnvironmentOutput.DataBean dataBean = dataBeans.get(i);
                    // Homes that are null, lack a homeId or belong to another home are skipped.
                    if (dataBean == null || StringUtils.isEmpty(dataBean.homeId) || !dataBean.homeId.equals(homeId)) {
                        continue;
                    }

                    List<AllEnvironmentOutput.DataBean.RoomsBean> roomsBeans = dataBean.rooms;
                    if (roomsBeans == null || roomsBeans.size() <= 0) {
                        continue;
                    }
                    for (int j = 0; j < roomsBeans.size(); j++) {
                        AllEnvironmentOutput.DataBean.RoomsBean bean = roomsBeans.get(j);
                        // The search stops at the first room with this roomId that has no
                        // environments, returning null without checking later rooms or homes.
                        if (bean != null && bean.roomId.equals(roomId)) {
                            List<AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean> environmentsBeans = bean.environments;
                            if (environmentsBeans == null || environmentsBeans.size() == 0) {
                                return null;
                            }
                            for (AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean environmentsBean : environmentsBeans) {
                                // Returns the first environment whose type equals the requested
                                // type; if none matches, the scan goes on with the remaining
                                // rooms.
                                if (environmentsBean != null && environmentsBean.type.equals(type)) {
                                    return environmentsBean;
                                }
                            }

                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取保存的环境类型
     *
     * @return 类型
     */
    public int getEnvironmentType() {
        // Defaults to 0 when no type has been saved.
        return (int) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_ENVIRONMENT_TYPE), 0);
    }

    /**
     * 更新当前环境类型
     *
     * @param type 类型
     */
    public void setEnvironmentType(int type) {
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_ENVIRONMENT_TYPE), type);
    }

    public String getUMDeviceToken() {
        // Returns an empty string when no token has been saved.
        return (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_UM_DEVICETOKEN), "");
    }

    public void setUMDeviceToken(String token) {
        SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_UM_DEVICETOKEN), token);
    }
    //  sensorId alarmTime
    public long getSensorAlarmTime(String sensorId) {
        // -1 is returned for an unknown sensor, an empty store or malformed JSON, so callers use
        // -1 as "no recorded alarm time".
        try {
            String dataStr =  (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_SENSOR_ALARM_MAP), "");
            Map<String,Long> alarmTimeMap = null;
            if (!StringUtils.isEmpty(dataStr)) {
                // The typed TypeToken lets Gson build Long values for the lookup.
                Type type = new TypeToken<Map<String,Long>>() {
                }.getType();
                alarmTimeMap = new Gson().fromJson(dataStr, type);
            }
            Long alarmTime = null;
            if (alarmTimeMap != null) {
                alarmTime = alarmTimeMap.get(sensorId);
            }
            if (alarmTime == null) {
                alarmTime = -1L;
            }
            return alarmTime;
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setSensorAlarmTime(String sensorId, long alarmTime) {
        // An empty sensorId is ignored, so no entry is ever stored under an empty key.
        if (StringUtils.isEmpty(sensorId)) {
            return;
        }
        String dataStr =  (String) SpUtils.getParam(F_TRONIP, getContext(), getContext().getString(ID_SENSOR_ALARM_MAP), "");
        String json = "";
        if (!StringUtils.isEmpty(dataStr)) {
            Map<String,Long> alarmTimeMap = new HashMap<>();
            // Stored data is parsed against the raw HashMap class; if it parses to null, the empty
            // map created above is used instead.
            Map<String,Long> temp = new Gson().fromJson(dataStr, alarmTimeMap.getClass());
            if (temp != null) {
                alarmTimeMap = temp;
            }
            // An alarm time of -1 removes an existing sensor entry; for a sensor not yet stored it
            // falls to put and saves -1, which getSensorAlarmTime reads back the same as absent.
            if (alarmTime == -1 && alarmTimeMap.containsKey(sensorId)) {
                alarmTimeMap.remove(sensorId);
            } else {
                // Setting sensor "s2" to 2000 over stored {"s1":1000} saves both entries.
                alarmTimeMap.put(sensorId,alarmTime);
            }
            json = new Gson().toJson(alarmTimeMap);
        } else {
            Map<String,Long> alarmTimeMap = new HashMap<>();
            // dataStr is empty on this branch, and Gson returns null for empty input, so
            // alarmTimeMap stays the new empty map.
            Map<String,Long> temp = new Gson().fromJson(dataStr, alarmTimeMap.getClass());
            if (temp != null) {
                alarmTimeMap = temp;
            }
            // With no stored data, -1 adds nothing, and the map, empty or holding one entry, is
            // still written below.
            if (alarmTime != -1) {
                alarmTimeMap.put(sensorId,alarmTime);
            }
            json = new Gson().toJson(alarmTimeMap);
        }
        Log.i(TAG, "setSensorAlarmTime: "+json);
        // Gson output for a map is never empty, so the write is not skipped in practice.
        if (!StringUtils.isEmpty(json)) {
            SpUtils.setParam(F_TRONIP, getContext(), getContext().getString(ID_SENSOR_ALARM_MAP), json);
        }
    }

}
