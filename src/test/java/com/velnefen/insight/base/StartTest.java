/*
 * Checks start-up and resources. Starting the package's launcher intent with no signed-in user
 * must land on LoginActivity, with its phone field and next button shown. Every XML file under
 * src/main/res/layout must inflate under AppTheme.
 */
package com.velnefen.insight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.business.login.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutTokenLandsOnSignIn() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = Screens.launch(launch);
        assertEquals(LoginActivity.class, top.getClass());
        assertEquals(View.VISIBLE, top.findViewById(R.id.et_phone_input).getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_next).getVisibility());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        // Built but not created; it only supplies a themed context and the app's resources for
        // inflation.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).get();
        a.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(a);
        File[] files = new File("src/main/res/layout").listFiles();
        // listFiles returns null for a missing directory, which fails here on length, and a short
        // list would let the loop pass while testing little.
        assertTrue(files.length > 70);
        for (File f : files) {
            String name = f.getName().replace(".xml", "");
            int id = a.getResources().getIdentifier(name, "layout", a.getPackageName());
            // A layout whose root is <merge> can only be inflated into a parent with attachToRoot
            // true, so it gets a RelativeLayout and attaches. Other layouts get a detached
            // FrameLayout that only supplies layout params.
            boolean merge = new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("<merge");
            try {
                inflater.inflate(id, merge ? new RelativeLayout(a) : new FrameLayout(a), merge);
            } catch (RuntimeException e) {
                // Wraps the failure with the layout's file name so the report names the broken
                // layout.
                throw new AssertionError(name, e);
            }
        }
    }
}
