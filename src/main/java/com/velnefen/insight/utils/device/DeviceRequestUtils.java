/*
 * Fetches device specs, summaries, shadows and error codes from the backend and fills the static
 * caches in DeviceUtils from the replies. Each private helper builds a call on the HttpAPI
 * Retrofit interface with the current token and passes it, with an observer, to
 * RetrofitFactory.toSubscribe. Each public method serializes its input to JSON where a body is
 * needed and wraps the caller's listener in an OnSuccessAndFaultSub. On success it updates the
 * matching cache first and then forwards the raw reply. Failures go to the caller's listener
 * unchanged, and a null listener is tolerated everywhere.
 */
package com.velnefen.insight.utils.device;

import com.google.gson.Gson;
import com.velnefen.base_frame.base.view.IToast;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceInfoInput;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.ErrorCodeOutput;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.IotSpecInput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceRequestUtils {

	/**
	 * The token is read from DataUtils on every call, so each request carries whatever token is
	 * current when it is issued.
	 */
	private static void getSwitchKeyList(RequestBody requestBody, DisposableObserver<GetSwitchKeyOutput> observer) {
		Observable<GetSwitchKeyOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getSwitchKeyList(DataUtils.getToken(),
				requestBody);
		RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
	}

	private static void getAllDeviceSummary(String homeId, DisposableObserver<BaseRequestBody<AllDeviceSummaryOutput>> observer) {
		Observable<BaseRequestBody<AllDeviceSummaryOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).deviceSummaryAll(DataUtils.getToken(), homeId);
		RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
	}

	private static void getIotShadow(RequestBody requestBody, DisposableObserver<BaseRequestBody<ShadowDevicesOutput>> observer) {
		Observable<BaseRequestBody<ShadowDevicesOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getIotShadow(DataUtils.getToken(), requestBody);
		RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
	}

	private static void getIotSpec(RequestBody requestBody, DisposableObserver<BaseRequestBody<DeviceSpecOutput>> observer) {
		Observable<BaseRequestBody<DeviceSpecOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getIotSpec(DataUtils.getToken(), requestBody);
		RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
	}

	private static void getErrorCode(String version, DisposableObserver<ErrorCodeOutput> observer) {
		Observable<ErrorCodeOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getErrorCode(DataUtils.getToken(), version);
		RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
	}

	/**
	 * A null or empty list returns at once, and the listener is never called.
	 */
	public static void getSwitchKeyById(List<String> list, final OnSuccessAndFaultListener<GetSwitchKeyOutput> onSuccessAndFaultListener) {
		if (list == null || list.size() == 0) return;

		// When the offline flag is set, only a toast appears and the listener gets neither
		// callback.
		if (InsightConfig.hasNet) {
			Gson gson = new Gson();
			// The request body is the bare JSON array of the given ids, for example ["a","b"].
			String s = gson.toJson(list);
			RequestBody body =
					RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

			final HashMap<String, String> map = new HashMap<>();
			map.put(s, s);

			getSwitchKeyList(body, new OnSuccessAndFaultSub<GetSwitchKeyOutput>(new OnSuccessAndFaultListener<GetSwitchKeyOutput>() {
				@Override
				public void onSuccess(GetSwitchKeyOutput getSwitchKeyOutput) {
					if (onSuccessAndFaultListener != null) {
						onSuccessAndFaultListener.onSuccess(getSwitchKeyOutput);
					}
				}

				@Override
				public void onFault(String errorMsg) {
					if (onSuccessAndFaultListener != null) {
						onSuccessAndFaultListener.onFault(errorMsg);
					}
				}
			}));
		} else {
			IToast.getIToast().showAsCenter(R.string.net_error);
		}
	}

	/**
	 * Nothing is sent and no callback fires when types is null or empty; unlike getSwitchKeyById,
	 * there is no offline check here.
	 */
	public static void getAllDeviceSpec(String homeId, List<String> types, final OnSuccessAndFaultListener<BaseRequestBody<DeviceSpecOutput>> successAndFaultListener) {
		if (types != null && types.size() > 0) {
			IotSpecInput iotSpecInput = new IotSpecInput();
			iotSpecInput.homeId = homeId;
			iotSpecInput.types = types;
			Gson gson = new Gson();
			// Gson writes IotSpecInput's fields by name, so the body is an object carrying homeId
			// and types.
			String s = gson.toJson(iotSpecInput);
			RequestBody body =
					RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
			getIotSpec(body, new OnSuccessAndFaultSub<BaseRequestBody<DeviceSpecOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<DeviceSpecOutput>>() {
				@Override
				public void onSuccess(BaseRequestBody<DeviceSpecOutput> deviceSpecOutputBaseRequestBody) {
					if (deviceSpecOutputBaseRequestBody != null && deviceSpecOutputBaseRequestBody.data != null && deviceSpecOutputBaseRequestBody.data.specs != null) {
						List<DeviceInfoOutput> specsBeanList = deviceSpecOutputBaseRequestBody.data.specs;
						if (specsBeanList != null && specsBeanList.size() > 0) {
							// Specs are keyed by urn, and entries with a null type are left out;
							// if two specs share a urn, the later one in the list wins.
							HashMap<String, DeviceInfoOutput> map = new HashMap<>();
							for (int i = 0; i < specsBeanList.size(); i++) {
								DeviceInfoOutput target = specsBeanList.get(i);

								if (target != null && target.type != null) {
									map.put(target.urn, target);
								}
							}
							// The map is persisted through SpAPI and merged into the in-memory
							// cache; putAll keeps entries from earlier calls that this reply does
							// not mention.
							SpAPI.THIS.setDeviceSpecMap(map);
							DeviceUtils.deviceInfoHashMap.putAll(map);
						}
					}
					// The listener gets the reply even when data or specs was null and nothing was
					// cached.
					if (successAndFaultListener != null) {
						successAndFaultListener.onSuccess(deviceSpecOutputBaseRequestBody);
					}
				}

				@Override
				public void onFault(String errorMsg) {
					if (successAndFaultListener != null) {
						successAndFaultListener.onFault(errorMsg);
					}
				}
			}));
		}
	}

	/**
	 * This public overload shares its name with the private helper and is told apart only by the
	 * observer type.
	 */
	public static void getAllDeviceSummary(String homeId, final OnSuccessAndFaultListener<BaseRequestBody<AllDeviceSummaryOutput>> successAndFaultListener) {
		getAllDeviceSummary(homeId, new OnSuccessAndFaultSub<BaseRequestBody<AllDeviceSummaryOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<AllDeviceSummaryOutput>>() {
			@Override
			public void onSuccess(BaseRequestBody<AllDeviceSummaryOutput> body) {
				if (body != null && body.data != null && body.data.devices != null) {
					// The cache is cleared before refilling so it mirrors only the latest reply; a
					// reply with no device list leaves the old cache untouched.
					DeviceUtils.deviceSummaryHashMap.clear();
					for (DeviceSummaryOutput deviceSummaryOutput : body.data.devices) {
						// Entries are keyed by did, so a repeated did keeps the last entry.
						DeviceUtils.deviceSummaryHashMap.put(deviceSummaryOutput.did, deviceSummaryOutput);
					}
				}
				if (successAndFaultListener != null) {
					successAndFaultListener.onSuccess(body);
				}
			}

			@Override
			public void onFault(String errorMsg) {
				if (successAndFaultListener != null) {
					successAndFaultListener.onFault(errorMsg);
				}
			}
		}));
	}

	/**
	 * There is no empty check, so an empty id list is still sent; deviceIds must not be null
	 * because addAll rejects a null collection.
	 */
	public static void getAllDeviceShadow(String homeId, List<String> deviceIds, final OnSuccessAndFaultListener<BaseRequestBody<ShadowDevicesOutput>> successAndFaultListener) {
		DeviceInfoInput deviceInfoInput = new DeviceInfoInput();
		deviceInfoInput.homeId = homeId;
		// Clearing first makes the body hold exactly the given ids.
		deviceInfoInput.devices.clear();
		deviceInfoInput.devices.addAll(deviceIds);
		Gson gson = new Gson();
		String s = gson.toJson(deviceInfoInput);
		RequestBody body =
				RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
		getIotShadow(body, new OnSuccessAndFaultSub<BaseRequestBody<ShadowDevicesOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<ShadowDevicesOutput>>() {
			@Override
			public void onSuccess(BaseRequestBody<ShadowDevicesOutput> body) {
				if (body != null && body.data != null && body.data.devices != null) {

					HashMap<String, ShadowDevicesOutput.DevicesBean> map = new HashMap<>();
					for (ShadowDevicesOutput.DevicesBean deviceShadowOutput : body.data.devices) {
						// Shadows are merged rather than replaced, so devices missing from this
						// reply keep their previous shadow.
						DeviceUtils.deviceShadowHashMap.put(deviceShadowOutput.did, deviceShadowOutput);
						map.put(deviceShadowOutput.did, deviceShadowOutput);
					}
				}
				if (successAndFaultListener != null) {
					successAndFaultListener.onSuccess(body);
				}
			}

			@Override
			public void onFault(String errorMsg) {
				if (successAndFaultListener != null) {
					successAndFaultListener.onFault(errorMsg);
				}
			}
		}));
	}

	/**
	 * Requests the error-code table under the fixed key "errorCode_zh_CN"; the result reaches only
	 * DeviceUtils.updateErrorCodeMap, and only when errCode is 0 and data is present.
	 */
	public static void getErrorCode() {
		getErrorCode("errorCode_zh_CN", new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<ErrorCodeOutput>() {

			@Override
			public void onSuccess(ErrorCodeOutput errorCodeOutput) {
				if (errorCodeOutput != null && errorCodeOutput.errCode == 0 && errorCodeOutput.data != null) {
					DeviceUtils.updateErrorCodeMap(errorCodeOutput.data.value);
				}
			}

			// A failure is ignored, so the previously loaded error-code map stays in use.
			@Override
			public void onFault(String errorMsg) {
			}
		}));
	}

}
