/*
 * Builds a fresh user with one home, one room and one device per requested kind through Session,
 * then reaches a device panel the way the app does. It stores the home as current and waits for
 * the device-setting request to answer. It then opens RoomDetailsActivity for the room, waits for
 * the loading dialog to close and the device tile to appear, and long-presses the tile's list row.
 * find and dump walk only visible views, and dump's text is attached to the failure when no tile
 * appears.
 */
package com.velnefen.insight.control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.utils.sp.SpAPI;

/** Test helper: a new user's room with devices, and a device's control panel opened from its tile as the room screen does. */
final class Panels {
    /**
     * Set once by the constructor; open looks the room up by these ids inside the stored home.
     */
    String homeId, roomId;

    /** A new user, home and room holding one device of each kind given; ids in {@link #ids}. */
    final java.util.List<String> ids = new java.util.ArrayList<>();

    /**
     * The order matters: addRoom needs the home id and addDevice the room id. Device ids are kept
     * in the same order as kinds.
     */
    Panels(String... kinds) {
        Session.signUp("控制");
        homeId = Session.addHome("家");
        roomId = Session.addRoom(homeId, "客厅");
        for (String k : kinds) ids.add(Session.addDevice(roomId, k, k));
    }

    /** As the app does after the home screen loaded the device settings: opens the room screen, waits for its tiles,
     *  long-presses the device's tile; returns the panel. */
    Activity open(String did) throws Exception {
        HomesBean home = Session.home(homeId);
        SpAPI.THIS.setCurrentHome(home);
        RoomsBean room = null;
        // Only the first zone is searched; the device's displayed name is then taken from the room
        // bean so the tile can be found by its label.
        for (RoomsBean r : home.zones.get(0).rooms) if (r.roomId.equals(roomId)) room = r;
        String name = null;
        for (com.velnefen.insight.bean.DevicesBean d : room.devices) if (d.deviceId.equals(did)) name = d.name;
        // Either callback only marks the settings request as finished; the room screen is opened
        // only after that, as in the app after the home screen loads.
        boolean[] ready = new boolean[1];
        com.velnefen.insight.utils.CommonSettingUtils.getDeviceSettingRequest(com.velnefen.insight.utils.HomeUtils.getAllDeviceUrn(home),
                new com.velnefen.insight.net.OnSuccessAndFaultListener<com.velnefen.insight.bean.BaseRequestBody<com.velnefen.insight.bean.DeviceSettingOutput>>() {
                    @Override public void onSuccess(com.velnefen.insight.bean.BaseRequestBody<com.velnefen.insight.bean.DeviceSettingOutput> r) { ready[0] = true; }
                    @Override public void onFault(String m) { ready[0] = true; }
                });
        Screens.until(() -> ready[0]);
        Activity list = Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), RoomDetailsActivity.class).putExtra("room", room));
        final String n = name;
        View[] tile = new View[1];
        // Captured right after launch so the wait can require this loading dialog to be closed.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The wait needs three things together: the loading dialog hidden, a known state for the
        // device, and a visible TextView with its name. The assignment inside the condition keeps
        // the found view for use after the wait.
        if (!Screens.until(() -> !loading.isShowing() && com.velnefen.insight.utils.device.DeviceUtils.getDeviceStateById(did) != null
                && (tile[0] = find(list.getWindow().getDecorView(), n)) != null))
            throw new AssertionError("no tile " + n + "\n" + dump(list.getWindow().getDecorView()));
        View v = tile[0];
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performLongClick();
        Activity panel = Screens.top(list);
        Screens.run(1500);
        return panel;
    }

    /**
     * Depth-first search; a view that is not VISIBLE hides its whole subtree. contentEquals
     * compares the label as text, so a styled CharSequence still matches.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static String dump(View v) {
        StringBuilder b = new StringBuilder();
        dump(v, "", b);
        return b.toString();
    }

    private static void dump(View v, String in, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Ids of 0 or less get no name, and an id the resources cannot name throws and is left
        // out.
        try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        // One line per visible view, indented two spaces per depth level, showing the simple class
        // name, the id name if any and the quoted text for TextViews.
        b.append(in).append(v.getClass().getSimpleName()).append(id).append(v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "").append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ", b);
    }
}
