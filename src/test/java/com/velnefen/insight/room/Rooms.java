/*
 * Test steps for the room screens. roomTab launches MainTabActivity, waits for the home list and
 * for any loading dialog to close, then switches to the Room tab. It keeps the launched screen in
 * the static field main, which tests use to check started activities and to finish the screen
 * between cases. openRoom builds on roomTab to enter a room. text and row find list rows by their
 * exact text. longPress, pull and spinnerStops move the main looper's clock forward by fixed
 * amounts. network swaps the active network in Robolectric's ConnectivityManager and broadcasts
 * the change so the app's receiver reacts.
 */
package com.velnefen.insight.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.utils.sp.SpAPI;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Room-area test steps: the Room tab as MainTabActivity shows it, tiles found by their text, touch and network. */
final class Rooms {

    /**
     * Holds only static steps, so it is never instantiated.
     */
    private Rooms() {
    }

    /** Starts the app's main screen for the signed-in user, waits for the home list and its load, switches to the Room tab; its view. */
    static View roomTab() throws Exception {
        main = (MainTabActivity) Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
        // The result of until is ignored, so a timeout here does not fail at once; later asserts
        // catch it.
        Screens.until(() -> SpAPI.THIS.getHomeList() != null && loaded());
        Screens.run(300);
        main.findViewById(R.id.tab_room).performClick();
        Screens.idle();
        // The Room tab's fragment, found by its tag "M_ROOM".
        return main.getSupportFragmentManager().findFragmentByTag("M_ROOM").getView();
    }

    /**
     * The main screen from the latest roomTab call; every call overwrites it.
     */
    static MainTabActivity main;

    /** Whether no loading dialog is up: the screen's chain of requests has ended. */
    private static boolean loaded() {
        Dialog top = ShadowDialog.getLatestDialog();
        // No dialog at all also counts as loaded.
        return top == null || !top.isShowing();
    }

    /** Opens the room of this name from the Room tab and waits until its devices show their states and its load ends. */
    static Activity openRoom(String name, String loadedTile) throws Exception {
        View tab = roomTab();
        Screens.until(() -> row(tab, name) != null);
        row(tab, name).performClick();
        // The room screen that the tap opened on top of main.
        Activity d = Screens.top(main);
        // With loadedTile null, only the loading dialog is waited on. Otherwise the tile must
        // exist and its device_state must be other than "离线".
        Screens.until(() -> (loadedTile == null || (row(d, loadedTile) != null
                && !"离线".equals(state(row(d, loadedTile), R.id.device_state))))
                && loaded());
        Screens.run(200);
        return d;
    }

    /** The first visible view showing exactly this text. */
    static TextView text(View v, String t) {
        // Unlike a null check, this needs a non-null view; a hidden view cuts off its whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView r = text(((ViewGroup) v).getChildAt(i), t);
                if (r != null) return r;
            }
        }
        return null;
    }

    static TextView text(Activity a, String t) {
        return text(a.getWindow().getDecorView(), t);
    }

    static View row(Activity a, String name) {
        return row(a.getWindow().getDecorView(), name);
    }

    /** The list row (device tile, room row) that shows this name. */
    static View row(View a, String name) {
        // Climbs from the matching text to the direct child of a RecyclerView. Returns null when
        // the text is not shown.
        View v = text(a, name);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String state(View row, int id) {
        // The cast fails if id names a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, so the view sees one gesture; (5, 5) lies just inside
        // the view's top-left corner.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One second of looper time passes between the down and up events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.idle();
    }

    /** Pulls the list down to refresh (the refresh layout's own pull) and lets its animation run. */
    static void pull(View refreshLayout) {
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) refreshLayout).autoRefresh();
        // Half a second of looper time lets the refresh start its animation and its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Whether the refresh spinner goes back (the list returns to its place) within the wait. */
    static boolean spinnerStops(View list) throws Exception {
        // Each poll advances the main looper by 100 ms, then checks whether the list is back at
        // translationY 0.
        return Screens.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getTranslationY() == 0;
        });
    }

    /** Drops or restores the network the way the system reports it (the app's receiver updates its flag). */
    static void network(boolean up) {
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved only on a drop. saved stays null until then, so a restore
        // must follow a drop to bring a network back.
        if (!up) saved = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(up ? saved : null);
        // The system broadcast the app's receiver listens for; the idle lets it run before the
        // caller checks.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle();
    }

    /**
     * The network taken away by the last drop, put back on restore.
     */
    private static android.net.NetworkInfo saved;

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Reads the tv_msg child of the toast's view; null when no toast has been shown since the
        // last reset.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
    }
}
