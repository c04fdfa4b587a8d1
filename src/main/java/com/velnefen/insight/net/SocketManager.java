/*
 * Keeps one WebSocket open to the server's notification endpoint and turns what the server pushes
 * into app events. The endpoint comes from the server URL with the http scheme swapped for ws, and
 * its query carries the stored token, the device's MAC address and the current home id. init
 * builds the request and calls connect. The listener stores the open socket, sends a login message
 * and starts a ten-second heartbeat on mHandler. Each text message is parsed into a SocketMessage
 * and routed by its code to EventBus or to the device and scene updaters. When a connection fails,
 * reconnect tries again after a 20-second pause, for a limited number of tries.
 */
package com.velnefen.insight.net;

import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.net.IHttpClient;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.base_frame.utils.ThreadPoolManager;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.BaseApplication;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.SceneUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.net.SocketException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketManager {

    public static final String SOCKET_HOST = InsightConfig.SERVER.replaceFirst("^http", "ws");

    private static final String TAG = "SocketManager";
    private static SocketManager mInstance;
    private static final int MAX_NUM = 5; //最大允许重连的次数
    private static final int MILLIS = 20000; //重新连接的间隔时间
    /**
     * Holds the socket from the latest connect() call, even one that has not opened yet; release()
     * closes it.
     */
    private WebSocket mSocket;
    private OkHttpClient client;
    private Request request;
    private static final int SOCKET_DISCONNECT = 1001;
    /**
     * Set only once onOpen runs and cleared on close, so it is the socket that sendMessage and
     * isConnect() rely on.
     */
    WebSocket mWebSocket;
    boolean isConnect = false; //判断 WebSocket连接是否成功
    /**
     * 前后台切换是否需要重新连接
     */
    public static int reConnetcionSize = 0; //默认连接成功 0 次，不需要重新手动连接，

    public static String token;

    /**
     * Reset to 0 in onOpen and raised after each retry; retries run while it is at most MAX_NUM.
     */
    int connectNum = 0; //重新连接次数

    private long sendTime = 0;  //记录心跳发送时间

    Handler mHandler = new Handler();

    private String deviceId = "";  //设备号

    String oldMessage = "";    //上一次收到的消息

    private String homeId = ""; //homeId暂存

    private static final long HEART_BEAT_RATE = 10 * 1000; //每隔10秒进行一次对长连接的心跳检测

    /**
     * Each call, not only the first, resets reConnetcionSize and reloads the token from storage.
     */
    public static SocketManager getInstance() {

        if (mInstance == null) {
            synchronized (SocketManager.class) {
                if (mInstance == null) {
                    mInstance = new SocketManager();
                }
            }
        }
        // 前后台切换是否需要重新连接
        reConnetcionSize = 0; //默认连接成功 0 次，不需要重新手动连接
        //暂时存储的 token
        token = SpAPI.THIS.getToken();
        return mInstance;
    }

    /**
     * Builds the client lazily from the shared builder and then reuses it for every connect.
     */
    public OkHttpClient getClientInstance() {
        if (client == null) {
            client = IHttpClient.getHttpClientBuilder().build();
        }
        return client;
    }


    /**
     * Must run before connect(), which needs the client and request built here.
     */
    public void init() {
        token = SpAPI.THIS.getToken();

        HomesBean homesBean = SpAPI.THIS.getCurrentHome();
        // If no current home is stored, homeId keeps its previous value ("" on first use).
        if (homesBean != null)
            homeId = homesBean.homeId;
        try {
            deviceId = PhoneUtils.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
            // Uses a fixed fallback device id when reading the MAC address throws.
            deviceId = "null_Imei_Android";
        }
        String url = SOCKET_HOST + "notification/external/ws/v1/notify?token=" + token + "&dId=" + deviceId + "&homeId=" + homeId;
        // Logs the same URL with the token masked.
        Log.i("SocketManager", "url: " + SOCKET_HOST + "notification/external/ws/v1/notify?token=***&dId=" + deviceId + "&homeId=" + homeId);
        request = new Request.Builder().url(url).build();
        client = getClientInstance();

        // close() sets mHandler to null, so reInitAndConnect depends on this step to make a new
        // handler for the heartbeat.
        if (null == mHandler) {
            mHandler = new Handler();
            Log.i("SocketManager", "mHandler 是否为空: " + (mHandler == null));
        }

        connect();
    }


    public static void release() {
        try {
            if (mInstance != null) {
                // An open socket or queued heartbeat is closed by close(); a socket still connecting,
                // which close() cannot reach, is closed here as soon as it opens.
                if (mInstance.mSocket != null) mInstance.mSocket.close(SOCKET_DISCONNECT, "客户端主动关闭连接");
                mInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开 socket 连接
     */
    public void close() {
        if (mWebSocket != null) {
            // After the socket is cleared, isConnect() returns false even though the isConnect
            // flag is left as it was.
            mWebSocket.cancel();
            mWebSocket.close(SOCKET_DISCONNECT, "客户端主动关闭连接");
            mWebSocket = null;
        }
        if (mHandler != null) {
            // Removes every queued callback, including the heartbeat runnable.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * 重连
     */
    public void reInitAndConnect() {
        close();
        init();
    }

    /**
     * 向服务器发送消息
     *
     * @param msg 消息体
     * @return true:成功  false:失败
     */
    public boolean sendMessage(String msg) {
        // The message body is logged before the connection check, so it is logged even when
        // nothing is sent.
        Log.i(TAG, "sendMessage: " + msg);
        if (!isConnect()) {
            return false;
        }
        // OkHttp's send only queues the text and returns false if the socket is closing, closed or
        // its outgoing buffer is full.
        return mWebSocket.send(msg);
    }

    /**
     * 重连的方法封装
     */
    public void reconnect() {
        // With MAX_NUM = 5 and the count starting at 0, up to six retries run; the seventh call
        // posts event 1016 instead.
        if (connectNum <= MAX_NUM) {
            try {
                // Blocks the calling thread for 20 seconds before retrying; if interrupted,
                // neither connect nor the count increment runs.
                Thread.sleep(MILLIS);
                connect();
                // connect() only starts the handshake, so the count rises before the outcome is
                // known; a later onOpen sets it back to 0.
                connectNum++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.i(TAG, "reconnect over 5,please check url or network");
            EventBusUtils.post(new EventMessage<>(1016, ""));
        }
    }

    /**
     * app后台返回重新连接
     */
    public void reconnect_outside() {
        // Resets a used-up counter so that returning from the background starts a new round of up
        // to six retries.
        if (connectNum > MAX_NUM) {
            connectNum = 0;
        }
        if (connectNum <= MAX_NUM) {
            try {
                Thread.sleep(MILLIS);
                connect();
                connectNum++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.i(TAG, "reconnect over 5,please check url or network");
            EventBusUtils.post(new EventMessage<>(1016, ""));
        }
    }

    /**
     * 与服务器建立连接
     */
    public void connect() {
        // Connecting needs both a stored socket and a true flag; a socket that is still
        // handshaking does not count, so a second call can open another one.
        if (isConnect()) {
            LogUtils.i(TAG, "WebSocket 已经连接！");
            return;
        }
        // The listener reports the result later, on OkHttp's own thread.
        mSocket = client.newWebSocket(request, createListener());
    }

    /**
     * 创建链接监听
     *
     * @return 连接监听
     */
    private WebSocketListener createListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.i(TAG, "WebSocket 打开:" + response.toString());
                mWebSocket = webSocket;
                connectNum = 0;
                // A 101 (Switching Protocols) reply is the successful handshake status; any other
                // code triggers reconnect.
                isConnect = (response.code() == 101); //响应成功返回101
                Log.d(TAG, "连接成功 ---  response.code(): " + response.code());
                //连接失败
                if (!isConnect) {
                    reconnect();
                } else {
                    Log.i(TAG, "WebSocket 连接成功");
                    // The login message goes out first, and the heartbeat is scheduled only if
                    // that send is accepted.
                    if (mHandler != null && sendMessage(BaseApplication.getInstance().getWSLogin())) {
                        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.d(TAG, "updateUi ============ receive text:" + text);

                if (StringUtils.isEmpty(text)) return;

                // This exact text is dropped before deduplication and parsing.
                if (text.equals("{\"code\":10}"))
                    return;

                if (StringUtils.isEmpty(text) && oldMessage.equals(text)) {
                    Log.i(TAG, "收到相同的消息");
                    return;
                }
                // Remembers the raw text of the last message received.
                oldMessage = text;

                SocketMessage result = null;
                try {
                    result = new Gson().fromJson(text, SocketMessage.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (null != result && null != result.content) {
                    int code = result.code;

                    String parseMessageHome = "";
                    // A home id is read only for these codes; for any other code parseMessageHome
                    // stays "" and matches no stored home.
                    if (code == 100
                            || code == 400
                            || code == 200
                            || code == 201) {
                        parseMessageHome = result.content.homeId;
                    }

                    //消息所属的家不在列表中时按当前家处理
                    boolean isSameHome = true;

                    List<HomesBean> list = SpAPI.THIS.getHomeList();

                    if (null != list && list.size() != 0) {
                        boolean isInList = false;

                        for (int i = 0; i < list.size(); i++) {
                            HomesBean bean = list.get(i);
                            // Entries with an empty homeId are skipped, so an empty
                            // parseMessageHome can never match.
                            if (null != bean && !StringUtils.isEmpty(bean.homeId) && parseMessageHome.equals(bean.homeId)) {
                                isInList = true;
                            }
                        }

                        if (isInList) {
                            HomesBean homesBean = SpAPI.THIS.getCurrentHome();
                            if (null != homesBean && !parseMessageHome.equals(homesBean.homeId)) {
                                isSameHome = false;
                            }
                        }
                    }

                    switch (code) {
                        case 200:
                        case 202:
                            // Code 202 never sets a home id, so isSameHome is always true for it.
                            if (isSameHome) {
                                EventBusUtils.post(new EventMessage<>(1013, result));
                            }
                            break;
                        case 201:
                            if (isSameHome) {
                                EventBusUtils.post(new EventMessage<>(1014, result));
                            }
                            break;

                        // Posted whatever home the message belongs to.
                        case 203:  //转发场景id
                            EventBusUtils.post(new EventMessage<>(1024, result.content.sceneId));
                            break;

                        case 300: { //设备属性、在线状态、事件的变化
                            HomesBean currentHome = SpAPI.THIS.getCurrentHome();
                            if (null != currentHome && null != result) {
                                try {
                                    if (null != result.content) {
                                        SocketMessage.ContentBean content = result.content;
                                        String subType = content.subType;
                                        // Applies only when the payload's ownerId matches the
                                        // current home id, ignoring case.
                                        if (!StringUtils.isEmpty(subType) && null != content.payload
                                                && !StringUtils.isEmpty(content.payload.ownerId)
                                                && content.payload.ownerId.equalsIgnoreCase(currentHome.homeId)) {
                                            if (subType.equalsIgnoreCase("device-properties-changed")) {
                                                SocketMessage finalResult = result;
                                                // The property update runs on a pool thread, and
                                                // event 1017 is posted back on the UI thread only
                                                // when the update reports true.
                                                ThreadPoolManager.newInstance().addExecuteTask(() -> {
                                                    if (DeviceUtils.updateDeviceProperties(finalResult, content.payload.properties)) {
                                                        ThreadUtils.runOnUiThread(() -> EventBusUtils.post(new EventMessage<>(1017, finalResult)));
                                                    }
                                                }, true);
                                            } else if (subType.equalsIgnoreCase("device-summary-changed")) {
                                                if (null != content.payload.summary) {
                                                    DeviceUtils.updateDeviceOnline(result, content.payload.did, content.payload.summary.online);
                                                }
                                            } else if (subType.equalsIgnoreCase("device-event-occurred")) {
                                                DeviceUtils.updateDeviceEvent(result, content.payload.event);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        case 400:  //来自 insightOS 的消息

                            if (result.content.from.equals("insightOS")) {

                                EventBusUtils.post(new EventMessage<>(1015, result));
                            }

                            break;

                        case 601://监听场景状态改变
                            // Needs both a scene id and an action; the stored scene status is
                            // updated before event 1022 is posted.
                            if (!StringUtils.isEmpty(result.content.sceneId) && !StringUtils.isEmpty(result.content.action)) {
                                SceneUtils.updateSceneStatus(result.content.sceneId, result.content.action);
                                EventBusUtils.post(new EventMessage<>(1022, result.content.sceneId));
                            }
                            break;

                        default:
                            break;
                    }
                }
            }


            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Binary frames are only logged and otherwise ignored.
                Log.d(TAG, "receive ByteString:");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d(TAG, "closing:" + reason);

                // Clearing the socket and stopping the heartbeat here means a closing connection
                // stops sending right away; no reconnect starts from this path.
                mWebSocket = null;
                isConnect = false;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }

            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.d(TAG, "onClosed:" + reason);
                mWebSocket = null;
                isConnect = false;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.d(TAG, "onFailure:" + t.getMessage());

                if (null != response)
                    Log.i(TAG, "WebSocket 连接失败：" + response.toString());
                Log.i(TAG, "WebSocket 连接失败异常原因：" + t.toString() + "  ,t.getStackTrace().toString(): " + t.getStackTrace().toString());

                isConnect = false;
                if (null != mHandler) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Taken together, these branches reconnect on every failure except one whose
                // message is exactly "Socket closed".
                if (!StringUtils.isEmpty(t.getMessage()) && !t.getMessage().equals("Socket closed")) {
                    reconnect();
                } else if (StringUtils.isEmpty(t.getMessage())) {
                    reconnect();
                }


            }
        };
    }

    Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the send if less than HEART_BEAT_RATE has passed since the last send, but the
            // runnable still reposts itself every time.
            if ((System.currentTimeMillis() - sendTime) >= HEART_BEAT_RATE) {
                sendTime = System.currentTimeMillis();
                LogUtils.i(TAG, "心跳是否发送成功" + sendMessage(BaseApplication.getInstance().getWSHeart()));
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };



    /**
     * Both a stored socket and the handshake flag must be set, so a socket that was closed with
     * close() or that failed reads as disconnected.
     */
    public boolean isConnect() {
        return mWebSocket != null && isConnect;
    }


}
