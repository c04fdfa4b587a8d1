/*
 * Shows one RecyclerView row per switch key and turns a tap on a bound key into an open-or-close
 * request to SwitchControlPresenter. Each row's key sid is looked up in the bind-key map. Unbound
 * keys get a not-configured look, dummy keys show their stored on/off state, and smart keys take
 * their name, state and online flag from a related device found through DeviceUtils. setKeyStatus
 * and setCommonOnlineStatus turn that result into text, colours, styles and icon, and setKeyStatus
 * writes the open state it shows back into the DeviceControlBean. notify, notifySwitchKey and
 * updateOnline replace the shared list, map and online flag, then redraw every row.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.business.control.smart_switch.SwitchControlPresenter;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.TouchStateEffectUtil;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchKeyAdapter extends RecyclerView.Adapter<SwitchKeyAdapter.ViewHolder> {

    private static String TAG = SwitchKeyAdapter.class.getSimpleName();
    /**
     * Row data; its size drives getItemCount, and the click handler reads it again at tap time.
     */
    private List<DeviceControlBean> mDeviceKeyList = new ArrayList<>();
    private Context mContext;
    /**
     * Online flag shared by every bind; onBindViewHolder overwrites it from cached device state
     * and narrows it further for smart keys, so a value passed in lasts only until the next bind.
     */
    private boolean mIsOnline;
    private DevicesBean mDevice;
    /**
     * Maps a key sid, written as a decimal string, to its binding; a sid that is absent from the
     * map is an unconfigured key.
     */
    private Map<String, GetSwitchKeyOutput.Switch.Key> mBindKeyMap = new HashMap<>();
    private SwitchControlPresenter mPresenter;

    public SwitchKeyAdapter(Context context, List<DeviceControlBean> deviceControlBeanList, Map<String,
            GetSwitchKeyOutput.Switch.Key> bindKeyMap, SwitchControlPresenter presenter, boolean isOnline,
            DevicesBean devicesBean) {
        mContext = context;
        mBindKeyMap = bindKeyMap;
        mDeviceKeyList = deviceControlBeanList;
        mPresenter = presenter;
        mIsOnline = isOnline;
        mDevice = devicesBean;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_key_one, parent, false);
        TouchStateEffectUtil.setTouchAlphaEffect(itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceControlBean device = mDeviceKeyList.get(position);
        // A null entry leaves the recycled holder exactly as its last bind drew it.
        if (device == null) {
            return;
        }
        String deviceId = mDevice != null ? mDevice.deviceId : "";
        DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(deviceId);
        // The row's online flag starts from the cached state of the parent device; a null state
        // counts as offline.
        mIsOnline = deviceStateBean == null ? false : deviceStateBean.isOnline;
        Object keyState = null;
        final boolean finalIsOpen;
        // sid is made a string because the map is keyed by strings, e.g. sid 3 looks up "3".
        String sid = String.valueOf(device.sid);
        if (mBindKeyMap.containsKey(sid)) {
            GetSwitchKeyOutput.Switch.Key dKey = mBindKeyMap.get(sid);
            // Only the DUMMY and SMART key types set a name or state below; any other type leaves
            // keyState null, so the row's click passes false.
            if (dKey.type.equals(Constant.DUMMY)) {
                holder.tvDeviceName.setText(dKey.name);
                try {
                    // A dummy key has no device of its own, so its state is whatever setKeyStatus
                    // last stored in oldState; anything that is not a Boolean, null included,
                    // counts as off.
                    if (device.oldState == null) {
                        keyState = false;
                    } else if (device.oldState instanceof Boolean) {
                        keyState = (boolean) device.oldState;
                    } else {
                        keyState = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setKeyStatus(mIsOnline, keyState, holder, device, null, null);
            } else if (dKey.type.equals(Constant.SMART)) {
                DevicesBean relatedDevice = DeviceUtils.getDevicesBeanById(dKey.value);
                Log.d(TAG, "relatedDevice=" + relatedDevice);
                // A smart key whose target device is not in the cache gets only its name; no state
                // is drawn and keyState stays null.
                if (relatedDevice == null) {
                    holder.tvDeviceName.setText(dKey.name);
                } else {
                    Log.d(TAG, "relatedDevice.category=" + relatedDevice.category + ";key.name=" + dKey.name + ";key.value=" + dKey.value);
                    if (relatedDevice.category.equals("switch")) {
                        // A key of another switch is read through a DevicesBean built for it: its
                        // id is the key's value, its urn comes from the switch, and its category
                        // "switch_dummy_button" goes to getDeviceStatus with it.
                        DevicesBean switchKeyDeivce = new DevicesBean();
                        switchKeyDeivce.tag = dKey.name;
                        switchKeyDeivce.deviceId = dKey.value;
                        switchKeyDeivce.urn = relatedDevice.urn;
                        switchKeyDeivce.category = "switch_dummy_button";
                        keyState = DeviceUtils.getDeviceStatus(switchKeyDeivce);//关联switch.key 信息
                        DeviceStateBean keyDevice = DeviceUtils.getDeviceStateById(switchKeyDeivce.deviceId);
                        // The row stays online only if the parent device is online and the key's
                        // own state exists and is online; e.g. a parent that is online with the
                        // key state missing gives offline.
                        mIsOnline = !mIsOnline || keyDevice == null || !keyDevice.isOnline ? false : true;
                        //设置当前key的名字
                        String relatedSwitchKeyBindName = null;
                        // The name shown is the other switch's binding for this key, looked up as
                        // switch id, a dot, then key name, e.g. "A" and "k1" give "A.k1"; with no
                        // binding the row reads not configured.
                        GetSwitchKeyOutput.Switch.Key switchBindKey = DeviceUtils.getSwitchBindKey(relatedDevice.deviceId + "." + dKey.name);
                        if (switchBindKey != null) {
                            relatedSwitchKeyBindName = switchBindKey.name;
                            Log.d(TAG, "relatedSwitchKeyBindName=" + relatedSwitchKeyBindName + ";related.switch.key.status=" + keyState);
                            holder.tvDeviceName.setText(relatedSwitchKeyBindName);
                        } else {
                            holder.tvDeviceName.setText(R.string.not_config);
                        }
                        setKeyStatus(mIsOnline, keyState, holder, device, null, null);
                    } else {
                        holder.tvDeviceName.setText(relatedDevice.name);
                        keyState = DeviceUtils.getDeviceStatus(relatedDevice);//关联普通非switch的设备
                        DeviceStateBean relatedDeviceState = DeviceUtils.getDeviceStateById(relatedDevice.deviceId);
                        // Same rule as for switch keys: online only if the parent is online and
                        // the related device's state exists and is online.
                        mIsOnline = !mIsOnline || relatedDeviceState == null || !relatedDeviceState.isOnline ? false : true;
                        DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(relatedDevice.urn);
                        if (deviceSetting != null && deviceSetting.detailType == 2) {//多控设备
                            boolean isCanControl = DeviceUtils.isCanControlDevice(deviceSetting);
                            // Traced: with isCanControl true and no otherDeviceState, the full key
                            // status is drawn; if otherDeviceState has actionContain true, or
                            // propertyContain false, only online/offline is shown.
                            if (!(relatedDeviceState != null && relatedDeviceState.otherDeviceState != null && (relatedDeviceState.otherDeviceState.actionContain || !relatedDeviceState.otherDeviceState.propertyContain)) && isCanControl) {//不包含actions,包含属性才可以控制
                                setKeyStatus(mIsOnline, keyState, holder, device, relatedDevice, relatedDeviceState);
                            } else {
                                setCommonOnlineStatus(mIsOnline, holder);
                            }
                        } else {
                            setKeyStatus(mIsOnline, keyState, holder, device, relatedDevice, relatedDeviceState);
                        }
                    }
                }
            }
            // Every bound key shows its status text, while the unbound branch below hides it but
            // keeps its space in the layout.
            holder.tvDeviceStatus.setVisibility(View.VISIBLE);
            //根据不同的类型,根据value查询对应的设备信息
        } else {
            //当前id未绑定设备对应的key
            holder.tvDeviceName.setText(R.string.not_config);
            holder.ivDeviceStatus.setImageResource(R.mipmap.ic_switch_not_configured);
            holder.tvDeviceStatus.setVisibility(View.INVISIBLE);//状态不显示
            // Unbound rows use the closed background and default styles when online and the
            // offline ones otherwise; a tap on them does nothing because hasBindDevice is false
            // for their sid.
            holder.rlRootLayout.setBackgroundResource(mIsOnline ? R.color.adapter_switch_close : R.color.switch_adapter_offline);
            holder.tvDeviceName.setTextAppearance(mContext, mIsOnline ? R.style.proposal_title_default_style : R.style.item_switch_offline_Style);
            holder.tvDeviceStatus.setTextAppearance(mContext, !mIsOnline ? R.style.item_switch_offline_Style : R.style.proposal_title_default_style);
        }
        // Uses the flag after smart-key narrowing, so a related device that is offline also shows
        // the offline overlay.
        holder.rlOffline.setVisibility(!mIsOnline ? View.VISIBLE : View.GONE);
        // Only a Boolean keyState counts here; a numeric level such as 40, or null, gives false,
        // and this value is captured for the click below.
        finalIsOpen = keyState instanceof Boolean ? (boolean) keyState : false;
        // The listener is replaced on every bind, so a recycled holder never keeps an earlier
        // row's handler.
        holder.rlRootLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // position is the one captured at bind time; the range check guards against a list
                // swapped for a shorter one since then, and the entry is read from the current
                // list.
                if (position >= 0 && position < mDeviceKeyList.size()) {
                    DeviceControlBean keybean = mDeviceKeyList.get(position);
                    if (hasBindDevice(mBindKeyMap, keybean)) {
                        // The presenter gets the open state seen at bind time, not one read at tap
                        // time.
                        mPresenter.openOrClose(keybean, finalIsOpen);
                    }
                }
            }
        });
    }

    /**
     * Used for multi-control devices that fail the control check: shows only online or offline,
     * drawing the online case with the open light icon and open colours.
     */
    private void setCommonOnlineStatus(boolean isOnline, ViewHolder holder) {
        Log.i(TAG, "setCommonOnlineStatus: " + isOnline);
        if (isOnline) {
            holder.tvDeviceStatus.setText(R.string.on_line);
        } else {
            holder.tvDeviceStatus.setText(R.string.offline0);
        }
        holder.ivDeviceStatus.setImageResource(!isOnline ? R.mipmap.ic_switch_light_close : R.mipmap.ic_switch_light_open);
        holder.rlRootLayout.setBackgroundResource(!isOnline ? R.color.switch_adapter_offline : R.color.adapter_switch_open);
        holder.tvDeviceName.setTextAppearance(mContext, !isOnline ? R.style.item_switch_offline_Style : R.style.proposal_title_sel_style);
        holder.tvDeviceStatus.setTextAppearance(mContext, isOnline ? R.style.proposal_title_sel_style : R.style.item_switch_offline_Style);

    }

    /**
     * 更新 switch 显示状态
     *
     * @param isOnline    是否在线
     * @param keyState    设备状态
     * @param holder      ViewHolder
     * @param device      switch device
     * @param relatedDevice 关联的partial设备
     * @param relatedDeviceState 关联的partial设备状态
     */
    private void setKeyStatus(boolean isOnline, Object keyState, ViewHolder holder, DeviceControlBean device, DevicesBean relatedDevice,
                              DeviceStateBean relatedDeviceState) {
        boolean isOpen = false;
        // A null state draws a closed row whatever isOnline says and, unlike the branch below,
        // leaves device.oldState unchanged.
        if (keyState == null) {
            holder.ivDeviceStatus.setImageResource(R.mipmap.ic_switch_light_close);
            holder.tvDeviceStatus.setText(R.string.close);
            holder.rlRootLayout.setBackgroundResource(R.color.adapter_switch_close);
            holder.tvDeviceName.setTextAppearance(mContext, R.style.proposal_title_default_style);
            holder.tvDeviceStatus.setTextAppearance(mContext, R.style.proposal_title_default_style);
        } else {
            //设置关闭和在线/离线状态
            if (isOnline) {
                if (keyState instanceof Boolean) {
                    isOpen = (boolean) keyState;
                    holder.tvDeviceStatus.setText(isOpen ? R.string.open : R.string.close);
                } else {
                    //对于非开关的状态，如果当前不为0，就算作打开，否则就认为是关闭
                    int statusValue = DataUtils.getValue(keyState);
                    // E.g. a value of 40 counts as open and shows "40%"; 0 shows the close string.
                    isOpen = statusValue > 0 ? true : false;
                    holder.tvDeviceStatus.setText(isOpen ? statusValue + "%" : StringUtils.getResString(R.string.close));
                }
            } else {
                // Offline always counts as closed, whatever keyState holds.
                isOpen = false;
                holder.tvDeviceStatus.setText(R.string.offline0);
            }
            //设置状态存储对应的值
            device.oldState = isOpen;
            // The oldState just set is what a dummy row reads on its next bind; background and
            // both text styles follow the same priority: offline first, then open, then closed.
            holder.rlRootLayout.setBackgroundResource(!isOnline ? R.color.switch_adapter_offline : isOpen ? R.color.adapter_switch_open : R.color.adapter_switch_close);
            holder.tvDeviceName.setTextAppearance(mContext, !isOnline ? R.style.item_switch_offline_Style : isOpen ? R.style.proposal_title_sel_style : R.style.proposal_title_default_style);
            holder.tvDeviceStatus.setTextAppearance(mContext, !isOnline ? R.style.item_switch_offline_Style : isOpen ? R.style.proposal_title_sel_style : R.style.proposal_title_default_style);
            int skinState = SpAPI.THIS.getSkinState();
            //设置图标
            if (relatedDevice != null) {
                DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(relatedDevice.urn);
                // Button panels get a local icon chosen by their button count from
                // otherDeviceState, 0 when that is absent; Glide loads the same resource as its
                // error fallback.
                if (relatedDevice.category.equals("button-panel")) {
                    int count = relatedDeviceState.otherDeviceState != null ? relatedDeviceState.otherDeviceState.count : 0;
                    int iconRes = DeviceUtils.getScenePanelIconBySpec(count, isOnline);
                    Glide.with(Utils.getApp())
                            .load(iconRes)
                            .error(iconRes)
                            .into(holder.ivDeviceStatus);
                } else {
                    // A related device with no setting, or no icon list, uses the local category
                    // icon.
                    if (deviceSetting != null && deviceSetting.iconList != null) {
                        String currentStateUrl;
                        if (skinState == 0) {
                            // The icon URL follows offline first, then open or closed; if loading
                            // fails, Glide shows the local category icon instead.
                            currentStateUrl = isOnline ? (isOpen ? deviceSetting.iconList.iconOpenDark : deviceSetting.iconList.iconCloseDark) : deviceSetting.iconList.iconOfflineDark;
                        } else {
                            currentStateUrl = isOnline ? (isOpen ? deviceSetting.iconList.iconOpenDark : deviceSetting.iconList.iconCloseDark) : deviceSetting.iconList.iconOfflineDark;
                        }
                        //网络默认图标
                        int defaultIcon = DeviceUtils.getDeviceIcon(relatedDevice.category, relatedDevice.name, isOpen);
                        Glide.with(Utils.getApp())
                                .load(currentStateUrl)
                                .error(defaultIcon)
                                .into(holder.ivDeviceStatus);
                        Log.i(TAG, "deviceName: " + relatedDevice.name + "  , currentStateUrl: " + currentStateUrl);
                    } else {
                        // Without a setting or icon list, the local category icon for the open
                        // state is set directly.
                        int ivImageResource = DeviceUtils.getDeviceIcon(relatedDevice.category, relatedDevice.name, isOpen);
                        holder.ivDeviceStatus.setImageResource(ivImageResource);
                    }
                }
            } else {
                // Rows with no related device, which are dummy keys and keys of other switches,
                // show the light icon, lit only when online and open.
                holder.ivDeviceStatus.setImageResource(!isOnline || !isOpen ? R.mipmap.ic_switch_light_close : R.mipmap.ic_switch_light_open);
            }
        }
    }

    /**
     * True only for a non-null key whose sid string is in the given map; the click handler passes
     * the adapter's current map.
     */
    public boolean hasBindDevice(Map<String, GetSwitchKeyOutput.Switch.Key> bindKeyMap, DeviceControlBean keyBean) {
        if (keyBean == null) return false;
        if (bindKeyMap.containsKey(String.valueOf(keyBean.sid))) {
            return true;
        }
        return false;
    }


    @Override
    public int getItemCount() {
        // A null list, possible after notify or notifySwitchKey with null, yields no rows.
        return mDeviceKeyList == null ? 0 : mDeviceKeyList.size();
    }

    /**
     * Swaps only the list reference, keeping the map and online flag, and redraws every row.
     */
    public void notifySwitchKey(List<DeviceControlBean> deviceControlBeanList) {
        mDeviceKeyList = deviceControlBeanList;
        notifyDataSetChanged();
    }

    /**
     * Replaces list, bind map and online flag together, so rows are redrawn against a matching
     * map.
     */
    public void notify(List<DeviceControlBean> deviceControlBeanList, Map<String, GetSwitchKeyOutput.Switch.Key> bindKeyMap, boolean isOnline) {
        this.mDeviceKeyList = deviceControlBeanList;
        this.mBindKeyMap = bindKeyMap;
        mIsOnline = isOnline;
        notifyDataSetChanged();
    }

    /**
     * The new flag is only a starting value, since each bind recomputes it from cached device
     * state.
     */
    public void updateOnline(boolean isOnline) {
        mIsOnline = isOnline;
        notifyDataSetChanged();
    }


    /**
     * Holds the five views of one row; the fields are package-visible so the matching ViewBinding
     * class can assign and clear them.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_root)
        RelativeLayout rlRootLayout;
        @BindView(R.id.status_icon)
        ImageView ivDeviceStatus;
        @BindView(R.id.device_name)
        TextView tvDeviceName;
        @BindView(R.id.status_text)
        TextView tvDeviceStatus;
        @BindView(R.id.rl_offline)
        RelativeLayout rlOffline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
