/*
 * Robolectric tests that start the app from its launcher intent with a signed-in user and check
 * the main tab screen. They cover tab switching and icons, leaving with a double back press, the
 * update dialog, and the activation and push calls made at start. They also cover the home page's
 * panel pages, switching homes, and the more menu. Each test builds its data through Session, then
 * polls with the local until helper, which advances the main looper's clock as well as real time.
 * Private fields of screens and presenters are read by reflection through field, so some checks
 * depend on the names isExit, mPresenter and mFragmentList.
 */
package com.velnefen.insight.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.business.my.homemanager.HomeSelectActivity;
import com.velnefen.insight.business.my.notification.NotificationListActivity;
import com.velnefen.insight.customview.qr.ScanActivity;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.velnefen.stub.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Main tabs and the home page, from the app's own start with a signed-in user. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final BackendServer backend = Session.backend();

    private MainTabActivity start() throws Exception {
        // The launcher intent must land directly on the main tab screen for a signed-in user; the
        // next line fails the test otherwise.
        Activity a = Screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(a instanceof MainTabActivity);
        return (MainTabActivity) a;
    }

    /** Runs the main looper with its clock moving (delayed posts, animations) until done, for at most 10 s. */
    private static void until(Callable<Boolean> done) throws Exception {
        // The deadline is in real time. Each pass advances the looper's clock by 50 ms, then
        // sleeps 10 ms of real time so background threads can answer. The condition is checked
        // only after a pass, so even a condition that is already true idles the looper once.
        long end = System.currentTimeMillis() + 10000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (!done.call());
    }

    private static void settle() throws Exception {
        // Keeps the looper running for at least 800 ms of real time, giving late dialogs and posts
        // time to appear.
        long end = System.currentTimeMillis() + 800;
        until(() -> System.currentTimeMillis() > end);
    }

    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        // INVISIBLE and GONE views are skipped along with all their children. Texts are collected
        // depth-first, parent before children.
        if (v.getVisibility() != View.VISIBLE) return l;
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    private static Fragment tab(MainTabActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static int resOf(Drawable d) {
        // Robolectric records the resource a drawable was created from, so images and backgrounds
        // can be compared with R.mipmap ids.
        return shadowOf(d).getCreatedFromResId();
    }

    private static ViewPager pager(MainTabActivity a) {
        return tab(a, "M_HOME").getView().findViewById(R.id.vp_content);
    }

    private static String roomName(MainTabActivity a) {
        return ((TextView) tab(a, "M_HOME").getView().findViewById(R.id.room_name)).getText().toString();
    }

    private static boolean loaded(MainTabActivity a) {
        View home = tab(a, "M_HOME").getView();
        // Loaded means either that the no-panel layout is visible or that the pager is visible
        // with at least one page. && binds tighter than ||, so the three pager checks form one
        // alternative.
        return home.findViewById(R.id.root_unbind).getVisibility() == View.VISIBLE
                || pager(a).getAdapter() != null && pager(a).getAdapter().getCount() > 0 && pager(a).getVisibility() == View.VISIBLE;
    }

    private static void pullToRefresh(MainTabActivity a) {
        ((SmartRefreshLayout) tab(a, "M_HOME").getView().findViewById(R.id.smart_refresh)).autoRefresh();
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks up from the runtime class, so fields declared in base classes are found too; the
        // nearest declaration wins. Only when no class in the chain has the field does it throw.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    // ---- tabs ----

    @Test
    public void tabsSwitchPagesAndStatesAndDoubleBackLeaves() throws Exception {
        Session.signUp("tabs");
        Session.addRoom(Session.addHome("家"), "客厅");
        MainTabActivity a = start();
        // saved as the app goes to the background, before the other tabs were opened, then made again
        MainTabActivity again = org.robolectric.Robolectric.buildActivity(MainTabActivity.class).setup().recreate().get();
        Screens.idle();
        assertTrue(!tab(again, "M_HOME").isHidden() && tab(again, "M_ROOM") == null);
        // Each row holds the tab to click, the fragment tag expected to show, the icon view
        // expected to be selected, and that icon's selected image. The last row returns to Home.
        Object[][] tabs = {{R.id.tab_room, "M_ROOM", R.id.iv_room, R.mipmap.ic_tab_room_sel},
                {R.id.tab_time, "M_TIME", R.id.iv_time, R.mipmap.ic_tab_scene_sel},
                {R.id.tab_my, "M_MY", R.id.iv_my, R.mipmap.ic_tab_my_sel},
                {R.id.tab_home, "M_HOME", R.id.iv_home, R.mipmap.ic_tab_home_sel}};
        int[] icons = {R.id.iv_home, R.id.iv_room, R.id.iv_time, R.id.iv_my};
        // Read while Home is the selected tab, so this is the selected text colour.
        int selColor = ((TextView) a.findViewById(R.id.tv_home)).getCurrentTextColor();
        for (Object[] t : tabs) {
            a.findViewById((int) t[0]).performClick();
            Screens.idle();
            for (String tag : new String[]{"M_HOME", "M_ROOM", "M_TIME", "M_MY"}) {
                Fragment f = tab(a, tag);
                // After each click, exactly the matching fragment must be added and visible; every
                // other one is missing or hidden.
                assertEquals(tag, tag.equals(t[1]), f != null && f.isAdded() && !f.isHidden());
            }
            for (int icon : icons) {
                int res = resOf(((ImageView) a.findViewById(icon)).getDrawable());
                // The extra clause counts the home icon as selected whenever it still shows its
                // selected image. So when another tab is picked, the home icon must have dropped
                // that image.
                assertEquals(icon == (int) t[2], res == (int) t[3] || res == R.mipmap.ic_tab_home_sel && icon == R.id.iv_home);
            }
        }
        // The loop ends on Home, so the room label must now have a different colour from the
        // selected one read at the start.
        assertTrue(selColor != ((TextView) a.findViewById(R.id.tv_room)).getCurrentTextColor());
        // Market and Scene clicks fall to default: the Home page stays.
        a.findViewById(R.id.tab_market).performClick();
        a.findViewById(R.id.tab_scene).performClick();
        Screens.idle();
        assertTrue(!tab(a, "M_HOME").isHidden() && tab(a, "M_MARKET") == null && tab(a, "M_SCENE") == null);

        // Back once: hint, stays; after 2 s the window closes and the hint comes again.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(a.getString(R.string.exit_dec)));
        assertFalse(a.isFinishing());
        // Waits on the activity's private flag rather than a fixed delay, so the check does not
        // depend on how the timeout is scheduled.
        until(() -> !(boolean) field(a, "isExit"));
        int toasts = ShadowToast.shownToastCount();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A press after the flag has cleared counts as a first press again, so it must show
        // exactly one more toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Back again within 2 s: finish and leave (the process exit is caught here).
        SecurityManager old = System.getSecurityManager();
        try {
            // Allows every permission check but turns the exit call into a SecurityException that
            // carries the status, so the exit can be observed without ending the test JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override public void checkPermission(Permission p) { }
                @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            });
        } catch (UnsupportedOperationException e) {
            // Where the JVM refuses to install a security manager, the test first lets the exit
            // flag clear and then skips itself through a false assumption.
            until(() -> !(boolean) field(a, "isExit"));
            Assume.assumeTrue("no SecurityManager on this JVM", false);
        }
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reaching this line means onKeyDown returned without calling exit.
            throw new AssertionError("did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The old manager is restored, and the flag wait runs, whichever way the press ends.
            System.setSecurityManager(old);
            until(() -> !(boolean) field(a, "isExit"));
        }
        assertTrue(a.isFinishing());
    }

    // ---- update check, activation, push bind ----

    private MainTabActivity last;

    private Dialog updateDialogAfterStart(int versionCode, String url, int enforce) throws Exception {
        // Publishes a release before the start so the update check finds it. The finally block
        // withdraws it with nulls and zero, so the next start in the same test sees no release.
        backend.publishRelease("insight-Android", versionCode, "1.2.0", "修复了一些问题", url, enforce);
        try {
            // Saves the started activity in last, because only the dialog is returned.
            MainTabActivity a = last = start();
            until(() -> loaded(a));
            settle();
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts; none, or a dismissed one, gives null.
            return d != null && d.isShowing() ? d : null;
        } finally {
            backend.publishRelease(null, 0, null, null, null, 0);
        }
    }

    @Test
    public void startChecksUpdateActivatesAndBindsPush() throws Exception {
        UserOutput u = Session.signUp("update");
        Session.addHome("家");
        // Built from the backend's own base URL, so the confirm button's view intent can be
        // compared with it exactly.
        String url = backend.url() + "insight-1.2.0.apk";
        // Version code 2 counts as newer than the installed build here. Enforce 0 must give a
        // dialog that closes on a touch outside it.
        Dialog d = updateDialogAfterStart(2, url, 0);
        assertNotNull(d);
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList(app.getString(R.string.update_title), "修复了一些问题")));
        assertTrue(shadowOf(d).isCancelableOnTouchOutside());
        MainTabActivity a = last;
        d.findViewById(R.id.confirm).performClick();
        // Confirm must open the download URL through an ACTION_VIEW intent, close the dialog and
        // leave the app running.
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(url, market.getDataString());
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        // device/active and the push token went out for this user
        List<Object> act = backend.activations(u.phone);
        // Exactly one activation is expected for this user, recording the app name and version
        // 1.0.0.
        assertEquals(1, act.size());
        assertTrue(act.get(0).toString().contains("insight-Android") && act.get(0).toString().contains("1.0.0"));
        // The backend must hold exactly the push token stored locally for this user.
        assertEquals(Arrays.asList(SpAPI.THIS.getUMDeviceToken()), backend.pushTokens(u.phone));
    }

    @Test
    public void updateDialogRules() throws Exception {
        Session.signUp("rules");
        Session.addHome("家");
        String url = backend.url() + "insight.apk";
        // Each call starts the app again with a different release, so each case is checked on a
        // fresh start.
        assertNull("same version as installed", updateDialogAfterStart(1, url, 0));
        assertNull("no download url", updateDialogAfterStart(5, "", 0));
        // Enforce 1 must give a dialog that ignores outside touches, and whose cancel button
        // finishes the activity.
        Dialog d = updateDialogAfterStart(5, url, 1);
        assertNotNull(d);
        assertFalse(shadowOf(d).isCancelableOnTouchOutside());
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(last.isFinishing());
    }

    // ---- home overview ----

    @SuppressWarnings("unchecked")
    private static Fragment osPage(MainTabActivity a, int i) throws Exception {
        // Reads the home fragment's presenter's fragment list by reflection; index i follows the
        // pager's page order.
        return ((List<Fragment>) field(field(tab(a, "M_HOME"), "mPresenter"), "mFragmentList")).get(i);
    }

    private static View page(MainTabActivity a, int i) throws Exception {
        return osPage(a, i).getView();
    }

    @Test
    public void homeOverviewShowsOnePagePerPanel() throws Exception {
        Session.signUp("overview");
        String h = Session.addHome("我的家");
        String living = Session.addRoom(h, "客厅"), bed = Session.addRoom(h, "卧室");
        // Two panels in two rooms are expected to give two pages, while the ordinary light adds
        // none.
        String p5 = Session.addDevice(living, "insight-5", "客厅面板");
        String p10 = Session.addDevice(bed, "insight-10", "卧室面板");
        Session.addDevice(living, "light", "吸顶灯");
        MainTabActivity a = start();
        // Also waits for the first panel's wallpaper to be stored, so the checks below run after
        // those requests have answered.
        until(() -> loaded(a) && SpAPI.THIS.getWallpaperMap(p5) != null);
        View home = tab(a, "M_HOME").getView();
        assertEquals(2, pager(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.root_unbind).getVisibility());
        assertEquals("客厅", roomName(a));
        // the request chain: specs of every device, summaries (online), wallpapers
        String lightUrn = Session.home(h).zones.get(0).rooms.stream().flatMap(r -> r.devices.stream())
                .filter(d -> "吸顶灯".equals(d.name)).findFirst().get().urn;
        assertNotNull(DeviceUtils.deviceInfoHashMap.get(lightUrn));
        // The summary map is keyed by device id, unlike the spec map.
        assertTrue(DeviceUtils.deviceSummaryHashMap.get(p10).summary.online);
        assertTrue(SpAPI.THIS.getWallpaperMap(p5).value.contains("wallpaper_insight_5_1_"));
        View first = page(a, 0), second = page(a, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.timeView).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.insight_offline).getVisibility());
        assertEquals(R.mipmap.wallpaper_insight_10_1, resOf(second.findViewById(R.id.rl_insight).getBackground()));
        pager(a).setCurrentItem(1);
        Screens.idle();
        assertEquals("卧室", roomName(a));
        // Moving to the second page must update both the room name and the stored current panel
        // index.
        assertEquals(1, SpAPI.THIS.getCurInsightIndex());

        // the 10 goes offline: a pull to refresh shows its offline look
        backend.setOnline(p10, false);
        pullToRefresh(a);
        until(() -> page(a, 1).findViewById(R.id.insight_offline).getVisibility() == View.VISIBLE);
        View off = page(a, 1);
        assertEquals(View.GONE, off.findViewById(R.id.timeView).getVisibility());
        assertEquals(R.mipmap.insight_offline_10, resOf(off.findViewById(R.id.rl_insight).getBackground()));
        // The room name is unchanged, so the refresh kept the pager on the second page.
        assertEquals("卧室", roomName(a));
    }

    @Test
    public void panelPagesFollowTheHomesPanels() throws Exception {
        Session.signUp("panels");
        MainTabActivity a = start();
        View home = tab(a, "M_HOME").getView();
        TextView title = home.findViewById(R.id.title);
        until(() -> loaded(a));
        // With no home at all, the no-home title shows and the home picker stays hidden.
        assertEquals(a.getString(R.string.no_home_title), title.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.ll_select_home).getVisibility());
        // a home with devices but no panel
        String h = Session.addHome("家");
        String room = Session.addRoom(h, "客厅");
        Session.addDevice(room, "light", "灯");
        pullToRefresh(a);
        // Every backend change below is seen only after a pull to refresh, and each wait matches
        // the state that change should bring.
        until(() -> a.getString(R.string.has_home_no_insight_title).equals(title.getText().toString()));
        assertEquals(View.GONE, home.findViewById(R.id.ll_select_home).getVisibility());
        assertEquals(View.GONE, pager(a).getVisibility());
        // two homes: the picker shows
        Session.addHome("别墅");
        pullToRefresh(a);
        until(() -> home.findViewById(R.id.ll_select_home).getVisibility() == View.VISIBLE);
        // panels: one page each
        Session.addDevice(room, "insight-13", "面板A");
        Session.addDevice(room, "insight-10c", "面板B");
        pullToRefresh(a);
        until(() -> loaded(a) && pager(a).getVisibility() == View.VISIBLE);
        // Two panels of different models in one room must still give one page each.
        assertEquals(2, pager(a).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.root_unbind).getVisibility());
    }

    // ---- switch home ----

    @Test
    public void switchingHomeReloadsHomeAndRoom() throws Exception {
        Session.signUp("switch");
        String a1 = Session.addHome("老家");
        Session.addDevice(Session.addRoom(a1, "客厅"), "insight-5", "面板");
        String b = Session.addHome("新家");
        Session.addDevice(Session.addRoom(b, "书房"), "insight-13", "书房面板");
        MainTabActivity a = start();
        until(() -> loaded(a));
        assertEquals("客厅", roomName(a));
        // The room tab is opened before the switch so its list already shows 客厅. The last checks
        // then prove that it reloads.
        a.findViewById(R.id.tab_room).performClick();
        until(() -> texts(tab(a, "M_ROOM").getView()).contains("客厅"));
        a.findViewById(R.id.tab_home).performClick();
        tab(a, "M_HOME").getView().findViewById(R.id.rl_more).performClick();
        // The more button opens a popup; the latest one recorded by the application shadow is
        // taken.
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.rl_select_home).performClick();
        Screens.idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeSelectActivity.class.getName(), next.getComponent().getClassName());
        // The selection screen was only requested, so it is launched here from the recorded
        // intent.
        Activity select = Screens.launch(next);
        RecyclerView homes = select.findViewById(R.id.rv_home);
        // The list is measured and laid out by hand at 1080 × 1920 so rows get bound and can be
        // found by adapter position.
        homes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        homes.layout(0, 0, 1080, 1920);
        int idx = 0;
        while (!SpAPI.THIS.getHomeList().get(idx).homeId.equals(b)) idx++;
        View row = homes.findViewHolderForAdapterPosition(idx).itemView;
        assertTrue(texts(row).contains("新家"));
        row.performClick();
        // Tapping a home must close the selection screen; the main screen then reloads for the
        // chosen home.
        assertTrue(select.isFinishing());
        until(() -> "书房".equals(roomName(a)));
        assertEquals(b, SpAPI.THIS.getCurrentHome().homeId);
        assertEquals(1, pager(a).getAdapter().getCount());
        a.findViewById(R.id.tab_room).performClick();
        until(() -> texts(tab(a, "M_ROOM").getView()).contains("书房"));
        assertFalse(texts(tab(a, "M_ROOM").getView()).contains("客厅"));
    }

    // ---- the more menu ----

    @Test
    public void moreMenuOpensScanSelectHomeAndNotices() throws Exception {
        Session.signUp("more");
        Session.addRoom(Session.addHome("家"), "客厅");
        // The camera permission is granted up front so the scan entry starts its screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainTabActivity a = start();
        until(() -> loaded(a));
        Object[][] items = {{R.id.rl_notice, NotificationListActivity.class}, {R.id.rl_select_home, HomeSelectActivity.class}, {R.id.rl_scan, ScanActivity.class}};
        for (Object[] item : items) {
            // The popup is opened again on each round, since choosing an item must close it.
            tab(a, "M_HOME").getView().findViewById(R.id.rl_more).performClick();
            android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById((int) item[0]).performClick();
            Screens.idle();
            assertFalse(pop.isShowing());
            Intent next = shadowOf(a).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so each round sees only the one its own
            // tap started.
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
        }
    }
}
