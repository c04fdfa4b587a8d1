/*
 * Draws a list of two-key switch rows, where each row is a map with optional "Top" and "Bottom"
 * key entries, and sends taps on a bound key to SwitchControlPresenter.openOrClose. For each half,
 * bindViewHolder looks up the key's sid in the bind map. Unbound keys show "not configured", DUMMY
 * keys show their last stored boolean state, and SMART keys read the linked device's name, status
 * and online state through DeviceUtils. setKeyStatus or setCommonOnlineStatus then paints the
 * icon, text, background and styles for that half. The mIsOnline field is shared state that every
 * bound half recomputes from the panel device's live state. setKeyStatus also writes the open
 * state back into the key bean, and a DUMMY key reads it on its next bind.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public class MultiSwitchKeyAdapter extends RecyclerView.Adapter<MultiSwitchKeyAdapter.ViewHolder> {
  private static String TAG = "MultiSwitchKeyAdapter";
  private Context mContext;
  /**
   * One element per row. The "Top" and "Bottom" map keys select the two halves, and a missing
   * entry leaves that half showing whatever it last displayed.
   */
  private List<Map<String, DeviceControlBean>> mDeviceKeyList = new ArrayList<>();
  /**
   * Bindings indexed by the key's sid converted to a string. A sid that is absent here counts as
   * an unconfigured key, both for drawing and for taps.
   */
  private Map<String, GetSwitchKeyOutput.Switch.Key> mBindKeyMap = new HashMap<>();
  private SwitchControlPresenter mPresenter;
  /**
   * Working online flag. For every non-null key it is overwritten from the panel device's state,
   * then narrowed further for SMART keys, so the value passed in by callers only lasts until the
   * next bind.
   */
  private boolean mIsOnline;
  private DevicesBean mDevice;

  public MultiSwitchKeyAdapter(
    Context context,
    List<Map<String, DeviceControlBean>> deviceKeyMapList,
    Map<String, GetSwitchKeyOutput.Switch.Key> bindKeyMap,
    SwitchControlPresenter presenter,
    boolean isOnline, DevicesBean device) {
    mContext = context;
    mBindKeyMap = bindKeyMap;
    mDeviceKeyList = deviceKeyMapList;
    mPresenter = presenter;
    mIsOnline = isOnline;
    mDevice = device;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
      LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_switch_key_multi, parent, false);
    // The press-alpha effect applies to the whole inflated row, so both halves share it.
    TouchStateEffectUtil.setTouchAlphaEffect(view);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Map<String, DeviceControlBean> mDeviceKeyMap = mDeviceKeyList.get(position);
    // A null row is skipped entirely, so a recycled holder keeps showing the previous row's
    // content.
    if (mDeviceKeyMap == null) return;
    DeviceControlBean mDeviceKeyTop = mDeviceKeyMap.get("Top");
    DeviceControlBean mDeviceKeyBottom = mDeviceKeyMap.get("Bottom");
    bindViewHolder(holder, mDeviceKeyTop, true, position);
    bindViewHolder(holder, mDeviceKeyBottom, false, position);
  }

  /**
   * Draws one half of a row, with isTop choosing the view set. position is captured by the click
   * listener and checked again when the tap happens.
   */
  private void bindViewHolder(ViewHolder holder, DeviceControlBean mDeviceKey, boolean isTop, int position) {
    if (mDeviceKey == null) return;
    // Without a panel device the state lookup uses an empty id. If no state is found, the half is
    // drawn offline.
    DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(mDevice != null ? mDevice.deviceId : "");
    mIsOnline = deviceState == null ? false : deviceState.isOnline;
    Object currentStatus = null;
    boolean isOpen = false;
    // The numeric sid is turned into a string so it matches the keys of mBindKeyMap.
    String sid = String.valueOf(mDeviceKey.sid);
    if (mBindKeyMap.containsKey(sid)) {
      GetSwitchKeyOutput.Switch.Key key = mBindKeyMap.get(sid);
      if (key.type.equals(Constant.DUMMY)) {
        if (isTop) {
          holder.deviceNameTop.setText(key.name);
        } else {
          holder.deviceNameBottom.setText(key.name);
        }
        try {
          // DUMMY keys have no live device. Their state is the boolean that setKeyStatus last
          // stored in oldState, and a null or non-Boolean value shows as off.
          currentStatus = mDeviceKey.oldState == null
            ? false
            : mDeviceKey.oldState instanceof Boolean
            ? ((Boolean) mDeviceKey.oldState).booleanValue()
            : false;
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        setKeyStatus(mIsOnline, currentStatus, holder, mDeviceKey, isTop, null, null);
      } else if (key.type.equals(Constant.SMART)) {
        // For SMART keys, key.value holds the linked device's id.
        DevicesBean related = DeviceUtils.getDevicesBeanById(key.value);
        Log.d(TAG, "relatedDevice=" + related);
        // When the linked device is not found, only the configured name is set. The icon and
        // background keep their previous values, although the status text is still made visible
        // below.
        if (related == null) {
          if (isTop) {
            holder.deviceNameTop.setText(key.name);
          } else {
            holder.deviceNameBottom.setText(key.name);
          }
        } else {
          Log.d(
            TAG,
            "relatedDevice.category="
              + related.category
              + ";key.name="
              + key.name
              + ";key.value="
              + key.value);
          // The linked device is another switch, and key.name names one of its keys. A temporary
          // bean with category "switch_dummy_button" lets getDeviceStatus read that single key's
          // state. Example: related.deviceId "A" and key.name "k2" look up the bind key "A.k2".
          if (related.category.equals("switch")) {
            DevicesBean relatedSwitchDevice = new DevicesBean();
            relatedSwitchDevice.tag = key.name;
            relatedSwitchDevice.deviceId = key.value;
            relatedSwitchDevice.urn = related.urn;
            relatedSwitchDevice.category = "switch_dummy_button";
            currentStatus = DeviceUtils.getDeviceStatus(relatedSwitchDevice);
            DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(relatedSwitchDevice.deviceId);
            // The half counts as online only when both the panel and the linked device are online.
            mIsOnline = mIsOnline && deviceStateBean != null && deviceStateBean.isOnline;
            GetSwitchKeyOutput.Switch.Key relatedSwitchKey =
              DeviceUtils.getSwitchBindKey(related.deviceId + "." + key.name);
            String name = "";
            if (relatedSwitchKey != null) {
              name = relatedSwitchKey.name;
              Log.d(TAG, "relatedSwitchKeyBindName=" + name + ";related.switch.key.status=" + currentStatus);
            } else {
              // When the linked switch key has no binding of its own, the label falls back to the
              // not-configured text.
              name = StringUtils.getResString(R.string.not_config);
            }

            if (isTop) {
              holder.deviceNameTop.setText(name);
            } else {
              holder.deviceNameBottom.setText(name);
            }
            setKeyStatus(mIsOnline, currentStatus, holder, mDeviceKey, isTop, null, null);
          } else {
            if (isTop) {
              holder.deviceNameTop.setText(related.name);
            } else {
              holder.deviceNameBottom.setText(related.name);
            }
            currentStatus = DeviceUtils.getDeviceStatus(related);
            DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(related.deviceId);
            mIsOnline = mIsOnline && deviceStateBean != null && deviceStateBean.isOnline;
            DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(related.urn);
            // When detailType is 2, the device is controllable only if isCanControlDevice agrees
            // and its state neither reports actionContain nor lacks propertyContain. Otherwise
            // only the online or offline state is drawn.
            if (deviceSetting != null && deviceSetting.detailType == 2) {
              boolean isCanControlDevice = DeviceUtils.isCanControlDevice(deviceSetting);
              if (deviceStateBean != null &&
                deviceStateBean.otherDeviceState != null &&
                (deviceStateBean.otherDeviceState.actionContain ||
                  !deviceStateBean.otherDeviceState.propertyContain)) {
                isCanControlDevice = false;
              }
              if (!isCanControlDevice) {//不能被控制
                setCommonOnlineStatus(mIsOnline, holder, isTop);
              } else {
                setKeyStatus(mIsOnline, currentStatus, holder, mDeviceKey, isTop, related, deviceStateBean);
              }
            } else {
              setKeyStatus(mIsOnline, currentStatus, holder, mDeviceKey, isTop, related, deviceStateBean);
            }
          }
        }
      }
      // The status text is made visible for every bound key, including key types other than DUMMY
      // and SMART, which draw nothing else here.
      if (isTop) {
        holder.deviceStatusTop.setVisibility(View.VISIBLE);
      } else {
        holder.deviceStatusBottom.setVisibility(View.VISIBLE);
      }
    } else {
      // Unbound key: the background uses the closed color while online and the offline color
      // otherwise, and the status text stays hidden but keeps its space.
      if (isTop) {
        holder.deviceNameTop.setText(R.string.not_config);
        holder.iconStatusTop.setImageResource(R.mipmap.ic_switch_not_configured);
        holder.deviceStatusTop.setVisibility(View.INVISIBLE);
        holder.rlRootTop.setBackgroundResource(!mIsOnline ? R.color.switch_adapter_offline : R.color.adapter_switch_close);
        holder.deviceNameTop.setTextAppearance(
          mContext,
          mIsOnline
            ? R.style.proposal_title_default_style
            : R.style.item_switch_offline_Style);
        holder.deviceStatusTop.setTextAppearance(
          mContext,
          !mIsOnline
            ? R.style.item_switch_offline_Style
            : R.style.proposal_title_default_style);
      } else {
        holder.deviceNameBottom.setText(R.string.not_config);
        holder.iconStatusBottom.setImageResource(R.mipmap.ic_switch_not_configured);
        holder.deviceStatusBottom.setVisibility(View.INVISIBLE);
        holder.rlRootBottom.setBackgroundResource(!mIsOnline ? R.color.switch_adapter_offline : R.color.adapter_switch_close);
        holder.deviceNameBottom.setTextAppearance(
          mContext,
          mIsOnline
            ? R.style.proposal_title_default_style
            : R.style.item_switch_offline_Style);
        holder.deviceStatusBottom.setTextAppearance(
          mContext,
          !mIsOnline
            ? R.style.item_switch_offline_Style
            : R.style.proposal_title_default_style);
      }
    }

    if (isTop) {
      // The offline overlay follows the final mIsOnline, which already includes the linked
      // device's state for SMART keys.
      holder.rlOfflineTop.setVisibility(mIsOnline ? View.GONE : View.VISIBLE);
    } else {
      holder.rlOfflineBottom.setVisibility(mIsOnline ? View.GONE : View.VISIBLE);
    }

    // Only a Boolean status sets isOpen. Numeric statuses leave it false, so a tap on such a key
    // passes false to the presenter.
    if (currentStatus instanceof Boolean) {
      isOpen = ((Boolean) currentStatus).booleanValue();
    }
    // The state is frozen at bind time. A tap sends this value even if the device changed after
    // the last redraw.
    final boolean finalIsOpen = isOpen;
    if (isTop) {
      holder.rlRootTop.setOnClickListener(
        new NoDoubleClickListener() {
          @Override
          protected void onNoDoubleClick(View v) {
            // Checks the captured position against the current list size, so a tap after the list
            // was replaced by a shorter one does nothing.
            if (position < 0 || position >= mDeviceKeyList.size()) return;
            // Taps on unconfigured keys are ignored, checked against the current bind map.
            boolean hasBindSmartDevice = hasBindDevice(mBindKeyMap, mDeviceKey);
            if (hasBindSmartDevice) mPresenter.openOrClose(mDeviceKey, finalIsOpen);
          }
        });
    } else {
      holder.rlRootBottom.setOnClickListener(
        new NoDoubleClickListener() {
          @Override
          protected void onNoDoubleClick(View v) {
            if (position < 0 || position >= mDeviceKeyList.size()) return;
            boolean hasBindSmartDevice = hasBindDevice(mBindKeyMap, mDeviceKey);
            if (hasBindSmartDevice) mPresenter.openOrClose(mDeviceKey, finalIsOpen);
          }
        });
    }
  }

  /**
   * Shows only the online/offline state for a key whose bound device cannot be controlled.
   */
  private void setCommonOnlineStatus(boolean isOnline, ViewHolder holder, boolean isTop) {
    Log.i(TAG, "setCommonOnlineStatus: "+isOnline);
    // Online is drawn in the open style, with the open icon, open background and selected text, so
    // that an uncontrollable device shows only that it is reachable.
    int str = isOnline ? R.string.on_line : R.string.offline0;
    int rlRootColor = !isOnline ? R.color.switch_adapter_offline : R.color.adapter_switch_open;
    int iconIsOpen = isOnline ? R.mipmap.ic_switch_light_open : R.mipmap.ic_switch_light_close;
    int deviceNameStyle = !isOnline ? R.style.item_switch_offline_Style : R.style.proposal_title_sel_style;
    int deviceStatusTopStyle = isOnline ? R.style.proposal_title_sel_style : R.style.item_switch_offline_Style;


    if (isTop) {
      holder.deviceStatusTop.setText(str);
      holder.iconStatusTop.setImageResource(iconIsOpen);
      holder.rlRootTop.setBackgroundResource(rlRootColor);
      holder.deviceNameTop.setTextAppearance(mContext, deviceNameStyle);
      holder.deviceStatusTop.setTextAppearance(mContext, deviceStatusTopStyle);
    } else {
      holder.deviceStatusBottom.setText(str);
      holder.iconStatusBottom.setImageResource(iconIsOpen);
      holder.rlRootBottom.setBackgroundResource(rlRootColor);
      holder.deviceNameBottom.setTextAppearance(mContext, deviceNameStyle);
      holder.deviceStatusBottom.setTextAppearance(mContext, deviceStatusTopStyle);
    }
  }

  /**
   * Paints one half from a status that is null, Boolean or numeric. relatedDevice and
   * deviceStateBean are null for DUMMY keys and linked switches, and those halves get only the
   * generic light icon.
   */
  private void setKeyStatus(
    boolean isOnline,
    Object currentStatus,
    ViewHolder holder,
    DeviceControlBean deviceControlBean,
    boolean isTop, DevicesBean relatedDevice, DeviceStateBean deviceStateBean) {
    // A null status is drawn as closed even when offline. The offline overlay is still set
    // separately by bindViewHolder.
    if (currentStatus == null) {
      if (isTop) {
        holder.iconStatusTop.setImageResource(R.mipmap.ic_switch_light_close);
        holder.deviceStatusTop.setText(R.string.close);
        holder.rlRootTop.setBackgroundResource(R.color.adapter_switch_close);
        holder.deviceNameTop.setTextAppearance(mContext, R.style.proposal_title_default_style);
        holder.deviceStatusTop.setTextAppearance(mContext, R.style.proposal_title_default_style);
      } else {
        holder.iconStatusBottom.setImageResource(R.mipmap.ic_switch_light_close);
        holder.deviceStatusBottom.setText(R.string.close);
        holder.rlRootBottom.setBackgroundResource(R.color.adapter_switch_close);
        holder.deviceNameBottom.setTextAppearance(mContext, R.style.proposal_title_default_style);
        holder.deviceStatusBottom.setTextAppearance(mContext, R.style.proposal_title_default_style);
      }
    } else {
      boolean isOpen = false;
      String status = StringUtils.getResString(R.string.close);
      if (isOnline) {
        if (currentStatus != null) {
          if (currentStatus instanceof Boolean) {
            isOpen = ((Boolean) currentStatus).booleanValue();
            status = isOpen ? StringUtils.getResString(R.string.open) : StringUtils.getResString(R.string.close);
          } else {
            // A non-Boolean status is read as an int, and a positive value shows as a percentage.
            // Example: 40 gives "40%" and open, while 0 gives the closed text.
            int value = DataUtils.getValue(currentStatus);
            isOpen = value > 0 ? true : false;
            status = isOpen ? value + "%" : StringUtils.getResString(R.string.close);
          }
        }
      } else {
        isOpen = false;
        status = StringUtils.getResString(R.string.offline0);
      }

      // Stores the computed state back into the key bean. DUMMY keys show this value on their next
      // bind.
      deviceControlBean.oldState = isOpen;

      int iconIsOpen = isOnline && isOpen ? R.mipmap.ic_switch_light_open : R.mipmap.ic_switch_light_close;
      int rlRootColor = !isOnline
        ? R.color.switch_adapter_offline
        : isOpen
        ? R.color.adapter_switch_open
        : R.color.adapter_switch_close;
      int deviceNameStyle = !isOnline
        ? R.style.item_switch_offline_Style
        : isOpen
        ? R.style.proposal_title_sel_style
        : R.style.proposal_title_default_style;
      int skinState = SpAPI.THIS.getSkinState();
      if (relatedDevice == null) {
        if (isTop) {
          holder.iconStatusTop.setImageResource(iconIsOpen);
        } else {
          holder.iconStatusBottom.setImageResource(iconIsOpen);
        }
      } else {
        DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(relatedDevice.urn);
        //设置device的icon
        if (relatedDevice.category.equals("button-panel")) {
          // Button-panel icons depend on the count in otherDeviceState, which is 0 when the state
          // is missing.
          int count = deviceStateBean == null || deviceStateBean.otherDeviceState == null
            ? 0
            : deviceStateBean.otherDeviceState.count;
          int resId = DeviceUtils.getScenePanelIconBySpec(count, isOnline);
          // The same local resource serves as both the source and the error image.
          RequestBuilder load = Glide.with(Utils.getApp()).load(resId).error(resId);
          load.into(isTop ? holder.iconStatusTop : holder.iconStatusBottom);

        } else {//默认处理

          if (deviceSetting != null && deviceSetting.iconList != null) {
            String currentStateUrl = "";
            //加载网络的图片
            if (skinState == 0) {
              currentStateUrl = isOnline ? (isOpen ? deviceSetting.iconList.iconOpenDark : deviceSetting.iconList.iconCloseDark) : deviceSetting.iconList.iconOfflineDark;
            } else {
              currentStateUrl = isOnline ? isOpen ? deviceSetting.iconList.iconOpenDark : deviceSetting.iconList.iconCloseDark : deviceSetting.iconList.iconOfflineDark;
            }
            // The local icon is the fallback that Glide shows if the remote icon URL fails to
            // load.
            int localImage = DeviceUtils.getDeviceIcon(relatedDevice.category, relatedDevice.name, isOpen);
            RequestBuilder load = Glide.with(Utils.getApp()).load(currentStateUrl).error(localImage);
            load.into(isTop ? holder.iconStatusTop : holder.iconStatusBottom);
            Log.i(TAG, "deviceName: " + relatedDevice.name + "  , currentStateUrl: " + currentStateUrl);
          } else {
            //直接取本地图片
            if (isTop) {
              holder.iconStatusTop.setImageResource(DeviceUtils.getDeviceIcon(relatedDevice.category, relatedDevice.name, isOpen));
            } else {
              holder.iconStatusBottom.setImageResource(DeviceUtils.getDeviceIcon(relatedDevice.category, relatedDevice.name, isOpen));
            }
          }
        }
      }

      if (isTop) {
        holder.deviceStatusTop.setText(status);
        holder.rlRootTop.setBackgroundResource(rlRootColor);
        holder.deviceNameTop.setTextAppearance(mContext, deviceNameStyle);
        // The status text uses the same style as the name, so both change together between the
        // offline, open and closed looks.
        holder.deviceStatusTop.setTextAppearance(mContext, deviceNameStyle);
      } else {
        holder.deviceStatusBottom.setText(status);
        holder.rlRootBottom.setBackgroundResource(rlRootColor);
        holder.deviceNameBottom.setTextAppearance(mContext, deviceNameStyle);
        holder.deviceStatusBottom.setTextAppearance(mContext, deviceNameStyle);
      }
    }
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows rather than a crash.
    return mDeviceKeyList == null ? 0 : mDeviceKeyList.size();
  }

  /**
   * Replaces only the rows. The bind map and the online flag stay as they were.
   */
  public void notifySwitchKey(List<Map<String, DeviceControlBean>> list) {
    mDeviceKeyList = list;
    notifyDataSetChanged();
  }

  public void notify(
    List<Map<String, DeviceControlBean>> deviceKeyMapList,
    Map<String, GetSwitchKeyOutput.Switch.Key> bindKeyMap, boolean isOnline) {
    mDeviceKeyList = deviceKeyMapList;
    mBindKeyMap = bindKeyMap;
    // This flag is replaced by the next bind of any non-null key, so it mainly matters until rows
    // are redrawn.
    mIsOnline = isOnline;
    notifyDataSetChanged();
  }

  public void updateOnline(boolean isOnline) {
    mIsOnline = isOnline;
    notifyDataSetChanged();
  }

  /**
   * A key counts as bound only when its sid, as a string, is present in the map. The bound key's
   * type is not checked, and a null key is never bound.
   */
  public boolean hasBindDevice(Map<String, GetSwitchKeyOutput.Switch.Key> bindKeyMap, DeviceControlBean deviceKey) {
    if (deviceKey == null) return false;
    String sid = String.valueOf(deviceKey.sid);
    if (bindKeyMap.containsKey(sid)) {
      //本地存在key绑定了设备
      return true;
    } else {
      return false;
    }
  }

  /**
   * Holds the views of both halves of one row. MultiSwitchKeyAdapter$ViewHolder_ViewBinding fills
   * these fields by id from the inflated layout.
   */
  public class ViewHolder extends BaseViewHolder {
    @BindView(R.id.rl_root_top)
    RelativeLayout rlRootTop;
    @BindView(R.id.status_icon_top)
    ImageView iconStatusTop;
    @BindView(R.id.device_name_top)
    TextView deviceNameTop;
    @BindView(R.id.status_top)
    TextView deviceStatusTop;
    @BindView(R.id.rl_offline_top)
    RelativeLayout rlOfflineTop;

    @BindView(R.id.rl_root_bottom)
    RelativeLayout rlRootBottom;
    @BindView(R.id.status_icon_bottom)
    ImageView iconStatusBottom;
    @BindView(R.id.device_name_bottom)
    TextView deviceNameBottom;
    @BindView(R.id.status_bottom)
    TextView deviceStatusBottom;
    @BindView(R.id.rl_offline_bottom)
    RelativeLayout rlOfflineBottom;

    public ViewHolder(View view) {
      super(view);
    }
  }
}
