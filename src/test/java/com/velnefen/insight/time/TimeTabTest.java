/*
 * Drives the main screen's Time tab end to end under Robolectric and checks what it shows. Each
 * test signs up a fresh user, builds a home with rooms and devices, and saves scenes through the
 * server's save route. It then opens MainTabActivity on the Time tab and checks the list, title,
 * room picker, dialogs, toasts and the web editor. Helpers read views by id, tap cards and advance
 * the main looper, polling with Screens.until while asynchronous replies arrive. The fields set by
 * home() and tab() are shared, so each test must call home() before save() or tab().
 */
package com.velnefen.insight.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.business.time.TimerWebActivity;
import com.velnefen.insight.customview.SwitchButton;
import com.velnefen.insight.utils.SceneUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(AppTestRunner.class)
public class TimeTabTest {
    /**
     * Ids that Session returned for this test's home, rooms and devices; home() fills them, and
     * scene JSON and server queries are built from them.
     */
    private String home, living, bedroom, light, motion;
    /**
     * Kept so the editor test can find, with Screens.top, the web activity started on top of the
     * main screen.
     */
    private Activity main;

    /** A user whose home has an InSight panel and a light (客厅) and a motion sensor (卧室). */
    private String home() {
        // A new sign-up per test keeps earlier tests' homes and scenes out of the list; the phone
        // is returned so a test can later expire this user's tokens.
        String phone = Session.signUp("time").phone;
        home = Session.addHome("家");
        living = Session.addRoom(home, "客厅");
        bedroom = Session.addRoom(home, "卧室");
        // The panel's id is not kept because no test refers to it.
        Session.addDevice(living, "insight-5", "面板");
        light = Session.addDevice(living, "light", "吊灯");
        motion = Session.addDevice(bedroom, "motion-sensor", "人体");
        return phone;
    }

    /** Calls the stand-in's editor routes as its page does, with the token the bridge gives it. */
    private static JsonObject page(String route, String token, Object body) throws Exception {
        // The token goes in a header; with a null body the builder stays a GET, which the
        // scene/get call relies on.
        Request.Builder b = new Request.Builder().url(InsightConfig.SERVER + route).header("token", token);
        if (body != null) b.post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)));
        return new Gson().fromJson(new OkHttpClient().newCall(b.build()).execute().body().string(), JsonObject.class);
    }

    private String save(String room, String name, boolean auto) throws Exception {
        // Builds the scene as text: the motion sensor's property set to true triggers the light's
        // property to true, and auto picks type auto or manual, so save(living, "回家", false) gives
        // a manual scene in the living room. Names are spliced in unescaped, so they must not
        // contain quotes.
        String json = "{\"homeId\":\"" + home + "\",\"roomId\":\"" + room + "\",\"name\":\"" + name
                + "\",\"type\":\"" + (auto ? "auto" : "manual") + "\",\"maxExecuteTime\":30,\"trigger\":{\"pid\":\"" + motion + ".2.1\",\"value\":true},"
                + "\"actions\":[{\"pid\":\"" + light + ".2.1\",\"value\":true}]}";
        JsonObject r = page("smarthome/external/api/v2/scene/save", SpAPI.THIS.getToken(), new Gson().fromJson(json, JsonObject.class));
        // The whole reply is the failure message, so a rejected save shows the server's answer;
        // errCode 0 is success.
        assertEquals(r.toString(), 0, r.get("errCode").getAsInt());
        return r.getAsJsonObject("data").get("sceneId").getAsString();
    }

    /** Opens the main screen, waits for the current home, and taps the Time tab; returns the tab's view. */
    private View tab() throws Exception {
        main = Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
        // The tab's content depends on the current home, which is set asynchronously after launch,
        // so the tab is clicked only once it exists.
        assertTrue(Screens.until(() -> SpAPI.THIS.getCurrentHome() != null));
        main.findViewById(R.id.tab_time).performClick();
        Screens.idle();
        // The fragment is found by its tag; its view exists only after the idle above has run the
        // click's fragment transaction.
        View v = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("M_TIME").getView();
        // Waits for any of three settled states: cards in the list, the empty-home view, or the
        // unbound view, so callers start from whichever one applies.
        assertTrue(Screens.until(() -> rv(v).getChildCount() > 0 || v.findViewById(R.id.root_time_empty).isShown() || v.findViewById(R.id.root_unbind).isShown()));
        return v;
    }

    private static RecyclerView rv(View tab) {
        return tab.findViewById(R.id.rv_time);
    }

    private static String title(View tab) {
        return ((TextView) tab.findViewById(R.id.time_title)).getText().toString();
    }

    /** The scene names the list shows, in order. */
    private static String names(View tab) {
        StringBuilder s = new StringBuilder();
        RecyclerView rv = rv(tab);
        for (int i = 0; i < rv.getChildCount(); i++) s.append(s.length() == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(R.id.time_name)).getText());
        // A hidden list counts as empty, so this returns "" when the empty view replaced the list,
        // even if old children remain.
        return rv.isShown() ? s.toString() : "";
    }

    private static View card(View tab, String name) {
        RecyclerView rv = rv(tab);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.time_name)).getText().toString())) return rv.getChildAt(i);
        // Null when no bound card has that name; running and tap then fail with a
        // NullPointerException.
        return null;
    }

    private static boolean running(View tab, String name) {
        View c = card(tab, name);
        // Both conditions must hold, since an automatic card also hides the play icon, as
        // turnsAutomaticSceneOffAndOn asserts.
        return !c.findViewById(R.id.iv_play).isShown() && c.findViewById(R.id.lottie_view).isShown();
    }

    /** Taps a card, then lets the click debouncer (shared by all cards) open again. */
    private static void tap(View tab, String name) {
        card(tab, name).findViewById(R.id.root_control).performClick();
        // Advancing 1100 ms runs the click's posted work and outlasts the debounce, so the next
        // tap on any card is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The scene list the adapter shows now (a reload gives a new one). */
    private static Object shown(View tab) throws Exception {
        // The adapter's list field is private, so it is read by reflection; callers compare the
        // result only by identity, to tell that a reload replaced it.
        java.lang.reflect.Field f = rv(tab).getAdapter().getClass().getDeclaredField("mScenesList");
        f.setAccessible(true);
        return f.get(rv(tab).getAdapter());
    }

    private static String toast() {
        // Reads the newest toast's custom message view; it needs a toast to have been shown
        // already.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    private AllTimeOutput.TimeBean.ScenesBean listed(String sceneId) {
        // Asks the server directly, not the UI, for every room's scenes in the home, blocking on
        // the first emission; returns null when no room has the id.
        for (AllTimeOutput.TimeBean r : Session.api().getAllTimes(SpAPI.THIS.getToken(), home).blockingFirst().data)
            for (AllTimeOutput.TimeBean.ScenesBean s : r.scenes) if (s.sceneId.equals(sceneId)) return s;
        return null;
    }

    private static void pick(int row) throws Exception {
        // The room picker is the latest PopupWindow; in these tests row 0 gives the whole-house
        // title and row 2 the bedroom.
        PopupWindow pop = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rooms = pop.getContentView().findViewById(R.id.rv_list);
        // The picker's rows bind asynchronously, so it waits until the requested row exists.
        assertTrue(Screens.until(() -> rooms.getChildCount() > row));
        rooms.getChildAt(row).performClick();
        Screens.idle();
    }

    @Test
    public void listsScenesByRoomWithPicker() throws Exception {
        home();
        String back = save(living, "回家", false);
        save(bedroom, "夜灯", true);
        View tab = tab();
        // With scenes in the home, the title shows the whole house, not the empty title.
        assertEquals("全屋", title(tab));
        assertEquals("回家,夜灯", names(tab));
        assertEquals("客厅", ((TextView) card(tab, "回家").findViewById(R.id.room_name)).getText().toString());
        assertEquals("卧室", ((TextView) card(tab, "夜灯").findViewById(R.id.room_name)).getText().toString());

        // Opens the room picker, then narrows the list to one room.
        tab.findViewById(R.id.root_title).performClick();
        pick(2);
        assertEquals("卧室", title(tab));
        assertEquals("夜灯", names(tab));
        tab.findViewById(R.id.root_title).performClick();
        pick(0);
        assertEquals("全屋", title(tab));
        assertEquals("回家,夜灯", names(tab));
        Screens.replies();
        // The manual scene must still read autoEnable 0 from the server, so rebinding its card
        // after the picker sent no switch change.
        assertEquals("a card shown again sends nothing", 0, listed(back).autoEnable);
    }

    @Test
    public void runsAndStopsManualScene() throws Exception {
        home();
        String id = save(living, "回家", false);
        View tab = tab();
        tap(tab, "回家");
        // The run is checked on the backend: the light's property becomes true, as the scene's
        // action sets.
        assertTrue(Screens.until(() -> Boolean.TRUE.equals(Session.backend().property(light, 2, 1))));
        // 30 matches the maxExecuteTime that save() stores with the scene.
        assertTrue(Screens.until(() -> SceneUtils.isSceneRunning(id, 30)));
        Screens.replies(); // the start's reply, which may come after the stand-in's begin
        assertTrue(running(tab, "回家"));

        // Tapping a running card opens a stop confirmation instead of running it again.
        tap(tab, "回家");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("场景正在进行中，是否要停止？", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(Screens.until(() -> !running(tab, "回家")));
    }

    @Test
    public void turnsAutomaticSceneOffAndOn() throws Exception {
        home();
        String id = save(living, "夜灯", true);
        View tab = tab();
        SwitchButton sw = card(tab, "夜灯").findViewById(R.id.bt_switch);
        // An automatic card shows a checked switch in place of the play icon.
        assertTrue(sw.isShown() && sw.isChecked());
        assertFalse(card(tab, "夜灯").findViewById(R.id.iv_play).isShown());
        Object shown = shown(tab);
        // Tapping an automatic card flips its switch at once, before the server confirms.
        tap(tab, "夜灯");
        assertFalse(sw.isChecked());
        // the change's message (203) reloads the list: switch again once that reload is shown
        assertTrue(Screens.until(() -> listed(id).autoEnable == 0 && sw.isClickable() && shown(tab) != shown && !rv(tab).isLayoutRequested()));
        Screens.replies();
        // The card is looked up again because the reload may have bound a new view, leaving sw off
        // screen.
        SwitchButton on = card(tab, "夜灯").findViewById(R.id.bt_switch);
        on.performClick();
        // Waits for the server to hold 1 and for the switch to accept clicks again, then checks
        // its state.
        assertTrue(Screens.until(() -> listed(id).autoEnable == 1 && on.isClickable()));
        assertTrue(on.isChecked());
    }

    @Test
    public void editorCreatesAndEditsScenes() throws Exception {
        home();
        View tab = tab();
        // A home with no scenes shows the empty view and its own title.
        assertTrue(tab.findViewById(R.id.root_time_empty).isShown());
        assertEquals("时刻", title(tab));

        tab.findViewById(R.id.root_time_empty).performClick();
        Activity web = Screens.top(main);
        assertTrue(web instanceof TimerWebActivity);
        WebView wv = find(web.getWindow().getDecorView(), WebView.class);
        // A new scene opens the create page, with an empty sceneId in the bridge parameters.
        assertEquals(InsightConfig.SERVER + "create-scence", shadowOf(wv).getLastLoadedUrl());
        TimerWebActivity.AndroidInterface bridge = (TimerWebActivity.AndroidInterface) shadowOf(wv).getJavascriptInterface("android");
        JsonObject p = new Gson().fromJson(bridge.getSceneParams(), JsonObject.class);
        assertEquals(home, p.get("homeId").getAsString());
        assertEquals("", p.get("sceneId").getAsString());
        assertEquals("insight", p.get("origin").getAsString());
        // Fetches the loaded page itself to check that it calls the bridge methods the test calls
        // in its place.
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(wv).getLastLoadedUrl()).build()).execute().body().string();
        assertTrue(html.contains("android.getSceneParams()") && html.contains("android.back(true)"));
        // Saves the scene as the page would, using the homeId, sceneId and token the bridge handed
        // over.
        JsonObject body = new Gson().fromJson("{\"name\":\"回家\",\"type\":\"manual\",\"actions\":[{\"pid\":\"" + light + ".2.1\",\"value\":true}]}", JsonObject.class);
        body.addProperty("homeId", p.get("homeId").getAsString());
        body.addProperty("sceneId", p.get("sceneId").getAsString());
        body.addProperty("roomId", living);
        assertEquals(0, page("smarthome/external/api/v2/scene/save", p.get("token").getAsString(), body).get("errCode").getAsInt());
        // back(true) closes the editor, and the list must reload to show the new scene.
        bridge.back(true);
        assertTrue(web.isFinishing());
        assertTrue(Screens.until(() -> "回家".equals(names(tab))));
        Screens.replies(); // the reloads the save's push started, settled before the user goes on

        // The edit button opens the edit page for that card's scene.
        card(tab, "回家").findViewById(R.id.rl_edit).performClick();
        web = Screens.top(main);
        wv = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(InsightConfig.SERVER + "edit-scence", shadowOf(wv).getLastLoadedUrl());
        bridge = (TimerWebActivity.AndroidInterface) shadowOf(wv).getJavascriptInterface("android");
        p = new Gson().fromJson(bridge.getSceneParams(), JsonObject.class);
        // Reads the saved scene, renames it and adds homeId, then saves it back as the edit page
        // would.
        JsonObject s = page("smarthome/external/api/v2/scene/get?sceneId=" + p.get("sceneId").getAsString(), p.get("token").getAsString(), null).getAsJsonObject("data");
        s.addProperty("name", "离家");
        s.addProperty("homeId", home);
        assertEquals(0, page("smarthome/external/api/v2/scene/save", p.get("token").getAsString(), s).get("errCode").getAsInt());
        Screens.replies();
        bridge.back(true);
        assertTrue(Screens.until(() -> "离家".equals(names(tab))));
    }

    /** Pull to refresh, as the list's refresh header starts it once it is back from the last one. */
    private static void refresh(View tab) throws Exception {
        SmartRefreshLayout layout = tab.findViewById(R.id.refresh_layout);
        // autoRefresh returns false while the previous refresh is still finishing, so it is
        // retried until accepted; the 300 ms that follow let the refresh begin.
        assertTrue(Screens.until(layout::autoRefresh));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Pulls to refresh until the list shows what {@code done} expects, as a user pulls again after a reply that a push's reload overtook. */
    private static void refreshUntil(View tab, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most three pulls; after that it fails, reporting what the tab shows.
        for (int pull = 0; pull < 3; pull++) {
            refresh(tab);
            Screens.replies();
            if (Screens.until(done)) return;
        }
        throw new AssertionError("names " + names(tab) + ", title " + title(tab));
    }

    @Test
    public void manualVersusAutomaticScenes() throws Exception {
        home();
        AllTimeOutput.TimeBean.ScenesBean manual = listed(save(living, "回家", false)), auto = listed(save(living, "夜灯", true));
        assertTrue(SceneUtils.isClickScene(manual));
        assertFalse(SceneUtils.isClickScene(auto));
        // Clearing rule makes an automatic scene count as clickable, and null counts too, so
        // isClickScene looks at rule, not only type.
        auto.rule = "";
        assertTrue(SceneUtils.isClickScene(auto));
        assertTrue(SceneUtils.isClickScene(null));
    }

    @Test
    public void wholeHouseJoinsRoomsAndSelectionSurvivesReloads() throws Exception {
        home();
        save(living, "回家", false);
        String night = save(bedroom, "夜灯", true);
        View tab = tab();
        // Saved after the tab loaded, so only a refresh can show it.
        save(living, "离家", false);
        refreshUntil(tab, () -> "回家,离家,夜灯".equals(names(tab)));
        assertEquals("全屋", title(tab));

        tab.findViewById(R.id.root_title).performClick();
        pick(2);
        String wake = save(bedroom, "起床", false);
        // The picked room must survive refreshes, so the title stays on the bedroom and only its
        // scenes show.
        refreshUntil(tab, () -> "夜灯,起床".equals(names(tab)));
        assertEquals("卧室", title(tab));

        for (String sc : new String[]{night, wake})
            page("smarthome/external/api/v2/scene/delete", SpAPI.THIS.getToken(), java.util.Collections.singletonMap("sceneId", sc));
        refresh(tab);
        // With the picked room now empty, the tab may first show the empty view or switch back to
        // the whole house; either is accepted before the final check.
        assertTrue(Screens.until(() -> tab.findViewById(R.id.root_time_empty).isShown() || "全屋".equals(title(tab))));
        refreshUntil(tab, () -> "回家,离家".equals(names(tab)) && "全屋".equals(title(tab)));
    }

    @Test
    public void failedTriggerResetsCard() throws Exception {
        String phone = home();
        String id = save(living, "回家", false);
        View tab = tab();
        // Turns the shared static network flag off for one tap; the finally restores it even if
        // the tap throws, so later tests have network.
        InsightConfig.hasNet = false;
        try {
            tap(tab, "回家");
        } finally {
            InsightConfig.hasNet = true;
        }
        assertEquals("网络异常，请检查网络设置", toast());
        assertFalse(running(tab, "回家"));

        // With the user's tokens expired, the next tap must end in a login-expired toast.
        Session.backend().expireTokens(phone);
        tap(tab, "回家");
        assertTrue(Screens.until(() -> "登录已过期，请重新登录".equals(toast())));
        // The extra 50 ms let the card reset after the toast before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(running(tab, "回家"));
        assertFalse(SceneUtils.isSceneRunning(id, 30));
    }

    /**
     * Depth-first search of the view tree; returns the first match in pre-order, or null when none
     * is found.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }
}
