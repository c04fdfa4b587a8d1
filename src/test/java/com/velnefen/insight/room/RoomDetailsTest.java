/*
 * Robolectric tests sign up a user, build a home with rooms and devices through Session, open a
 * room's detail screen with Rooms.openRoom, and check its tiles against the backend's device
 * properties. Taps toggle some devices directly and open the DeviceControlActivity page for
 * others, which openedPage reads from the started intent. InsightConfig.hasNet is static, so the
 * @After sets it back to true after every test. The last test opens the screen from a push and
 * checks that the push gets marked read.
 */
package com.velnefen.insight.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.PushRecordListOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.control.basecontrol.DeviceControlActivity;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.velnefen.stub.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2-4: a room's environment tile and devices, the quick toggle from its grid, and the push that opened it. */
@RunWith(AppTestRunner.class)
public class RoomDetailsTest {

    /**
     * Shared backend; property 2/1 is the on state the tile taps must change or leave alone.
     */
    private final BackendServer backend = Session.backend();

    @After
    public void online() {
        InsightConfig.hasNet = true;
    }

    /**
     * A tile's state text, read from device_state in the row Rooms.row finds by name.
     */
    private static String stateOf(Activity d, String tile) {
        return Rooms.state(Rooms.row(d, tile), R.id.device_state);
    }

    /** The device page the grid asked for, or null. */
    private static String openedPage(Activity d) {
        // getNextStartedActivity consumes the intent, so each call sees only starts made since the
        // last one.
        Intent next = shadowOf(d).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(DeviceControlActivity.class.getName(), next.getComponent().getClassName());
        // The started page must be DeviceControlActivity, and the device id comes from its
        // "currentDevice" extra.
        return ((DevicesBean) next.getParcelableExtra("currentDevice")).deviceId;
    }

    @Test
    public void showsEnvironmentAndDevicesWithOfflineAndEmptyStates() throws Exception {
        Session.signUp("details");
        String home = Session.addHome("家");
        String living = Session.addRoom(home, "客厅");
        Session.addRoom(home, "书房");
        Session.addDevice(living, "insight-10", "面板");
        Session.addDevice(living, "light", "吊灯");
        Session.addDevice(living, "switch2", "双键开关");
        backend.setOnline(Session.addDevice(living, "motion-sensor", "人体"), false);
        Activity d = Rooms.openRoom("客厅", "吊灯");
        assertEquals("客厅", ((TextView) d.findViewById(R.id.middle_title)).getText().toString());
        assertNotNull(Rooms.text(d, "环境数据"));
        // The environment tile's "亮度" row shows "关闭" as its state, like the devices that are off.
        assertEquals("关闭", Rooms.state(Rooms.row(d, "亮度"), R.id.state));
        assertEquals("关闭", stateOf(d, "吊灯"));
        assertEquals("关闭", stateOf(d, "双键开关"));
        // The "insight-10" panel device gets no tile of its own.
        assertNull(Rooms.text(d, "面板"));
        // The offline tile: its text and badge.
        assertEquals("离线", stateOf(d, "人体"));
        assertEquals(View.VISIBLE, Rooms.row(d, "人体").findViewById(R.id.iv_offline).getVisibility());
        assertEquals(View.GONE, Rooms.row(d, "吊灯").findViewById(R.id.iv_offline).getVisibility());

        // Offline pull: told so, the spinner stops.
        Rooms.network(false);
        View list = d.findViewById(R.id.rv_content);
        // With the network off, a pull must stop the spinner and show the net_error toast.
        Rooms.pull(d.findViewById(R.id.refresh_layout));
        assertTrue(Rooms.spinnerStops(list));
        assertEquals(d.getString(R.string.net_error), Rooms.toast());
        Rooms.network(true);

        // Back by the header, then an empty room shows its tip.
        d.findViewById(R.id.ll_common_left).performClick();
        Screens.idle();
        assertTrue(d.isFinishing());
        // The main screen is finished so the empty room opens from a new one.
        Rooms.main.finish();
        Activity empty = Rooms.openRoom("书房", null);
        // This wait is not asserted; the two checks after it fail if the empty-room tip never
        // shows.
        Screens.until(() -> empty.findViewById(R.id.root_empty_room).getVisibility() == View.VISIBLE);
        assertEquals(d.getString(R.string.tip_no_device), ((TextView) empty.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void tapTogglesLightAndLongPressOpensItsPage() throws Exception {
        Session.signUp("toggle");
        String room = Session.addRoom(Session.addHome("家"), "卧室");
        Session.addDevice(room, "insight-5", "面板");
        String light = Session.addDevice(room, "light", "床头灯");
        Activity d = Rooms.openRoom("卧室", "床头灯");
        // A tap turns the light on without opening its page, and its tile then shows "100%".
        Rooms.row(d, "床头灯").performClick();
        assertTrue(Screens.until(() -> Boolean.TRUE.equals(backend.property(light, 2, 1))));
        assertTrue(Screens.until(() -> "100%".equals(stateOf(d, "床头灯"))));
        assertNull(openedPage(d));
        Screens.run(1000); // the light's own report of the change arrives over the socket meanwhile
        Rooms.row(d, "床头灯").performClick();
        // The second tap, 1000 ms later, turns it off and the tile goes back to "关闭".
        assertTrue(Screens.until(() -> Boolean.FALSE.equals(backend.property(light, 2, 1))));
        assertTrue(Screens.until(() -> "关闭".equals(stateOf(d, "床头灯"))));

        // A long press opens the light's page and does not toggle it as well.
        Screens.run(1100);
        // 1100 ms pass before the long press, which must open the light's page and leave 2/1
        // false.
        Rooms.longPress(Rooms.row(d, "床头灯"));
        Screens.run(500);
        assertEquals(light, openedPage(d));
        assertEquals(Boolean.FALSE, backend.property(light, 2, 1));
    }

    @Test
    public void whichDevicesToggleDirectlyAndWhichOpenTheirPage() throws Exception {
        Session.signUp("rules");
        String room = Session.addRoom(Session.addHome("家"), "客厅");
        Session.addDevice(room, "insight-5", "面板");
        String curtain = Session.addDevice(room, "window-covering", "窗帘");
        String outlet = Session.addDevice(room, "outlet", "插座");
        String sw = Session.addDevice(room, "switch1", "开关");
        String motion = Session.addDevice(room, "motion-sensor", "人体");
        String blind = Session.addDevice(room, "curtain", "卷帘");
        Activity d = Rooms.openRoom("客厅", "窗帘");
        // A curtain without an "on" property is sent to its far end (its tile follows the position it reports);
        // a custom device with a configured on property toggles.
        Rooms.row(d, "窗帘").performClick();
        // Both the window covering and the custom "curtain" device must have 2/2 set to 100 by one
        // tap.
        assertTrue(Screens.until(() -> Long.valueOf(100).equals(backend.property(curtain, 2, 2))));
        Rooms.row(d, "卷帘").performClick();
        assertTrue("a spec with no range", Screens.until(() -> Long.valueOf(100).equals(backend.property(blind, 2, 2))));
        // The outlet toggles in place: 2/1 true, tile "开启", no page.
        Rooms.row(d, "插座").performClick();
        assertTrue(Screens.until(() -> Boolean.TRUE.equals(backend.property(outlet, 2, 1))));
        assertTrue(Screens.until(() -> "开启".equals(stateOf(d, "插座"))));
        assertNull(openedPage(d));
        // A wall switch and a sensor open their page instead.
        Rooms.row(d, "开关").performClick();
        Screens.run(300);
        assertEquals(sw, openedPage(d));
        assertEquals(Boolean.FALSE, backend.property(sw, 2, 1));
        Rooms.row(d, "人体").performClick();
        Screens.run(300);
        assertEquals(motion, openedPage(d));
    }

    @Test
    public void tapOnOfflineDeviceSendsNothingAndOffersItsPage() throws Exception {
        Session.signUp("offline");
        String room = Session.addRoom(Session.addHome("家"), "客厅");
        Session.addDevice(room, "insight-5", "面板");
        Session.addDevice(room, "light", "落地灯");
        String light = Session.addDevice(room, "light", "吊灯");
        backend.setOnline(light, false);
        Activity d = Rooms.openRoom("客厅", "落地灯");
        assertEquals("离线", stateOf(d, "吊灯"));
        // Tapping an offline light shows a dialog whose title contains "离线" and writes nothing.
        Rooms.row(d, "吊灯").performClick();
        Screens.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().contains("离线"));
        assertEquals(Boolean.FALSE, backend.property(light, 2, 1));
        // Confirming closes the dialog and opens the offline light's page.
        dialog.findViewById(R.id.confirm).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals(light, openedPage(d));
    }

    @Test
    public void openedFromNotificationMarksItRead() throws Exception {
        UserOutput me = Session.signUp("push");
        String home = Session.addHome("家");
        String room = Session.addRoom(home, "厨房");
        Session.addDevice(room, "insight-5", "面板");
        String gas = Session.addDevice(room, "gas-sensor", "燃气");
        // The push for the gas alarm makes one unread record, whose pushId is handed to the
        // screen.
        backend.addPush(me.phone, "燃气报警", "厨房燃气泄漏", home, room, gas);
        PushRecordListOutput list = Session.api().getPushRecordList(SpAPI.THIS.getToken(), "", 20).blockingFirst().data;
        assertEquals(1, list.unreadCount);
        String pushId = list.list.get(0).pushId;
        Rooms.roomTab();
        // As the notification row does it: the alarm's room of the current home, the push id, "form_push".
        Intent i = new Intent(Rooms.main, RoomDetailsActivity.class).putExtra("room", RoomUtils.getRoomById(room))
                .putExtra("pushId", pushId).putExtra("fromType", "form_push");
        Activity d = Screens.launch(i);
        assertEquals("厨房", ((TextView) d.findViewById(R.id.middle_title)).getText().toString());
        // Opened from the push, the screen has no environment tile and must bring the unread count
        // to 0.
        assertNull(Rooms.text(d, "环境数据"));
        assertTrue(Screens.until(() -> Session.api().getPushRecordList(SpAPI.THIS.getToken(), "", 20).blockingFirst().data.unreadCount == 0));
    }
}
