package com.velnefen.insight.net;

import com.velnefen.insight.bean.AddDeviceOutput;
import com.velnefen.insight.bean.AddHomeOutput;
import com.velnefen.insight.bean.AddRoomOutput;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.ErrorCodeOutput;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.InvokeActionsOutput;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.PhoneExistOutput;
import com.velnefen.insight.bean.PushRecordListOutput;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.bean.RequestBean;
import com.velnefen.insight.bean.RoomDevicesOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.SettingContent;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.UpgradeOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.bean.VerficCodeOutput;
import com.velnefen.insight.bean.VerifyCodePutput;
import com.velnefen.insight.bean.WallpaperOutput;
import com.velnefen.insight.bean.WidgetOutput;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 智能家居外部链接的实现接口
 */

public interface HttpAPI {

    /**
     * 获取用户上次获取到的最新的推送
     *
     * @param token    token
     * @param pushId   推送编号
     * @param pageSize 大小页
     * @return {@link Observable<BaseRequestBody<PushRecordListOutput>>}
     */
    @GET("/notification/external/api/v1/pushRecord/list")
    Observable<BaseRequestBody<PushRecordListOutput>> getPushRecordList(@Header("token") String token, @Query("pushId") String pushId, @Query("pageSize") int pageSize);

    /**
     * 获取用户上次获取到的最新的特定状态推送
     *
     * @param token    token
     * @param pushId   推送编号
     * @param pageSize 大小页
     * @param status   状态
     * @return {@link Observable<BaseRequestBody<PushRecordListOutput>>}
     */
    @GET("/notification/external/api/v1/pushRecord/list")
    Observable<BaseRequestBody<PushRecordListOutput>> getPushRecordListByStatus(@Header("token") String token, @Query("pushId") String pushId, @Query("pageSize") int pageSize, @Query("status") int status);

    /**
     * 推送读取
     *
     * @param token       token
     * @param requestBody 请求体
     * @return {@link Observable<BaseRequestBody>}
     */
    @POST("/notification/external/api/v1/pushRecord/read")
    Observable<BaseRequestBody<Object>> pushRead(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 推送绑定
     *
     * @param token       token
     * @param requestBody requestBody
     * @return {@link Observable<BaseRequestBody>}
     */
    @POST("/usermanagement/external/api/v1/user/userPush/bind")
    Observable<BaseRequestBody<Object>> pushBind(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 通过手机号码注册
     *
     * @param token
     */
    @POST("usermanagement/external/api/v1/signup")
    Observable<UserOutput> signUp(@Header("token") String token, @Body RequestBody requestBody);


    /**
     * 手机号码验证码登录
     *
     * @param token token
     * @return {@link Observable<UserOutput>}
     */
    @POST("usermanagement/external/api/v1/signin")
    Observable<UserOutput> signin(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 获取用户信息
     *
     * @param token token
     * @return {@link Observable<UserOutput>}
     */
    @GET("usermanagement/external/api/v1/user/info")
    Observable<UserOutput> getUserInfo(@Header("token") String token);


    /**
     * 手机号码是否存在
     *
     * @param token token
     * @return {@link Observable<PhoneExistOutput>}
     */
    @GET("usermanagement/external/api/v1/find/phone/{phoneNumber}")
    Observable<PhoneExistOutput> verifyPhoneExist(@Header("token") String token, @Path("phoneNumber") String phoneNumber);

    /**
     * 获取验证码
     *
     * @param phoneNumber 电话号码
     * @param rid      rid
     * @return {@link Observable<VerficCodeOutput>}
     */
    @GET("usermanagement/external/api/v1/verificationcode/phone/{phoneNumber}")
    Observable<VerficCodeOutput> getVerificationcode(@Header("token") String token, @Path("phoneNumber") String phoneNumber, @Query("rid") String rid);

    /**
     * 确认验证码
     *
     * @param token
     */
    @GET("usermanagement/external/api/v1/verificationcode/phone/verify/{phoneNumber}")
    Observable<VerifyCodePutput> verifycode(@Header("token") String token, @Path("phoneNumber") String phoneNumber, @Query("orderNumber") String orderNumber, @Query("verificationCode") String verificationCode);


    /**
     * 获取二维码扫描的结果
     */
    @GET("usermanagement/external/api/v1/qrcode/state")
    Observable<QRStateOutput> qrcodeState(@Header("token") String token, @Query("code") String code);

    /**
     * 二维码登录成功
     *
     * @param token
     * @param requestBody
     */
    @POST("usermanagement/external/api/v1/signin/qrcode/verify")
    Observable<BaseRequestBody<Object>> qrcodeVerify(@Header("token") String token, @Body RequestBody requestBody);


    /**
     * 添加设备
     *
     * @param token
     * @param requestBody
     */
    @POST("smarthome/external/api/v1/addDevices")
    Observable<AddDeviceOutput> addDevices(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 添加家庭
     *
     * @param token
     * @param requestBody
     */
    @POST("/smarthome/external/api/v1/addHome")
    Observable<BaseRequestBody<AddHomeOutput>> addHome(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 添加环境
     *
     * @param token
     * @param requestBody
     */
    @POST("smarthome/external/api/v1/addRoom")
    Observable<BaseRequestBody<AddRoomOutput>> addRoom(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 获取所有信息
     *
     * @param token
     */
    @GET("smarthome/external/api/v1/allinfo")
    Observable<BaseRequestBody<HomeOutput>> getAllInfo(@Header("token") String token);

    /**
     * 获取所有信息
     *
     * @param token  token
     * @param homeId homeId
     */
    @GET("smarthome/external/api/v1/allinfo")
    Observable<BaseRequestBody<HomeOutput>> getAllInfoByHomeId(@Header("token") String token, @Query("homeId") String homeId);

    /**
     * 获取所有的环境
     *
     * @param token
     */
    @GET("/smarthome/external/api/v1/allEnvironments")
    Observable<AllEnvironmentOutput> getAllEnvironments(@Header("token") String token, @Query("homeIds") String homeIds);


    /**
     * 获取房间下的环境
     *
     * @param token
     */
    @GET("/smarthome/external/api/v1/environments")
    Observable<BaseRequestBody<List<AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean>>> getEnvironmentsByRoom(@Header("token") String token, @Query("roomId") String roomId);


    /**
     * 获取设备配置
     *
     * @param token
     */
    @POST("appconfig/external/api/v1/device/getConfig")
    Observable<BaseRequestBody<DeviceSettingOutput>> getDeviceSetting(@Header("token") String token, @Body RequestBody requestBody);


    /**
     * 获取设备规格
     *
     * @param token       token
     * @param requestBody requestBody
     * @return Observable<BaseRequestBody < DeviceSpecOutput>
     */
    @POST("smarthome/external/api/v1/iot/spec")
    Observable<BaseRequestBody<DeviceSpecOutput>> getIotSpec(@Header("token") String token, @Body RequestBody requestBody);


    /**
     * 更新环境名称
     *
     * @param token      token
     * @param requestBean requestBean
     * @return Observable<BaseRequestBody < Object>
     */
    @PUT("smarthome/external/api/v1/updateHome")
    Observable<BaseRequestBody<Object>> updateRoom(@Header("token") String token, @Body RequestBean requestBean);


    /**
     * 获取所有环境下的设备
     *
     * @param token
     * @param homeId
     */
    @GET("/smarthome/external/api/v1/devices")
    Observable<BaseRequestBody<RoomDevicesOutput>> getDevices(@Header("token") String token, @Query("homeId") String homeId, @Query("roomId") String roomId);


    /**
     * 获取按钮的key列表
     *
     * @param token
     * @param requestBody
     */
    @POST("smarthome/external/api/v1/getSwitchButtons")
    Observable<GetSwitchKeyOutput> getSwitchKeyList(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 更新用户名称
     *
     * @param token token
     * @param body
     */
    @POST("usermanagement/external/api/v1/user/updateuserbases")
    Observable<BaseRequestBody<Object>> updateUserbases(@Header("token") String token, @Body RequestBody body);


    /**
     * 获取App的最新版本
     *
     * @param token
     * @param appCode
     */
    @GET("/appconfig/external/api/v1/version/getNewest")
    Observable<BaseRequestBody<UpgradeOutput>> getNewest(@Header("token") String token, @Query("deviceId") String deviceId, @Query("appCode") String appCode, @Query("appVersion") String appVersion, @Query("deviceType") String deviceType);


    /**
     * 获取全部设备信息
     *
     * @param token
     */
    @POST("smarthome/external/api/v1/iot/shadow")
    Observable<BaseRequestBody<ShadowDevicesOutput>> getIotShadow(@Header("token") String token, @Body RequestBody body);


    /**
     * 获取全部设备信息
     *
     * @param token token
     * @return Observable<BaseRequestBody < DeviceSummaryOutput>
     */
    @GET("smarthome/external/api/v1/iot/deviceSummary")
    Observable<BaseRequestBody<DeviceSummaryOutput>> deviceSummary(@Header("token") String token, @Query("homeId") String homeId, @Query("did") String did);

    /**
     * 获取全部设备信息
     *
     * @param token    token
     * @param homeId
     * @return Observable<BaseRequestBody < AllDeviceSummaryOutput>
     */
    @GET("smarthome/external/api/v1/iot/deviceSummaryAll")
    Observable<BaseRequestBody<AllDeviceSummaryOutput>> deviceSummaryAll(@Header("token") String token, @Query("homeId") String homeId);


    /**
     * 执行action接口
     *
     * @param token       token
     * @param requestBody requestBody
     * @return Observable<BaseRequestBody < InvokeActionsOutput>
     */
    @POST("smarthome/external/api/v1/iot/invokeActions")
    Observable<BaseRequestBody<InvokeActionsOutput>> invokeActions(@Header("token") String token, @Query("homeId") String homeId, @Body RequestBody requestBody);


    /**
     * 设置设备属性
     *
     * @param token       token
     * @param requestBody
     */
    @POST("smarthome/external/api/v1/iot/setProperties")
    Observable<BaseRequestBody<SetProposalOutput>> setProperties(@Header("token") String token, @Body RequestBody requestBody);


    /**
     * 获取所有的时间接口
     *
     * @param token
     */
    @GET("smarthome/external/api/v2/scene/list")
    Observable<AllTimeOutput> getAllTimes(@Header("token") String token, @Query("homeId") String homeId);

    /**
     * 获取Widget数据
     *
     * @param token
     * @param key1
     * @param key2
     */
    @GET("smarthome/external/api/v1/getSetting?type=homePref")
    Observable<BaseRequestBody<WidgetOutput>> getSetting(@Header("token") String token, @Query("key1") String key1, @Query("key2") String key2);


    /**
     * 获取Operation Settings 的Wallpaper
     *
     * @param token token
     * @param key   key
     */
    @GET("appconfig/external/api/v1/setting/get")
    Observable<BaseRequestBody<WallpaperOutput>> getWallpaper(@Header("token") String token, @Query("key") String key);


    /**
     * 申请家庭权限
     *
     * @param token       token
     * @param requestBody requestBody
     * @return Observable<BaseRequestBody < Object>
     */
    @POST("smarthome/external/api/v1/acquireHomePermission")
    Observable<BaseRequestBody<Object>> acquireHomePermission(@Header("token") String token, @Body RequestBody requestBody);


    /**
     * 获取房屋内所有的环境和时间接口
     *
     * @param token token
     * @return Observable<BaseRequestBody < OSWallpaperOutput>
     */
    @GET("smarthome/external/api/v1/getSetting?type=homePref")
    Observable<BaseRequestBody<OSWallpaperOutput>> getOSWallpaperSetting(@Header("token") String token, @Query("key1") String key1, @Query("key2") String key2);


    /**
     * 删除、更改时
     *
     * @param token token
     * @return Observable<BaseRequestBody < Object>
     */
    @PUT("/smarthome/external/api/v1/scene/update")
    Observable<BaseRequestBody<Object>> updateScene(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 更新环境背景的接口
     *
     * @param token
     * @param requestBody
     */
    @POST("usermanagement/external/api/v1/upload/headimg/token")
    Observable<HeadUploadOutput> updateHeadimg(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 更新环境背景的接口
     *
     * @param token       token
     * @param requestBody requestBody
     * @return Observable<HeadUploadOutput>
     */
    @POST("usermanagement/external/api/v1/upload/headimg/pvc")
    Observable<HeadUploadOutput> headUpload(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 获取运营配置
     *
     * @param token token
     * @param key   key
     * @return Observable<BaseRequestBody < SettingContent>
     */
    @GET("/appconfig/external/api/v1/setting/get")
    Observable<BaseRequestBody<SettingContent>> getSettingContent(@Header("token") String token, @Query("key") String key);

    /**
     * 获取错误码详细描述
     *
     * @param token   Authorization
     * @param errCode 错误码，例如：“10005”
     * @return Observable<ErrorCodeOutput>
     */
    @GET("/appconfig/external/api/v1/setting/get")
    Observable<ErrorCodeOutput> getErrorCode(@Header("token") String token, @Query("key") String errCode);

    /**
     * 请求设备激活, 常规设备新建的时候，向服务器发起激活请求，将设备激活。
     *
     * @param token       token
     * @param requestBody requestBody
     * @return Observable<BaseRequestBody < Object>
     */
    @POST("/appconfig/external/api/v1/device/active")
    Observable<BaseRequestBody<Object>> requestActive(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * 执行场景
     *
     * @param token token
     * @param body  包含sceneId
     */
    @POST("smarthome/external/api/v1/scene/trigger")
    Observable<BaseRequestBody<Object>> sceneTrigger(@Header("token") String token, @Body RequestBody body);

}
