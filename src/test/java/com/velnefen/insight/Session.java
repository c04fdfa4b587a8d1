package com.velnefen.insight;

import com.google.gson.Gson;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.insight.bean.AddDevicesInput;
import com.velnefen.insight.bean.AddRoomInput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.LoginRequest;
import com.velnefen.insight.bean.LoginUpRequest;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.sp.SpAPI;
import com.velnefen.stub.server.BackendServer;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Test helper: a signed-up user and the homes, rooms and devices it adds, made through the app's own HttpAPI calls
 * against the backend stand-in, with the user kept as the app keeps it (SpAPI).
 */
public final class Session {

    /**
     * Seeded from the clock modulo 10^8 so separate runs start at different numbers; the shared
     * atomic counter keeps numbers distinct within one run until it has gone round 10^8 values.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);

    private Session() {
    }

    public static HttpAPI api() {
        return RetrofitFactory.getHttpAPI(HttpAPI.class);
    }

    public static BackendServer backend() {
        try {
            return BackendServer.shared();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone number no other test has used in this run. */
    public static String newPhone() {
        // The prefix plus eight zero-padded digits, e.g. counter 42 gives 13900000042; the modulo
        // keeps the counter from spilling into a ninth digit.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    static RequestBody json(Object o) {
        // Every body these helpers send is built here: a fresh Gson each call, sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(o));
    }

    /** Signs up a new user by phone and SMS code (the code read back from the stand-in) and stores it in SpAPI. */
    public static UserOutput signUp(String nickName) {
        String phone = newPhone();
        // The order number from this request must travel with the code to both verifycode and
        // signUp.
        String order = api().getVerificationcode("", phone, null).blockingFirst().orderNumber;
        String code = backend().lastSmsCode(phone);
        api().verifycode("", phone, order, code).blockingFirst();
        LoginUpRequest r = new LoginUpRequest();
        r.appType = "inSightApp";
        r.signUpMode = 1;
        r.deviceId = "test";
        r.verifyCode = new LoginRequest.VerifyCodeBean();
        r.verifyCode.orderNumber = order;
        r.verifyCode.phoneNumber = phone;
        r.verifyCode.verificationCode = code;
        r.userBases = new LoginRequest.UserBasesBean();
        r.userBases.nickName = nickName;
        UserOutput u = api().signUp("", json(r)).blockingFirst();
        // Later helpers take their token from SpAPI, so each signUp switches every following call
        // to this new user.
        SpAPI.THIS.setUserInfo(u);
        return u;
    }

    public static String addHome(String name) {
        return api().addHome(SpAPI.THIS.getToken(), json(Collections.singletonMap("name", name))).blockingFirst().data.homeId;
    }

    /** The home as allinfo gives it now. */
    public static HomesBean home(String homeId) {
        for (HomesBean h : api().getAllInfoByHomeId(SpAPI.THIS.getToken(), homeId).blockingFirst().data.homes) {
            if (h.homeId.equals(homeId)) return h;
        }
        return null;
    }

    /** Adds a room to the home's first zone; returns its id. */
    public static String addRoom(String homeId, String name) {
        AddRoomInput r = new AddRoomInput();
        r.name = name;
        // Throws if the home is missing from allinfo or has no zones; rooms always go into zone 0.
        r.zoneId = home(homeId).zones.get(0).zoneId;
        return api().addRoom(SpAPI.THIS.getToken(), json(r)).blockingFirst().data.roomId;
    }

    /** Binds a device of the stand-in's kind (light, switch2, window-covering, ...) into a room; returns its id. */
    public static String addDevice(String roomId, String kind, String name) {
        String text = backend().newQrCode("device", kind, name);
        // The QR text is a URL; only its code query parameter is sent to qrcodeState.
        String code = okhttp3.HttpUrl.parse(text).queryParameter("code");
        QRStateOutput qr = api().qrcodeState(SpAPI.THIS.getToken(), code).blockingFirst();
        AddDevicesInput.AddDevice d = new AddDevicesInput.AddDevice();
        d.roomId = roomId;
        d.urn = qr.deviceQRCodeInfo.urn;
        d.deviceId = qr.deviceQRCodeInfo.dId;
        d.deviceToken = qr.deviceQRCodeInfo.token;
        d.name = qr.deviceQRCodeInfo.name;
        d.isDirectAccessor = true;
        api().addDevices(SpAPI.THIS.getToken(), json(Collections.singletonList(d))).blockingFirst();
        // The id returned is the one the QR state reported, not one chosen here.
        return d.deviceId;
    }
}
