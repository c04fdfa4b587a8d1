/*
 * Checks the Room tab of MainTabActivity for the signed-in user. It uses the Rooms helpers to
 * launch the tab, find rows by their text, pull to refresh and switch the network. The first test
 * fills a home with rooms and devices and checks the per-room device counts. It then checks a
 * refresh after more devices are bound, and an offline refresh. The second test signs up three
 * users in turn and checks the three empty states and where their links lead, finishing the main
 * screen between cases so each roomTab call starts fresh.
 */
package com.velnefen.insight.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.business.my.homemanager.HomeSelectActivity;
import com.velnefen.insight.customview.qr.ScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Room tab lists the current home's rooms with their device counts, refreshes, and shows its empty states. */
@RunWith(AppTestRunner.class)
public class RoomTabTest {

    /**
     * Rooms.network(false) clears the static InsightConfig.hasNet through the app's receiver.
     * Restoring it after each test keeps later tests online.
     */
    @After
    public void online() {
        InsightConfig.hasNet = true;
    }

    @Test
    public void listsRoomsWithDeviceCountsAndRefreshes() throws Exception {
        Session.signUp("rooms");
        String home = Session.addHome("我的家");
        String living = Session.addRoom(home, "客厅");
        String bed = Session.addRoom(home, "卧室");
        // The insight-5 panel is bound in the living room, yet the count below for that room is 2,
        // not 3.
        Session.addDevice(living, "insight-5", "面板");
        Session.addDevice(living, "light", "吊灯");
        Session.addDevice(living, "switch2", "开关");
        Session.addDevice(bed, "outlet", "插座");
        View a = Rooms.roomTab();
        // Waits for the bedroom row, which shows once the room list has loaded.
        assertTrue(Screens.until(() -> Rooms.row(a, "卧室") != null));
        // The panel is not counted; the empty default room is not listed.
        assertEquals("2个设备", Rooms.state(Rooms.row(a, "客厅"), R.id.equip_num));
        assertEquals("1个设备", Rooms.state(Rooms.row(a, "卧室"), R.id.equip_num));
        assertNull(Rooms.text(a, "暂无房间的设备"));

        // A device bound elsewhere in the meantime shows after a pull; the default room with a device comes last.
        Session.addDevice(bed, "motion-sensor", "人体传感器");
        // A device in the first room of the first zone, which the checks below treat as the
        // default room.
        Session.addDevice(Session.home(home).zones.get(0).rooms.get(0).roomId, "light", "台灯");
        View refresh = a.findViewById(R.id.refresh_layout);
        Rooms.pull(refresh);
        // The bedroom count rising from 1 to 2 shows the pull fetched fresh data.
        assertTrue(Screens.until(() -> "2个设备".equals(Rooms.state(Rooms.row(a, "卧室"), R.id.equip_num))));
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rl_room);
        // getChildAt sees only laid-out rows, so taking the last child relies on every row fitting
        // on screen.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("暂无房间的设备", Rooms.state(last, R.id.room_name));
        assertEquals("1个设备", Rooms.state(last, R.id.equip_num));
        // The spinner must return after a successful pull as well.
        assertTrue(Rooms.spinnerStops(list));

        // Offline: the pull tells so and the spinner stops.
        Rooms.network(false);
        Rooms.pull(refresh);
        assertTrue(Rooms.spinnerStops(list));
        // Offline, the pull toasts net_error instead of fetching.
        assertEquals(a.getContext().getString(R.string.net_error), Rooms.toast());
    }

    @Test
    public void emptyStatesWithScanAndSelectHomeLinks() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Camera permission is granted up front, so the scan link can start the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // No home: the unbind panel, no home picker, and the scan link opens the scanner.
        Session.signUp("nohome");
        View a = Rooms.roomTab();
        assertEquals(View.VISIBLE, a.findViewById(R.id.root_unbind).getVisibility());
        assertEquals(a.getContext().getString(R.string.no_home_title), ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_select_home).getVisibility());
        a.findViewById(R.id.ll_scan).performClick();
        Screens.idle();
        // getNextStartedActivity takes the intent off the queue, leaving it empty for the next
        // case.
        assertEquals(ScanActivity.class.getName(), shadowOf(Rooms.main).getNextStartedActivity().getComponent().getClassName());
        // Finished, so the next roomTab call launches a new main screen for the new user.
        Rooms.main.finish();

        // Two homes, none with a panel: "no InSight" texts and the home picker link.
        Session.signUp("nopanel");
        Session.addRoom(Session.addHome("家一"), "书房");
        Session.addHome("家二");
        View b = Rooms.roomTab();
        assertEquals(a.getContext().getString(R.string.has_home_no_insight_title), ((TextView) b.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_select_home).getVisibility());
        b.findViewById(R.id.ll_select_home).performClick();
        Screens.idle();
        assertEquals(HomeSelectActivity.class.getName(), shadowOf(Rooms.main).getNextStartedActivity().getComponent().getClassName());
        Rooms.main.finish();

        // A panel in the default room and no other room: the empty-room panel.
        Session.signUp("panelonly");
        String home = Session.addHome("家");
        // The only device is a panel in the default room; no other room exists.
        Session.addDevice(Session.home(home).zones.get(0).rooms.get(0).roomId, "insight-13", "面板");
        View c = Rooms.roomTab();
        assertEquals(View.GONE, c.findViewById(R.id.root_unbind).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.root_empty_room).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.rl_room).getVisibility());
    }
}
