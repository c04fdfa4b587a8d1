/*
 * Robolectric tests that drive a room's brightness group screen and its temperature, humidity and
 * PM2.5 screens with real taps and touch events. They then check both what the screens show and
 * the device properties held by the backend that stand() returns. Each test signs up a fresh user,
 * builds a home of rooms and devices, and calls prime to load the shared state a room screen reads
 * before any screen opens. Properties are addressed by device id, service id and property id:
 * property 1 of a service is read as its on flag, and levels are read as numbers. Waits go through
 * Screens.until, and fixed Screens.run pauses separate one group command from the next.
 */
package com.velnefen.insight.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.adapter.WidgetAdapter;
import com.velnefen.insight.bean.EnvironmentBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.business.environment.brightness.BrightnessControlActivity;
import com.velnefen.insight.business.environment.pm25.PM25ControlActivity;
import com.velnefen.insight.business.environment.temperature.TemperatureControlActivity;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.customview.BrightnessView;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.utils.CommonSettingUtils;
import com.velnefen.insight.utils.EnvironmentUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.device.DeviceRequestUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.velnefen.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A room's brightness group (J11) and its temperature / humidity / PM2.5 screens (J12), against the stand-in. */
@RunWith(AppTestRunner.class)
public class EnvironmentTest {

    private static BackendServer stand() {
        return Session.backend();
    }

    /**
     * Returns -1 when the property is absent or not a Number, so a wait for a given value keeps
     * polling instead of failing on a cast. Decimal values are truncated by intValue, so 49.9
     * reads as 49.
     */
    private static int num(String did, int siid, int piid) {
        Object v = stand().property(did, siid, piid);
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    /**
     * Only a stored Boolean true counts as on; null, missing or non-Boolean values read as off.
     */
    private static boolean on(String did, int siid) {
        return Boolean.TRUE.equals(stand().property(did, siid, 1));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the home page has loaded before a room opens: current home, device settings, specs, shadows, environments. */
    private static RoomsBean prime(String homeId, String roomId) throws Exception {
        HomesBean h = Session.home(homeId);
        SpAPI.THIS.setCurrentHome(h);
        // One count per request below. Both success and fault decrement it, so the wait ends once
        // all four have answered, whatever their outcome. A one-element array lets the anonymous
        // listener change the count.
        int[] left = {4};
        OnSuccessAndFaultListener l = new OnSuccessAndFaultListener<Object>() {
            public void onSuccess(Object o) { left[0]--; }
            public void onFault(String m) { left[0]--; }
        };
        CommonSettingUtils.getDeviceSettingRequest(HomeUtils.getAllDeviceUrn(h), l);
        DeviceRequestUtils.getAllDeviceSpec(homeId, HomeUtils.getAllDeviceUrn(h), l);
        DeviceRequestUtils.getAllDeviceShadow(homeId, HomeUtils.getAllDeviceID(h), l);
        EnvironmentUtils.getAllEnvironments(null, homeId, l);
        assertTrue(Screens.until(() -> left[0] == 0));
        // Searches only the first zone's rooms and returns null when the room is not there.
        for (RoomsBean r : h.zones.get(0).rooms) if (r.roomId.equals(roomId)) return r;
        return null;
    }

    /** Opens the room's details, lets it load (the online devices shown online) and taps its environment tile. */
    private static BrightnessControlActivity openBrightness(String homeId, String roomId, String... online) throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), RoomDetailsActivity.class);
        // prime runs before launch, so the room screen is created with the home, specs and shadows
        // already loaded.
        i.putExtra("room", prime(homeId, roomId));
        Activity room = Screens.launch(i);
        RecyclerView rv = room.findViewById(R.id.rv_content);
        assertTrue(Screens.until(() -> {
            // Polls each named device's state until it exists and is online. Only then does it
            // check that the first row's nested device list has a child, which is the tile tapped
            // next.
            for (String id : online) if (DeviceUtils.getDeviceStateById(id) == null || !DeviceUtils.getDeviceStateById(id).isOnline) return false;
            return rv.getChildCount() > 0 && ((RecyclerView) rv.getChildAt(0).findViewById(R.id.rl_devices)).getChildCount() > 0;
        }));
        ((RecyclerView) rv.getChildAt(0).findViewById(R.id.rl_devices)).getChildAt(0).performClick();
        // The cast fails the test if the tap opened any screen other than the brightness group.
        BrightnessControlActivity a = (BrightnessControlActivity) Screens.top(room);
        assertTrue(Screens.until(() -> a.findViewById(R.id.rl_light_list).getVisibility() == View.VISIBLE));
        Screens.run(600); // the group's batches are 500 ms apart
        return a;
    }

    /** A tap at a fraction of the slider's width, then the frame that draws it (the view reports from onDraw). */
    private static void drag(BrightnessView v, float fraction) throws Exception {
        long t = SystemClock.uptimeMillis();
        // x is measured from the view's left edge with no padding, so 0.5 on a 300-pixel view taps
        // at 150. The down and up events share that x, so this is a tap rather than a slide.
        float x = v.getWidth() * fraction;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // The bitmap matches the view's size, so the view must already be laid out; a zero width
        // or height makes createBitmap throw.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void touch(SeekBar v, float fraction) {
        long t = SystemClock.uptimeMillis();
        // Unlike drag, the fraction is mapped onto the track inside the padding. With 20 px
        // padding on each side and a width of 240, 0.4 gives 20 + 200 × 0.4 = 100.
        float x = v.getPaddingLeft() + (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) * fraction;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static List<String> names(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // Reads only the attached children, in display order, so rows scrolled out of the list are
        // missed.
        for (int i = 0; i < rv.getChildCount(); i++) l.add(((TextView) rv.getChildAt(i).findViewById(R.id.device_name)).getText().toString());
        return l;
    }

    /** Taps item i of a home environment widget holding these readings; returns the screen it opened, or null. */
    private static Activity tapWidget(List<EnvironmentBean> readings, int i) throws Exception {
        // A bare Activity hosts the widget so its click has something to launch from. Comparing
        // Screens.top with the host tells whether anything opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetBean w = new WidgetBean();
        w.type = "environment";
        w.environmentList = readings;
        WidgetAdapter adapter = new WidgetAdapter(host, w);
        // A throwaway FrameLayout is the parent, and the holder is bound straight to position i
        // with no recycler.
        BaseViewHolder h = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(h, i);
        h.itemView.performClick();
        Activity top = Screens.top(host);
        return top == host ? null : top;
    }

    private static EnvironmentBean reading(String type, String roomId, String value) {
        EnvironmentBean b = new EnvironmentBean();
        b.environmentType = type;
        b.roomId = roomId;
        b.value = value;
        return b;
    }

    // ---- the brightness group from the room's environment tile ----

    @Test
    public void brightnessGroupSwitchesDimsAndMovesCurtains() throws Exception {
        Session.signUp("亮度");
        String home = Session.addHome("家");
        String room = Session.addRoom(home, "客厅");
        String l1 = Session.addDevice(room, "light", "吊灯");
        String l2 = Session.addDevice(room, "light", "台灯");
        String c = Session.addDevice(room, "window-covering", "窗帘");
        // The curtain's position is set before the screen opens, so the seek bar's first progress
        // must come from the backend and not from a default.
        stand().setProperty(c, 2, 2, 70);
        BrightnessControlActivity a = openBrightness(home, room, l1, l2, c);
        assertEquals("关闭", text(a, R.id.tv_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.root_light_control).getVisibility());
        SeekBar curtain = a.findViewById(R.id.seekbar);
        assertTrue(Screens.until(() -> curtain.getProgress() == 70));

        a.findViewById(R.id.ll_quick_switch).performClick();
        // The state label is checked together with both lights, so it must turn to 开启 once the
        // backend holds them on.
        assertTrue(Screens.until(() -> on(l1, 2) && on(l2, 2) && text(a, R.id.tv_state).equals("开启")));

        // The pause keeps this slider command from landing inside the previous group batch.
        Screens.run(600);
        BrightnessView brightness = a.findViewById(R.id.brightness);
        drag(brightness, 0.5f);
        // A tap at the middle must set the same level on every light in the group.
        assertTrue(Screens.until(() -> num(l1, 2, 2) == 50 && num(l2, 2, 2) == 50));
        assertEquals(50, brightness.getCurrentBrightness());

        Screens.run(600);
        touch(curtain, 0.4f);
        // A curtain command is expected to set both property 1 and property 2 of service 2 to the
        // chosen position.
        assertTrue(Screens.until(() -> num(c, 2, 2) == 40 && num(c, 2, 1) == 40));
        assertEquals(40, curtain.getProgress());
        assertEquals("40%", text(a, R.id.tv_progress));
    }

    // ---- temperature, humidity and PM2.5 from the home widget ----

    @Test
    public void sensorScreensFromTheHomeWidgetShowTheSensorsReadings() throws Exception {
        Session.signUp("温湿度");
        String home = Session.addHome("家");
        String room = Session.addRoom(home, "卧室");
        Session.addDevice(room, "temperature-humidity-sensor", "温湿度计");
        String th2 = Session.addDevice(room, "temperature-humidity-sensor", "温湿度计2");
        stand().setProperty(th2, 2, 1, 22.0);
        // Only the second sensor's readings are set. The expected means below also depend on the
        // first sensor's default values held by the backend.
        stand().setProperty(th2, 2, 2, 70.0);
        RoomsBean r = prime(home, room);
        // Aggregates over the room's devices for the named properties and returns strings with one
        // decimal place, keyed by property name.
        Map<String, String> mean = EnvironmentUtils.getInsightEnvironmentMap(r.devices,
                new String[]{"current-temperature", "current-relative-humidity"});
        assertEquals("23.5", mean.get("current-temperature"));
        assertEquals("60.0", mean.get("current-relative-humidity"));
        // The widget is handed these formatted strings, so the screens below show them as given,
        // with only a °C or % suffix added.
        List<EnvironmentBean> readings = Arrays.asList(reading("temperature", room, mean.get("current-temperature")),
                reading("humidity", room, mean.get("current-relative-humidity")));

        Activity t = tapWidget(readings, 0);
        assertEquals("环境温度", text(t, R.id.middle_title));
        assertEquals("23.5°C", text(t, R.id.tv_state));
        Activity h = tapWidget(readings, 1);
        assertEquals("环境湿度", text(h, R.id.middle_title));
        assertEquals("60.0%", text(h, R.id.tv_state));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void theGroupTakesLightsCurtainsAndLampKeysOnly() throws Exception {
        Session.signUp("成员");
        String home = Session.addHome("家");
        String room = Session.addRoom(home, "客厅");
        String light = Session.addDevice(room, "light", "吊灯");
        String bulb = Session.addDevice(room, "lightbulb", "灯泡");
        String lamps = Session.addDevice(room, "switch2", "灯开关");
        String fan = Session.addDevice(room, "switch1", "排风扇");
        String outlet = Session.addDevice(room, "outlet", "插座");
        Session.addDevice(room, "temperature-humidity-sensor", "温湿度计");
        String c = Session.addDevice(room, "window-covering", "窗帘");
        // Binding key 3 to the outlet is what removes that key from the group in the expected list
        // below.
        stand().bindButton(lamps, 3, outlet); // a key bound to another device is no lamp, whatever its name
        BrightnessControlActivity a = openBrightness(home, room, light, bulb, lamps, c);
        // The fan switch, the outlet and the sensor are left out, and the two-key switch appears
        // once, as its left key. The order follows the order in which the devices were added.
        assertEquals(Arrays.asList("吊灯", "灯泡", "灯开关左键", "窗帘"), names(a.findViewById(R.id.rv_device)));
        // the bulb and switch keys only switch: the open/close row replaces the brightness slider
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_open_close).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.root_light_control).getVisibility());

        // With only switching devices, the simple layout is shown, so its own quick switch
        // (ll_quick_switch_simple) is tapped.
        a.findViewById(R.id.ll_quick_switch_simple).performClick();
        assertTrue(Screens.until(() -> on(light, 2) && on(bulb, 2) && on(lamps, 2)));
        // Checked after the three lamps are on: the bound key, the fan and the outlet have stayed
        // off.
        assertFalse(on(lamps, 3) || on(fan, 2) || on(outlet, 2));
        assertTrue(Screens.until(() -> text(a, R.id.tv_state_simple).equals("开启")));
    }

    @Test
    public void groupBrightnessRunsOverTheLightsRangeAndLeavesOfflineLightsOut() throws Exception {
        Session.signUp("范围");
        String home = Session.addHome("家");
        String room = Session.addRoom(home, "书房");
        String l1 = Session.addDevice(room, "light", "吊灯");
        String l2 = Session.addDevice(room, "light", "台灯");
        // Taken offline before the screen opens. Only l1 is passed to openBrightness, because that
        // method waits for every listed device to be online.
        stand().setOnline(l2, false);
        BrightnessControlActivity a = openBrightness(home, room, l1);
        a.findViewById(R.id.ll_quick_switch).performClick();
        assertTrue(Screens.until(() -> on(l1, 2)));
        BrightnessView brightness = a.findViewById(R.id.brightness);
        Screens.run(600);
        drag(brightness, 0f); // the left end is the lights' minimum (1), not 0
        assertTrue(Screens.until(() -> num(l1, 2, 2) == 1));
        Screens.run(600);
        drag(brightness, 1f);
        assertTrue(Screens.until(() -> num(l1, 2, 2) == 100));
        Screens.run(600);
        drag(brightness, 0.25f);
        assertTrue(Screens.until(() -> num(l1, 2, 2) == 25));
        // The offline light stays off and keeps brightness 100 through every drag, which shows
        // that the group skipped it.
        assertFalse(on(l2, 2));
        assertEquals(100, num(l2, 2, 2));
        // a narrower group range spreads the whole slider over it
        BrightnessView narrow = new BrightnessView(a, null);
        // Laid out by hand to 300 × 100 so drag has a width to map fractions onto and a size for
        // its bitmap.
        narrow.layout(0, 0, 300, 100);
        narrow.setOnLine(true);
        narrow.setMin(10);
        narrow.setMax(50);
        drag(narrow, 1f);
        assertEquals(50, narrow.getCurrentBrightness());
        drag(narrow, 0.5f);
        // With a range of 10 to 50 across the full width, the middle is expected to land halfway,
        // at 30.
        assertEquals(30, narrow.getCurrentBrightness());
    }

    @Test
    public void sensorScreensWithoutSensorsShowTheEmptyText() throws Exception {
        Session.signUp("无传感器");
        String home = Session.addHome("家");
        String room = Session.addRoom(home, "厨房");
        Session.addDevice(room, "light", "吊灯");
        RoomsBean r = prime(home, room);
        for (String type : new String[]{"temperature", "humidity", "pm25"}) {
            // An empty reading opens no screen; the type is the assertion message, so a failure
            // names the sensor. A 暂无内容 toast must appear for each type instead.
            assertNull(type, tapWidget(Arrays.asList(reading(type, room, "")), 0));
            assertEquals("暂无内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString());
        }
        // a reading the widget has no value for shows 0 beside the empty-sensor tip
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started directly with a null value and then an empty one. Both are expected to show 0,
        // with a no-sensor tip, because the kitchen holds only a light.
        PM25ControlActivity.start(host, r, home, null);
        Activity pm = Screens.top(host);
        assertEquals("0", text(pm, R.id.tv_state));
        assertEquals("暂无PM2.5传感器", text(pm, R.id.tv_tip));
        TemperatureControlActivity.start(host, r, home, "");
        Activity t = Screens.top(host);
        assertEquals("0°C", text(t, R.id.tv_state));
        assertEquals("暂无温度传感器", text(t, R.id.tv_tip));
    }
}
