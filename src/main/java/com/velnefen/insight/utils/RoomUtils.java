/*
 * Maps a room's display name to its background and preview image resources, and looks up rooms and
 * devices in the current home read from SpAPI. The lookups walk the home's zones, then each zone's
 * rooms, skipping null entries at every level. The device helpers split a room's devices into
 * InSight devices (any of the isInSight5, 10, 10c or 13 flags set) and the other devices. No state
 * is kept between calls, so each call reflects whatever home SpAPI returns at that moment.
 */
package com.velnefen.insight.utils;

import android.util.Log;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ZonesBean;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomUtils {
    private static final String TAG = "RoomUtils";

    //根据房间名 获取房间背景图片
    public static int getRoomItemBg(String roomName) {
        // Starting value and fallback: a null or empty name, or any name not listed below, keeps
        // bg_master_bedroom. There is no default branch, so a name such as "阳台" (which
        // getRoomByIcon does map) still gets this background.
        int mipmap = R.mipmap.bg_master_bedroom;
        if (!StringUtils.isEmpty(roomName)) {
            // The match is on the exact string, so a name with extra spaces or different wording
            // falls back to the starting value. Some names share an image: "客卧" and "次卧" both use
            // bg_second_bedroom, and "工作室" reuses bg_study here although getRoomByIcon gives it
            // its own studio icon.
            switch (roomName) {
                case "书房":
                    mipmap = R.mipmap.bg_study; break;
                case "客卧":
                case "次卧":
                    mipmap = R.mipmap.bg_second_bedroom; break;
                case "主卫":
                case "卫生间":
                    mipmap = R.mipmap.bg_toilet; break;
                case "厨房":
                    mipmap = R.mipmap.bg_kitchen; break;
                case "爸妈房":
                case "父母房":
                    mipmap = R.mipmap.bg_parents_room; break;
                case "爸爸的房间":
                    mipmap = R.mipmap.bg_father_room; break;
                case "妈妈的房间":
                    mipmap = R.mipmap.bg_master_bedroom; break;
                case "女儿的房间":
                    mipmap = R.mipmap.bg_daughter_room; break;
                case "儿子的房间":
                    mipmap = R.mipmap.bg_son_room; break;
                case "儿童房":
                    mipmap = R.mipmap.bg_children_room; break;
                case "门外":
                    mipmap = R.mipmap.bg_outside_door; break;
                case "门口":
                    mipmap = R.mipmap.bg_doorway;break;
                case "玄关":
                    mipmap = R.mipmap.bg_porch;break;
                case "客卫":
                    mipmap = R.mipmap.bg_guest_guard; break;
                case "主卧":
                case "卧室":
                    mipmap = R.mipmap.bg_master_bedroom; break;
                case "客厅":
                    mipmap = R.mipmap.bg_living_room; break;
                case "过道":
                    mipmap = R.mipmap.bg_corridor;break;
                case "走廊":
                    mipmap = R.mipmap.bg_corridor;break;
                case "浴室":
                    mipmap = R.mipmap.bg_shower_room;break;
                case "健身室":
                    mipmap = R.mipmap.bg_gym;break;
                case "杂物间":
                    mipmap = R.mipmap.bg_hovel;break;
                case "衣帽间":
                    mipmap = R.mipmap.bg_cloakroom;break;
                case "餐厅":
                    mipmap = R.mipmap.bg_restaurant;break;
                case "宠物房":
                    mipmap = R.mipmap.bg_pet_room;break;
                case "工作室":
                    mipmap = R.mipmap.bg_study;break;
                case "茶室":
                    mipmap = R.mipmap.bg_teahouse;break;
                case "娱乐室":
                    mipmap = R.mipmap.bg_entertainment_room;break;
                case "吧台":
                    mipmap = R.mipmap.bg_bar_counter;break;
            }
        }

        return mipmap;
    }

    //根据房间名 获取房间预览图片
    public static int getRoomByIcon(String roomName){
        // There are two fallbacks. A null or empty name never enters the switch and keeps
        // icon_master_bedroom, while a non-empty unknown name reaches default and gets
        // ic_room_default. For example, "" gives the master-bedroom icon and "车库" gives the
        // default icon.
        int icon = R.mipmap.icon_master_bedroom;
        if (!StringUtils.isEmpty(roomName)) {
            switch (roomName) {
                case "书房":
                    icon = R.mipmap.icon_study;break;
                case "客卧":
                case "次卧":
                    icon = R.mipmap.icon_second_bedroom;break;
                case "主卫":
                case "卫生间":
                    icon = R.mipmap.icon_toilet;break;
                case "厨房":
                    icon = R.mipmap.icon_kitchen;break;
                case "爸妈房":
                case "父母房":
                    icon = R.mipmap.icon_parents_room;break;
                case "爸爸的房间":
                    icon = R.mipmap.icon_father_room;break;
                case "妈妈的房间":
                    icon = R.mipmap.icon_mom_room;break;
                case "女儿的房间":
                    icon = R.mipmap.icon_daughter_room;break;
                case "儿子的房间":
                    icon = R.mipmap.icon_son_room;break;
                case "儿童房":
                    icon = R.mipmap.icon_children_room;break;
                case "门外":
                    icon = R.mipmap.icon_outside_door;break;
                case "门口":
                    icon = R.mipmap.icon_doorway;break;
                case "玄关":
                    icon = R.mipmap.icon_porch;break;
                case "客卫":
                    icon = R.mipmap.icon_guest_guard;break;
                case "主卧":
                case "卧室":
                    icon = R.mipmap.icon_master_bedroom;break;
                case "客厅":
                    icon = R.mipmap.icon_living_room;break;
                case "过道":
                    icon = R.mipmap.icon_corridor;break;
                case "走廊":
                    icon = R.mipmap.icon_corridor;break;
                case "阳台":
                    icon = R.mipmap.icon_balcony;break;
                case "浴室":
                    icon = R.mipmap.icon_shower_room;break;
                case "健身室":
                    icon = R.mipmap.icon_gym;break;
                case "健身房":
                    icon = R.mipmap.icon_gym;break;
                case "杂物间":
                    icon = R.mipmap.icon_hovel;break;
                case "衣帽间":
                    icon = R.mipmap.icon_cloakroom;break;
                case "餐厅":
                    icon = R.mipmap.icon_restaurant;break;
                case "宠物房":
                    icon = R.mipmap.icon_pet_room;break;
                case "工作室":
                    icon = R.mipmap.icon_studio;break;
                case "茶室":
                    icon = R.mipmap.icon_teahouse;break;
                case "娱乐室":
                    icon = R.mipmap.icon_entertainment_room;break;
                case "吧台":
                    icon = R.mipmap.icon_bar_counter;break;
                default:
                    icon = R.mipmap.ic_room_default;
            }
        }
        return icon;
    }


    /**
     * 根据房间ID 获取对应的房间DATA
     *
     * @param roomId
     * @return
     */
    public static RoomsBean getRoomById(String roomId) {
        // The home is fetched fresh on every call. A null home goes straight to the final return
        // null.
        HomesBean homesBean = SpAPI.THIS.getCurrentHome();

        if (null != homesBean) {
            List<ZonesBean> zones = homesBean.zones;

            if (null != zones && zones.size() > 0) {
                RoomsBean roomsBean = null;

                // Zones are searched in list order, then rooms in list order. The first room whose
                // roomId equals the argument is returned, so if two zones hold the same id, the
                // earlier zone wins.
                for (ZonesBean zonesBean : zones) {
                    if (null != zonesBean) {
                        List<RoomsBean> rooms = zonesBean.rooms;

                        if (null != rooms) {
                            for (int i = 0; i < rooms.size(); i++) {
                                roomsBean = rooms.get(i);

                                if (null != roomsBean) {
                                    if (roomsBean.roomId.equals(roomId))
                                        return roomsBean;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when there is no current home, no zones, or no room with that id.
        return null;
    }

    /**
     * 保存所有的ROOM 到MAP
     */
    public static HashMap<String, RoomsBean> getAllRooms() {
        HomesBean homesBean = SpAPI.THIS.getCurrentHome();
        // The map is created before any checks, so callers always get a non-null map; it is simply
        // empty when there is no home or no rooms.
        HashMap<String, RoomsBean> roomMaps = new HashMap<>();

        if (null != homesBean) {
            List<ZonesBean> zones = homesBean.zones;

            if (null != zones && zones.size() > 0) {
                RoomsBean roomsBean = null;

                for (ZonesBean zonesBean : zones) {
                    if (null != zonesBean) {
                        List<RoomsBean> rooms = zonesBean.rooms;

                        if (null != rooms) {
                            for (int i = 0; i < rooms.size(); i++) {
                                roomsBean = rooms.get(i);

                                // Rooms without an id are left out. A later room with the same id
                                // overwrites an earlier one, so the map keeps the last occurrence,
                                // unlike getRoomById, which returns the first.
                                if (null != roomsBean && !StringUtils.isEmpty(roomsBean.roomId)) {
                                    roomMaps.put(roomsBean.roomId, roomsBean);
                                }
                            }
                        }
                    }
                }
            }
        }

        return roomMaps;
    }


    /**
     * 获取房间下的所有设备列表
     * 不包含 Insight 设备
     *
     * @param roomsBean
     * @return
     */
    public static List<DevicesBean> getDevicesList(RoomsBean roomsBean) {
        // Only a null room gives null. A room with a null or empty device list falls through and
        // returns an empty list.
        if (null == roomsBean)
            return null;

        List<DevicesBean> devicesList = new ArrayList<>();
        List<DevicesBean> devicesBeans = roomsBean.devices;

        if (null != devicesBeans && devicesBeans.size() > 0) {
            DevicesBean bean = null;

            for (int i = 0; i < devicesBeans.size(); i++) {
                bean = devicesBeans.get(i);

                // A device is kept only if none of the four InSight flags is set and
                // DeviceUtils.canAdd also accepts it. For example, a device with isInSight10c true
                // is dropped before canAdd is consulted.
                if (null != bean
                        && !bean.isInSight13
                        && !bean.isInSight5
                        && !bean.isInSight10
                        && !bean.isInSight10c)
                    if (DeviceUtils.canAdd(bean))
                        devicesList.add(bean);
            }
        }

        // The logged count is the filtered size, not the room's total device count.
        Log.i(TAG, "获取房间的设备数： " + devicesList.size());

        return devicesList;
    }


    /**
     * 根据 是ID 获取 设备data
     * @param roomsBean
     * @param deviceId
     * @return
     */
    public static DevicesBean getDeviceById(RoomsBean roomsBean,String deviceId){
        // A null room or an empty id returns null before the device list is read.
        if(null == roomsBean || StringUtils.isEmpty(deviceId))
            return null;

        List<DevicesBean> devices = roomsBean.devices;

        if(null == devices || devices.size() == 0)
            return null;

        // Linear scan that returns the first device whose deviceId matches exactly.
        for(int i = 0;i < devices.size();i++)
            if(devices.get(i).deviceId.equals(deviceId))
                return devices.get(i);

        return null;
    }

    /**
     * 获取房间内的所有Insight设备
     * 支持 5 10 10c 13
     *
     * @param roomsBean
     * @return
     */
    public static List<DevicesBean> getInsightList(RoomsBean roomsBean) {
        if (null == roomsBean)
            return null;

        List<DevicesBean> insightList = new ArrayList<>();
        List<DevicesBean> devicesBeans = roomsBean.devices;

        if (null == devicesBeans || devicesBeans.size() == 0)
            return null;

        for (int i = 0; i < devicesBeans.size(); i++) {
            // A device with any of the four flags is added once, in its original order. No canAdd
            // filter is applied here.
            if (devicesBeans.get(i).isInSight5 || devicesBeans.get(i).isInSight13
                    || devicesBeans.get(i).isInSight10 || devicesBeans.get(i).isInSight10c)
                insightList.add(devicesBeans.get(i));
        }

        return insightList;
    }

    /**
     * 获取 房间湿度 列表
     *
     * @param roomsBean
     * @return
     */
    public static List<DevicesBean> getHumidityList(RoomsBean roomsBean) {
        if (null == roomsBean)
            return null;

        List<DevicesBean> humidityList = new ArrayList<>();
        List<DevicesBean> devicesBeans = roomsBean.devices;

        if (null == devicesBeans || devicesBeans.size() == 0)
            return null;

        return humidityList;
    }

    /**
     * 获取房间温度 列表
     *
     * @param roomsBean
     * @return
     */
    public static List<DevicesBean> getTemperatureList(RoomsBean roomsBean) {
        if (null == roomsBean)
            return null;

        List<DevicesBean> temperatureList = new ArrayList<>();
        List<DevicesBean> devicesBeans = roomsBean.devices;

        if (null == devicesBeans || devicesBeans.size() == 0)
            return null;

        return temperatureList;
    }
}
