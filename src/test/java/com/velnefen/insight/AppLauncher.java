package com.velnefen.insight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: launches the manifest's launcher activity under Robolectric as a user would, follows the screens it
 * opens, keeps the app running a few seconds and prints the view tree. Not matched by Surefire's test pattern:
 * run it with the README's start command.
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The launcher intent comes from the manifest, so the run starts at its main activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = Screens.launch(launch);
        // Runs for 3 s unless the system property seconds gives another value.
        Screens.run(Integer.getInteger("seconds", 3) * 1000L);
        // Screens opened during the run are followed again before printing.
        top = Screens.top(top);
        System.out.println("== " + top.getClass().getName());
        print(top.getWindow().getDecorView(), "");
    }

    static void print(View v, String indent) {
        // Views that are not visible are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id print no #name.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
