/*
 * Checks the app's websocket against the backend: sign-in, heartbeat, reconnects, and how pushed
 * messages update open screens. user() builds the account through Session, and open() launches the
 * main tabs, registers this test on EventBus and waits until exactly one socket is open for the
 * current home. Each test then changes data on the backend and watches the screens through the
 * find, row and state helpers, the frames the backend received, and the EventMessage codes
 * collected in events. off() unregisters after each test.
 */
package com.velnefen.insight.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.BaseApplication;
import com.velnefen.insight.bean.RequestBean;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.net.SocketManager;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.velnefen.stub.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(AppTestRunner.class)
public class SocketTest {
    private final BackendServer backend = Session.backend();
    /**
     * Filled from whatever thread posts on EventBus while the test reads it; a copy-on-write list
     * lets a stream or loop run while adds happen.
     */
    private final List<EventMessage<?>> events = new CopyOnWriteArrayList<>();
    /**
     * Ids of the user's phone, home, room and light, set by user().
     */
    private String phone, home, room, light;
    private MainTabActivity main;

    @Subscribe
    public void on(EventMessage<?> m) {
        // Records every EventMessage posted while the test is registered, whatever its code.
        events.add(m);
    }

    @After
    public void off() {
        // Unregistered after each test so a finished test instance gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /** A new user with a home, a room 客厅 with a panel and a light 吊灯. */
    private void user() {
        phone = Session.signUp("socket").phone;
        home = Session.addHome("家");
        room = Session.addRoom(home, "客厅");
        Session.addDevice(room, "insight-5", "面板");
        light = Session.addDevice(room, "light", "吊灯");
    }

    /** The main screen as the app opens it after sign-in, once its socket is open. */
    private void open() throws Exception {
        main = (MainTabActivity) Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
        // Registered only after launch, so events from the launch itself are not counted.
        EventBus.getDefault().register(this);
        assertTrue(Screens.until(() -> SpAPI.THIS.getCurrentHome() != null && socketOn(SpAPI.THIS.getCurrentHome().homeId)));
    }

    /** The app's one socket is open, at the stand-in, for this home. */
    private boolean socketOn(String homeId) {
        List<Map<String, Object>> s = backend.sockets(phone);
        // Exactly one backend socket is required, so a socket left open for an old home makes this
        // false.
        return SocketManager.getInstance().isConnect() && s.size() == 1 && homeId.equals(s.get(0).get("homeId"));
    }

    @SuppressWarnings("unchecked")
    private List<String> frames() {
        // Frames the backend received on the user's first socket; the test reads index 0 as the
        // sign-in frame.
        return (List<String>) backend.sockets(phone).get(0).get("frames");
    }

    private static boolean until(long ms, Callable<Boolean> done) throws Exception {
        // Polls on wall-clock time every 50 ms, idling the main looper each round, for waits that
        // run on real time such as a reconnect delay; it returns false rather than failing when
        // time runs out.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Screens.idle();
            if (done.call()) return true;
        }
        return false;
    }

    private long codes(int code) {
        return events.stream().filter(e -> e.getCode() == code).count();
    }

    /** The list row showing the name, or null. */
    private static View row(View root, String name) {
        View v = find(root, name);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The state on the device's tile, or null without a tile. */
    private static String state(Activity a, String device) {
        View v = row(a.getWindow().getDecorView(), device);
        // device_state is read from the row found by the device's name.
        return v == null ? null : ((TextView) v.findViewById(R.id.device_state)).getText().toString();
    }

    /** Opens the room 客厅 from the Room tab as a user does; waits until the light's tile shows its state. */
    private Activity roomDetails() throws Exception {
        main.findViewById(R.id.tab_room).performClick();
        Screens.idle();
        // The Room tab's fragment is found by its tag M_ROOM.
        View tab = main.getSupportFragmentManager().findFragmentByTag("M_ROOM").getView();
        assertTrue(Screens.until(() -> row(tab, "客厅") != null));
        row(tab, "客厅").performClick();
        Activity d = Screens.top(main);
        // The light starts off, and 关闭 on its tile shows the room screen has loaded its states.
        assertTrue(Screens.until(() -> "关闭".equals(state(d, "吊灯"))));
        return d;
    }

    private static View find(View v, String text) {
        // Only a shown TextView whose whole text equals the text matches; contentEquals also
        // compares styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        // Searches depth-first, so the first match in child order wins.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void signedInAppKeepsItsSocketAndFollowsTheHome() throws Exception {
        user();
        open();
        // The first frame the backend got is the sign-in, which must carry the token and the home
        // id.
        String login = frames().get(0);
        assertTrue(login, login.contains(SpAPI.THIS.getToken()) && login.contains(home));
        // the heartbeat after 10 s; the stand-in's {"code":10} keeps the connection
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Screens.until(() -> frames().contains(BaseApplication.getInstance().getWSHeart())));
        // Running 200 ms more shows the heartbeat reply does not close the socket.
        Screens.run(200);
        assertTrue(socketOn(home));
        // changing the current home reconnects for that home
        String other = Session.addHome("别墅");
        // Setting the current home alone triggers the reconnect; socketOn also proves the old
        // home's socket closed.
        SpAPI.THIS.setCurrentHome(Session.home(other));
        assertTrue(Screens.until(() -> socketOn(other)));
        // a dropped connection comes back after the code's 20 s
        backend.dropConnections();
        assertTrue(Screens.until(() -> !SocketManager.getInstance().isConnect()));
        // Real time is used here, with a 30 s limit above the 20 s delay.
        assertTrue(until(30000, () -> socketOn(other)));
    }

    @Test
    public void deviceChangesShowOnOpenScreensWithoutReload() throws Exception {
        user();
        open();
        Activity d = roomDetails();
        // Changes one property of the light on the backend, which pushes the change to the app.
        backend.setProperty(light, 2, 1, true); // switched on by another client
        // The tile updates with no reopen of the screen.
        assertTrue(Screens.until(() -> "100%".equals(state(d, "吊灯"))));
        backend.setOnline(light, false);
        assertTrue(Screens.until(() -> "离线".equals(state(d, "吊灯"))));
        backend.setOnline(light, true);
        // Back online, the tile shows the value it had before.
        assertTrue(Screens.until(() -> "100%".equals(state(d, "吊灯"))));
        // No event with code 1013 was posted during these changes.
        assertEquals(0, codes(1013));
    }

    @Test
    public void structuralChangesReloadAndScenesFollow() throws Exception {
        user();
        open();
        Activity d = roomDetails();
        // A device added on the backend shows up on the room screen that is already open.
        String lamp = Session.addDevice(room, "light", "台灯"); // bound from another phone: 200
        assertTrue(Screens.until(() -> "关闭".equals(state(d, "台灯"))));
        backend.removeDevice(light);
        assertTrue(Screens.until(() -> state(d, "吊灯") == null));
        // The room screen is closed so the main tabs are on top again.
        d.finish();
        main.findViewById(R.id.tab_time).performClick();
        Screens.idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("M_TIME").getView();
        Screens.replies(); // the tab's first load, which would otherwise land after the reload below
        // a scene saved in the editor elsewhere (203), then run by another client (601 begin, end)
        String body = "{\"homeId\":\"" + home + "\",\"roomId\":\"" + room + "\",\"name\":\"回家\",\"type\":\"manual\",\"maxExecuteTime\":2,\"actions\":[{\"pid\":\"" + lamp + ".2.1\",\"value\":true}]}";
        // Posted with a plain OkHttpClient straight to the save route, with the user's token as a
        // header, outside the app's API.
        Request save = new Request.Builder().url(InsightConfig.SERVER + "smarthome/external/api/v2/scene/save").header("token", SpAPI.THIS.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // The new scene's id is read from data.sceneId of the reply.
        String scene = new Gson().fromJson(new OkHttpClient().newCall(save).execute().body().string(), JsonObject.class).getAsJsonObject("data").get("sceneId").getAsString();
        // The saved scene appears in the open Time tab with no action there.
        assertTrue(Screens.until(() -> find(tab, "回家") != null));
        Session.api().sceneTrigger(SpAPI.THIS.getToken(), RequestBody.create(MediaType.parse("application/json"), "{\"sceneId\":\"" + scene + "\",\"action\":\"start\"}")).blockingFirst();
        RecyclerView rv = tab.findViewById(R.id.rv_time);
        // While the scene runs the first row shows its animation; once it ends the play icon is
        // shown.
        assertTrue(Screens.until(() -> rv.getChildAt(0).findViewById(R.id.lottie_view).isShown()));
        assertTrue(Screens.until(() -> rv.getChildAt(0).findViewById(R.id.iv_play).isShown()));
        // Exactly one event with code 1024 came from these changes.
        assertEquals(1, codes(1024));
    }

    @Test
    public void onlyTheCurrentHomesMessagesCount() throws Exception {
        user();
        String other = Session.addHome("别墅");
        String bedroom = Session.addRoom(other, "卧室");
        Session.addDevice(bedroom, "insight-5", "面板");
        String lamp = Session.addDevice(bedroom, "light", "床头灯");
        open();
        // open() starts on the first home added.
        assertEquals(home, SpAPI.THIS.getCurrentHome().homeId);
        // Waits until the light's state is cached, so the check after the switch means something.
        assertTrue(Screens.until(() -> DeviceUtils.getDeviceStateById(light) != null));
        // the home picker's switch; the first home's states stay cached
        SpAPI.THIS.setCurrentHome(Session.home(other));
        // The sticky event with code 1004 and empty data goes with the home change.
        EventBusUtils.postSticky(new EventMessage<>(1004, ""));
        assertTrue(Screens.until(() -> socketOn(other) && DeviceUtils.getDeviceStateById(lamp) != null));
        // Switching homes keeps the first home's cached state.
        assertNotNull(DeviceUtils.getDeviceStateById(light));
        // Cleared so the checks below count only events from the changes that follow.
        events.clear();
        // 200 and 300 of the home not shown are dropped; the current home's 300 comes after them
        RequestBean r = new RequestBean();
        // A RequestBean with the first home's id and a new name renames that home through
        // updateRoom.
        r.homeId = home;
        r.name = "老家";
        Session.api().updateRoom(SpAPI.THIS.getToken(), r).blockingFirst();
        backend.setProperty(light, 2, 1, true);
        backend.setProperty(lamp, 2, 1, true);
        assertTrue(Screens.until(() -> codes(1017) > 0));
        // A further 300 ms lets any late message arrive before counting.
        Screens.run(300);
        assertEquals(0, codes(1013));
        // Every 1017 event that did arrive is for the lamp of the current home.
        for (EventMessage<?> e : events) if (e.getCode() == 1017) assertEquals(lamp, ((SocketMessage) e.getData()).content.payload.did);
    }

    @Test
    public void reconnectGivesUpAfterItsCount() throws Exception {
        user();
        open();
        // connectNum is the private retry counter, read and set by reflection.
        Field n = SocketManager.class.getDeclaredField("connectNum");
        n.setAccessible(true);
        n.setInt(SocketManager.getInstance(), 5); // five retries made already: one more is allowed
        // Expired tokens make each reconnect fail, and dropping the connection starts the retries.
        backend.expireTokens(phone);
        backend.dropConnections();
        assertTrue(until(30000, () -> codes(1016) == 1));
        // One more attempt was made, raising the count from 5 to 6.
        assertEquals(6, n.getInt(SocketManager.getInstance()));
        Screens.run(500);
        // After 500 ms more, no further attempt has reconnected.
        assertFalse(SocketManager.getInstance().isConnect());
        assertTrue(backend.sockets(phone).isEmpty());
        assertEquals(1, codes(1016));
    }
}
