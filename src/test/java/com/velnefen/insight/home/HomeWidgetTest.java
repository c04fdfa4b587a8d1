/*
 * Drives the home page of the launched app from start to finish. The test sets up an account, one
 * home with two rooms that each hold a panel, and a light, a temperature-humidity sensor and an
 * air monitor in the living room, then seeds property values and a push on the backend. It waits
 * until the home fragment's ViewPager shows one widget page per panel. It finds tiles by their
 * exact text with a recursive search of visible views, and taps their RecyclerView rows to check
 * what each opens. page and find return null instead of failing, so they can be polled inside
 * Screens.until while replies are still arriving.
 */
package com.velnefen.insight.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnefen.insight.business.environment.pm25.PM25ControlActivity;
import com.velnefen.insight.business.home.addwidget.AddWidgetActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The home page's widget list, filled from getSetting's "<panel>_widget" entries. */
@RunWith(AppTestRunner.class)
public class HomeWidgetTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The backend Session works against, used here to seed device properties and a push and later
     * to read the light's property back.
     */
    private final BackendServer backend = Session.backend();

    /**
     * Returns the widget list of page i, or null while the adapter or that page's view is not
     * there yet. instantiateItem is called on the adapter directly, so the off-screen page 1 can
     * be inspected as well as page 0.
     */
    private static View page(MainTabActivity a, int i) {
        ViewPager vp = a.getSupportFragmentManager().findFragmentByTag("M_HOME").getView().findViewById(R.id.vp_content);
        if (vp.getAdapter() == null) return null; // the pages come with the home's reply
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, i);
        return f.getView() == null ? null : f.getView().findViewById(R.id.rv_os_widget);
    }

    /** The view showing exactly {@code text} under {@code v}, or null. */
    private static View find(View v, String text) {
        // A hidden or gone view cuts off its whole subtree, so text under an invisible parent
        // never matches. A null view returns null, which lets callers pass page(...) results
        // straight in.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole displayed string, so "80" does not match "800".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // Depth-first in child order, and the first match wins.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the list row holding {@code text} and returns the screen it opens. */
    private static Activity tap(MainTabActivity a, View list, String text) throws Exception {
        // The text must be present, or the walk below throws NullPointerException. The walk climbs
        // to the direct child of the RecyclerView, so the click reaches the row rather than the
        // inner TextView.
        View v = find(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // Lets the work posted by the click run before asking which activity is on top.
        Screens.idle();
        // Equals a itself when the tap stays on the main screen.
        return Screens.top(a);
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homePageShowsThePanelsWidgets() throws Exception {
        UserOutput me = Session.signUp("widgets");
        String h = Session.addHome("我的家");
        String living = Session.addRoom(h, "客厅"), study = Session.addRoom(h, "书房");
        // One panel per room gives the ViewPager two pages: the assertions expect the living room
        // on page 0 and the study on page 1.
        Session.addDevice(living, "insight-10", "客厅面板");
        Session.addDevice(study, "insight-10", "书房面板");
        String light = Session.addDevice(living, "light", "吸顶灯");
        String th = Session.addDevice(living, "temperature-humidity-sensor", "温湿度计");
        String air = Session.addDevice(living, "air-monitor", "空气检测仪");
        // The assertions below look for the literal texts 23.5, 61.0 and 80, so these values must
        // stay in step with that list.
        backend.setProperty(th, 2, 1, 23.5);
        backend.setProperty(th, 2, 2, 61.0);
        backend.setProperty(air, 2, 1, 80);
        backend.addPush(me.phone, "门窗报警", "客厅门窗已打开", h, living, null);
        // Launched through the package's launcher intent, as a user would open it. The cast
        // assumes that entry point is MainTabActivity for a signed-in session.
        MainTabActivity a = (MainTabActivity) Screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits for both pages: page 0 must show the light tile and page 1 its empty quick-control
        // text.
        assertTrue(Screens.until(() -> page(a, 0) != null && find(page(a, 0), "吸顶灯") != null && find(page(a, 1), "暂无快捷控制") != null));
        View living0 = page(a, 0);
        // Each text doubles as the assertion message, so a failure names the missing tile.
        for (String t : new String[]{"环境数据", "23.5", "61.0", "80", "快捷控制", "关闭", "消息通知", "门窗报警"}) assertNotNull(t, find(living0, t));

        // the fast-switch light toggles at the stand-in and its tile follows
        assertEquals(a, tap(a, living0, "吸顶灯"));
        // Both sides are polled: the backend must report the light's property as true, and page 0,
        // re-read on each poll, must show "100%".
        assertTrue(Screens.until(() -> Boolean.TRUE.equals(backend.property(light, 2, 1)) && find(page(a, 0), "100%") != null));

        // the PM2.5 item opens its screen with the stand-in's reading
        Activity pm = tap(a, living0, "PM2.5");
        assertTrue(pm instanceof PM25ControlActivity);
        // "80" is the air monitor value seeded above.
        assertEquals("80", shown(pm, R.id.tv_state));
        // Finishing it returns to the main screen before the next tap.
        pm.finish();

        // the study's panel has neither sensors nor switches: its empty rows open AddWidgetActivity
        assertNotNull(find(page(a, 1), "暂无环境数据"));
        assertTrue(tap(a, page(a, 1), "暂无快捷控制") instanceof AddWidgetActivity);
        // Lets the started AddWidgetActivity settle before the test ends.
        Screens.idle();
    }
}
