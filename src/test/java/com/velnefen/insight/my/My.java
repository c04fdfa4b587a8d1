package com.velnefen.insight.my;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.utils.sp.SpAPI;

import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Helpers for the My tab tests. */
final class My {
    private My() {
    }

    /** Signs up a user, opens the main tabs as the app starts them and shows the My tab. */
    static Activity myTab(String nick, String... homes) throws Exception {
        // Homes are added on the server before the app starts, so the first load sees them.
        Session.signUp(nick);
        for (String h : homes) Session.addHome(h);
        Activity main = Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
        // The wait is only done when homes were added, until the app has cached the list.
        if (homes.length > 0) assertTrue(Screens.until(() -> SpAPI.THIS.getHomeList() != null));
        main.findViewById(R.id.tab_my).performClick();
        Screens.idle();
        return main;
    }

    /** Clicks a view and returns the screen it opens. */
    static Activity open(Activity from, int id) throws Exception {
        // No wait, so the clicked view must start its screen synchronously.
        from.findViewById(id).performClick();
        Screens.idle();
        return Screens.top(from);
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void back(Activity child, Activity parent) {
        Screens.idle();
        // The child's start intent identifies the request, so the child must have been started by
        // parent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.idle();
    }

    /** Row i of the list as it is drawn now. */
    static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        Screens.idle();
        // Null when the row is not laid out, for example when it is off screen; scroll to it
        // first.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the dialog's view that shows the text. */
    static void click(Dialog d, String label) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        // Matches views whose text contains the label, ignoring case. The first match is clicked,
        // and there is an index error when none matches.
        d.getWindow().getDecorView().findViewsWithText(out, label, View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
        Screens.idle();
    }

    /** The signed-in user as the stand-in holds it now. */
    static UserOutput me() {
        // Fetched from the server each time, not from the app's cached user.
        return Session.api().getUserInfo(SpAPI.THIS.getToken()).blockingFirst();
    }

    /** Another client of the same user changes one field. */
    static void update(String key, Object value) {
        // Uses the same token, so the app is not told of the change. The body is a one-key object,
        // e.g. {"sex":1}.
        Session.api().updateUserbases(SpAPI.THIS.getToken(), RequestBody.create(MediaType.parse("application/json"),
                new com.google.gson.Gson().toJson(Collections.singletonMap(key, value)))).blockingFirst();
    }
}
