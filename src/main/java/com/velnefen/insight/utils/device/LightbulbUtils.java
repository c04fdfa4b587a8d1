/*
 * Derives a light's on/off state and brightness from a device spec and its reported shadow values.
 * A first pass walks the spec's services whose type name matches either light-service constant. It
 * records the service and property iids of the "on" and brightness properties and the brightness
 * range. A second pass matches the shadow entries against those iids to read the current values.
 */
package com.velnefen.insight.utils.device;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.utils.DataUtils;

import java.util.List;
import java.util.Map;

public class LightbulbUtils {

	/**
	 * Returns null when either argument is null; otherwise it returns a fresh LightState whose ids
	 * are decimal strings.
	 */
	public static DeviceStateBean.LightState initLightState(DeviceInfoOutput device, ShadowDevicesOutput.DevicesBean deviceShadow) {
		DeviceStateBean.LightState lightState = new DeviceStateBean.LightState();

		if (device != null && deviceShadow != null) {
			int sid = 0;
			int pid = 0;

			int brightnessSid = 0;
			int brightnessPid = 0;
			boolean hasLight = false;

			if (device != null) {

				Map<String, DeviceInfoOutput.ServicesBean> services = device.services;
				// services must not be null. If several light services exist, ids found later in
				// the map's iteration order overwrite earlier ones.
				for (String key : services.keySet()) {
					DeviceInfoOutput.ServicesBean servicesBean = services.get(key);

					if (servicesBean.properties == null) {
						continue;
					}

					// A service without a type counts as an empty name and is skipped.
					String serviceName = servicesBean.type == null ? "" : servicesBean.type.name;
					if (StringUtils.isEmpty(serviceName)) {
						continue;
					}
					if (!serviceName.equalsIgnoreCase(Constant.SERVICE_NAME_LIGHT) && !serviceName.equalsIgnoreCase(Constant.SERVICE_NAME_LIGHT_1)) {
						continue;
					}

					Map<String, DeviceInfoOutput.PropertiesBean> properties = servicesBean.properties;
					for (String propertiesKey : properties.keySet()) {
						DeviceInfoOutput.PropertiesBean propertiesBean = properties.get(propertiesKey);
						if (propertiesBean == null) {
							continue;
						}
						DeviceInfoOutput.TypeBean type = propertiesBean.type;
						// Each property's type and its type and name fields are dereferenced here,
						// so they must be present.
						if (type.type.equalsIgnoreCase("PROPERTY") && type.name.equalsIgnoreCase(Constant.ON)) {
							sid = services.get(key).iid;
							pid = properties.get(propertiesKey).iid;
						} else if (type.type.equalsIgnoreCase("PROPERTY") && type.name.equalsIgnoreCase(Constant.BRIGHTNESS)) {
							brightnessSid = services.get(key).iid;
							brightnessPid = properties.get(propertiesKey).iid;
							lightState.isBrightnessLight = true;

							try {
								// The range is read only when getObjFormat returns 0 for the
								// format; any exception leaves max, min and step as they were.
								if (DataUtils.getObjFormat(propertiesBean.format) == 0) {
									DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = propertiesBean.constraintValue;

									if (constraintValue != null) {
										if (constraintValue.maxValue != null) {
											lightState.max = DataUtils.getValue(propertiesBean.constraintValue.maxValue.value);
										}
										if (constraintValue.minValue != null) {
											lightState.min = DataUtils.getValue(propertiesBean.constraintValue.minValue.value);
										}
										if (constraintValue.stepValue != null) {
											lightState.step = DataUtils.getValue(propertiesBean.constraintValue.stepValue.value);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// only the on/off and brightness properties mark the device as a light
							continue;
						}
						// This point is reached only for an on or brightness property, so hasLight
						// means at least one of them was found.
						hasLight = true;
					}
				}
			}

			// A property that was not found stays 0, so, for example, a light without brightness
			// gets brightnessSid "0".
			lightState.sid = sid + "";
			lightState.pid = pid + "";
			lightState.brightnessSid = brightnessSid + "";
			lightState.brightnessPid = brightnessPid + "";

			boolean isOpen = false;
			int currentPosition = 0;

			if (hasLight) {
				// Values are read only from a shadow with status 0 and at least one entry.
				if (deviceShadow != null && deviceShadow.status == 0 && deviceShadow.shadow != null && deviceShadow.shadow.size() > 0) {
					List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadowList = deviceShadow.shadow;

					for (int i = 0; i < shadowList.size(); i++) {
						ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadowList.get(i);
						// The ids are compared as strings, so an entry with siid 2 and piid 1
						// matches sid 2 and pid 1.
						if (String.valueOf(shadowBean.siid).equals(sid + "") && String.valueOf(shadowBean.piid).equals(pid + "")) {
							// A value that is not a Boolean leaves isOpen false.
							if (shadowBean.value instanceof Boolean) {
								isOpen = (boolean) shadowBean.value;
							}
						} else if (String.valueOf(shadowBean.siid).equals(brightnessSid + "") && String.valueOf(shadowBean.piid).equals(brightnessPid + "")) {
							try {
								// If the value cannot be converted, the brightness falls back to
								// 0.
								currentPosition = DataUtils.getValue(shadowBean.value);
							} catch (Exception e) {
								e.printStackTrace();
								currentPosition = 0;
							}
						}
					}
				}
			}

			// Without a light property or a usable shadow, these stay false and 0.
			lightState.currentPosition = currentPosition;
			lightState.isOpen = isOpen;

			return lightState;
		}
		return null;
	}

}
