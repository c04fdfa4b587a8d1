/*
 * Robolectric tests drive each device control panel through clicks, key presses and seek-bar
 * drags, then check both the panel's text and the property values held by the backend from
 * Session.backend(). A property is addressed by device id, service id and property id, as in holds
 * and be.property. Each test builds devices from kind names with a Panels object, reads their ids
 * from p.ids in the order the kinds were given, and opens one panel per id with Panels.open.
 * Before a repeated action on the same control the tests let 600 to 1000 ms pass with Screens.run,
 * and they settle the screen with Screens.idle or Screens.until before asserting.
 */
package com.velnefen.insight.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.bean.DeviceEvent;
import com.velnefen.insight.business.control.light.LightControlFragment;
import com.velnefen.insight.business.control.other.OtherDeviceFragment;
import com.velnefen.insight.business.control.sensor.SensorFragment;
import com.velnefen.insight.business.control.smart_switch.SwitchControlFragment;
import com.velnefen.insight.business.control.windowcovering.WindowCoveringFragment;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.stub.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Objects;

@RunWith(AppTestRunner.class)
public class DeviceControlTest {
    /**
     * The one backend each test here seeds with setProperty, breaks routes on and reads values
     * back from.
     */
    private final BackendServer be = Session.backend();

    /**
     * Casts the found view to TextView, so an id that is absent or names another widget type fails
     * with an exception rather than a false assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends a whole key press, down and then up, so handlers acting on either half have both run;
     * Screens.idle then settles the screen before the caller asserts.
     */
    private static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Screens.idle();
    }

    /**
     * Objects.equals also compares boxed types, so an expected 1L never equals an Integer 1; the
     * tests pass numbers as Long here even where setProperty was given an int.
     */
    private boolean holds(String did, int siid, int piid, Object v) throws Exception {
        return Screens.until(() -> Objects.equals(v, be.property(did, siid, piid)));
    }

    /** The text of the dialog showing now, or null. */
    private static String dialog() {
        // The latest dialog may already be dismissed, so it only counts while isShowing; its text
        // is read from its R.id.content view.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void eachDeviceOpensItsOwnPanel() throws Exception {
        // kinds and panels are parallel arrays: index i pairs a device kind with the fragment
        // class its panel must hold, and outlet, air-conditioner and button-panel all expect
        // OtherDeviceFragment.
        String[] kinds = {"light", "switch2", "window-covering", "smoke-sensor", "outlet", "air-conditioner", "button-panel"};
        Class<?>[] panels = {LightControlFragment.class, SwitchControlFragment.class, WindowCoveringFragment.class,
                SensorFragment.class, OtherDeviceFragment.class, OtherDeviceFragment.class, OtherDeviceFragment.class};
        Panels p = new Panels(kinds);
        for (int i = 0; i < kinds.length; i++) {
            // Each panel is finished at the end of its turn, so only one control screen is open
            // when the next is checked.
            Activity a = p.open(p.ids.get(i));
            // The kind is the assertion message, so a failure names the device whose panel held
            // the wrong fragment.
            assertEquals(kinds[i], panels[i], ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            // Panels names each device after its kind, which is what this check compares the shown
            // name with.
            assertEquals(kinds[i], text(a, R.id.tv_device_name));
            if (kinds[i].equals("button-panel"))
                assertEquals("six keys", R.mipmap.ic_scene_panel_six, shadowOf(((ImageView) a.findViewById(R.id.icon_device)).getDrawable()).getCreatedFromResId());
            a.finish();
        }
    }

    @Test
    public void lightTurnsOnAndOff() throws Exception {
        Panels p = new Panels("lightbulb");
        String did = p.ids.get(0);
        Activity a = p.open(did);
        // Before any click the tip shows "关闭"; the click writes true to property 2/1 and the tip
        // then changes to "打开".
        assertEquals("关闭", text(a, R.id.tv_light_tip));
        a.findViewById(R.id.simple_open_close).performClick();
        assertTrue(holds(did, 2, 1, true));
        assertTrue(Screens.until(() -> text(a, R.id.tv_light_tip).equals("打开")));
        // 600 ms pass before the same button is clicked again to turn the light back off.
        Screens.run(600);
        a.findViewById(R.id.simple_open_close).performClick();
        assertTrue(holds(did, 2, 1, false));
        assertTrue(Screens.until(() -> text(a, R.id.tv_light_tip).equals("关闭")));
    }

    @Test
    public void lightBrightnessFollowsSliderWithinSpecRange() throws Exception {
        Panels p = new Panels("light");
        String did = p.ids.get(0);
        // Brightness is property 2/2; seeding it with 2 before opening makes the panel start at
        // "2%".
        be.setProperty(did, 2, 2, 2);
        Activity a = p.open(did);
        assertEquals("2%", text(a, R.id.tv_colorPickerView_tip));
        // One DPAD_DOWN lowers brightness by one step: 2 becomes 1, shown as "1%" and written as
        // 1L.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(holds(did, 2, 2, 1L));
        assertEquals("1%", text(a, R.id.tv_colorPickerView_tip));
        // A second DPAD_DOWN at 1 leaves "1%" in place, since 1 is the lowest value the check
        // accepts; 800 ms pass so any write would have arrived.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Screens.run(800);
        assertEquals("spec minimum 1 holds", "1%", text(a, R.id.tv_colorPickerView_tip));
        // Two DPAD_UP presses from 1 give 3, the value the backend must then hold.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(holds(did, 2, 2, 3L));
        // breakRoute with -1 on the setProperties route makes the next brightness write fail;
        // Screens.replies lets pending replies through, and 0 mends the route before the panel is
        // left.
        be.breakRoute("smarthome:iot/setProperties", -1);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        Screens.run(1000);
        Screens.replies();
        be.breakRoute("smarthome:iot/setProperties", 0);
        key(a, KeyEvent.KEYCODE_BACK);
        // The last sticky EventMessage is read after BACK; its data is cast to DeviceEvent, whose
        // isOpen must be false after the failed write.
        EventMessage<?> left = EventBus.getDefault().getStickyEvent(EventMessage.class);
        assertFalse("a lost brightness write leaves the light off", ((DeviceEvent) left.getData()).isOpen);
    }

    @Test
    public void lightColourTemperatureStepsAndReturns() throws Exception {
        Panels p = new Panels("light");
        String did = p.ids.get(0);
        // Colour temperature is property 2/3, seeded at 6500; clicking rl_property1 shows the
        // temperature control.
        be.setProperty(did, 2, 3, 6500);
        Activity a = p.open(did);
        a.findViewById(R.id.rl_property1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.light_temperature).getVisibility());
        // From 6500, RIGHT then LEFT must leave 6499 in the backend; after 600 ms one more RIGHT
        // brings it back to 6500.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(holds(did, 2, 3, 6499L));
        Screens.run(600);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("back to the first value", holds(did, 2, 3, 6500L));
    }

    @Test
    public void lightColourKeepsBrightness() throws Exception {
        Panels p = new Panels("light");
        String did = p.ids.get(0);
        Activity a = p.open(did);
        // Clicking rl_property2 shows the colour picker; one UP and one RIGHT must make property
        // 2/4 positive.
        a.findViewById(R.id.rl_property2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.colorPickerView).getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(Screens.until(() -> ((Number) be.property(did, 2, 4)).doubleValue() > 0));
        // The cast needs the backend to hold brightness as Long; the picker's move must leave it
        // strictly between 90 and 100, while property 2/5 must stay at 100 within 0.5.
        long b = (Long) be.property(did, 2, 2);
        assertTrue("brightness " + b, b > 90 && b < 100);
        assertEquals(100.0, ((Number) be.property(did, 2, 5)).doubleValue(), 0.5);
    }

    /**
     * Finds the view carrying the key's name inside rv_property, then climbs parents until one has
     * one of the three tile root ids, so the click lands on the whole tile; the name must lie
     * inside such a root.
     */
    private static View keyTile(Activity a, String name) {
        View v = Panels.find(a.findViewById(R.id.rv_property), name);
        while (v.getId() != R.id.rl_root && v.getId() != R.id.rl_root_top && v.getId() != R.id.rl_root_bottom) v = (View) v.getParent();
        return v;
    }

    @Test
    public void switchKeysToggleTheirRelayOrBoundDevice() throws Exception {
        Panels p = new Panels("switch1", "switch3", "light");
        String one = p.ids.get(0), three = p.ids.get(1), light = p.ids.get(2);
        // Binds the three-key switch's service 4 key to the light, so that tile shows the light's
        // name and its click goes to the light.
        be.bindButton(three, 4, light);
        Activity a = p.open(one);
        keyTile(a, "switch1").performClick();
        assertTrue(holds(one, 2, 1, true));
        a.finish();
        a = p.open(three);
        // Keys map to services: the left key writes property 2/1 and the middle key 3/1, each on
        // the switch itself.
        keyTile(a, "switch3左键").performClick();
        assertTrue(holds(three, 2, 1, true));
        Screens.run(600);
        keyTile(a, "switch3中键").performClick();
        assertTrue(holds(three, 3, 1, true));
        Screens.run(600);
        // The bound key must switch the light's 2/1 on while the switch's own 4/1 stays false.
        keyTile(a, "light").performClick();
        assertTrue("bound light switched", holds(light, 2, 1, true));
        assertEquals(false, be.property(three, 4, 1));
    }

    @Test
    public void keyCountPerSwitchType() throws Exception {
        Panels p = new Panels("switch1", "switch2", "switch3", "switch4");
        Activity a = p.open(p.ids.get(3));
        // keyNum must equal the switch's key count: switch1 has 1 key, through switch4 with 4,
        // read for ids 0 to 3.
        for (int n = 1; n <= 4; n++) assertEquals(n, DeviceUtils.getDeviceStateById(p.ids.get(n - 1)).switchState.keyNum);
        // The fourth key of switch4 writes service 5, property 1.
        keyTile(a, "switch4键4").performClick();
        assertTrue(holds(p.ids.get(3), 5, 1, true));
    }

    private static void drag(SeekBar s, float to) {
        long t = SystemClock.uptimeMillis();
        // x is a fraction of the track between the paddings: for width 300, paddings 20 each and
        // to 0.4, x = 20 + 0.4 × 260 = 124; y is the vertical middle.
        float y = s.getHeight() / 2f, x = s.getPaddingLeft() + to * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight());
        // The touch starts at the bar's middle, moves to x after 50 ms and lifts at x after 100
        // ms, all with the same down time, like one drag.
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s.getWidth() / 2f, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    @Test
    public void windowCoveringOpensClosesAndKeepsPosition() throws Exception {
        Panels p = new Panels("window-covering");
        String did = p.ids.get(0);
        Activity a = p.open(did);
        // The seek bar is the first child of the view_seekbar container.
        SeekBar bar = (SeekBar) ((android.view.ViewGroup) a.findViewById(R.id.view_seekbar)).getChildAt(0);
        drag(bar, 1f);
        // A full drag must set target position 2/2 to 100, and current position 2/1 must then read
        // 100 as well.
        assertTrue("open", holds(did, 2, 2, 100L));
        assertEquals(100L, be.property(did, 2, 1));
        Screens.run(600);
        drag(bar, 0f);
        assertTrue("closed", holds(did, 2, 2, 0L));
        Screens.run(600);
        // A drag to 0.4 of the track must write 40; after BACK the stored window state must hold
        // 40 as its current position.
        drag(bar, 0.4f);
        assertTrue(holds(did, 2, 2, 40L));
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(40, DeviceUtils.getDeviceStateById(did).windowState.currentPosition);
    }

    @Test
    public void sensorShowsStateBatteryAndAlarm() throws Exception {
        Panels p = new Panels("motion-sensor", "door-window-sensor", "water-sensor");
        String motion = p.ids.get(0), door = p.ids.get(1), water = p.ids.get(2);
        // Battery is property 3/1, so seeding 15 makes the sensor panel show "15%".
        be.setProperty(motion, 3, 1, 15);
        Activity a = p.open(motion);
        assertEquals("15%", text(a, R.id.tv_electricity_quantity));
        assertEquals("无异常", text(a, R.id.tv_status));
        a.finish();
        // With no state set the door sensor shows "无异常"; after 2/1 is set to 0 a newly opened
        // panel shows "打开".
        a = p.open(door);
        assertEquals("closed door", "无异常", text(a, R.id.tv_status));
        a.finish();
        be.setProperty(door, 2, 1, 0);
        a = p.open(door);
        assertEquals("打开", text(a, R.id.tv_status));
        a.finish();
        // Each changed state is checked on a newly opened panel: water 2/1 true shows "漏水", and
        // motion 2/1 true gives a status ending in "有人经过".
        be.setProperty(water, 2, 1, true);
        a = p.open(water);
        assertEquals("漏水", text(a, R.id.tv_status));
        a.finish();
        be.setProperty(motion, 2, 1, true);
        a = p.open(motion);
        assertTrue(text(a, R.id.tv_status), text(a, R.id.tv_status).endsWith("有人经过"));
    }

    @Test
    public void otherDeviceTurnsOnAndOff() throws Exception {
        Panels p = new Panels("outlet", "temperature-humidity-sensor");
        String did = p.ids.get(0);
        // The temperature-humidity sensor's panel only shows the online text; clicking fl_control
        // finishes the screen without a write.
        Activity t = p.open(p.ids.get(1));
        assertEquals("display only", t.getString(R.string.on_line), text(t, R.id.device_state));
        t.findViewById(R.id.fl_control).performClick();
        assertTrue(t.isFinishing());
        Activity a = p.open(did);
        // The outlet starts off; fl_control writes true to 2/1, the state text becomes the open
        // string, and after 1000 ms a second click writes false.
        assertEquals("关闭", text(a, R.id.device_state));
        a.findViewById(R.id.fl_control).performClick();
        assertTrue(holds(did, 2, 1, true));
        assertTrue(Screens.until(() -> text(a, R.id.device_state).equals(a.getString(R.string.open))));
        Screens.run(1000);
        a.findViewById(R.id.fl_control).performClick();
        assertTrue(holds(did, 2, 1, false));
    }

    @Test
    public void offlineDevicesAnswerWithTheOfflineDialog() throws Exception {
        Panels p = new Panels("lightbulb", "outlet");
        String bulb = p.ids.get(0), outlet = p.ids.get(1);
        Activity a = p.open(bulb);
        // The click is made just before the backend marks the bulb offline; the answer must be the
        // offline dialog, with 2/1 left false.
        a.findViewById(R.id.simple_open_close).performClick();
        be.setOnline(bulb, false);
        assertTrue(Screens.until(() -> a.getString(R.string.device_offline_tip).equals(dialog())));
        assertEquals(false, be.property(bulb, 2, 1));
        a.finish();
        // Marked offline before opening, the outlet's panel shows tip_offline, and its control
        // click writes nothing within 600 ms.
        be.setOnline(outlet, false);
        Activity b = p.open(outlet);
        assertEquals(View.VISIBLE, b.findViewById(R.id.tip_offline).getVisibility());
        b.findViewById(R.id.fl_control).performClick();
        Screens.run(600);
        assertEquals(false, be.property(outlet, 2, 1));
    }

    @Test
    public void removedDeviceClosesItsPanel() throws Exception {
        Panels p = new Panels("light");
        String did = p.ids.get(0);
        Activity a = p.open(did);
        // Removing the device while its panel is open must bring up the removed dialog; its OK
        // button finishes the screen.
        be.removeDevice(did);
        assertTrue(Screens.until(() -> a.getString(R.string.device_removed).equals(dialog())));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.idle();
        assertTrue(a.isFinishing());
    }
}
