/*
 * Covers the settings and about screens from the My tab: the notification and skin switches,
 * logging out, the update check and the web pages. Releases are published on the backend to
 * control what the update check sees, and each test clears the release in finally so later tests
 * find none. The backend's socket list shows whether the app keeps a connection while signed in
 * and drops it on logout.
 */
package com.velnefen.insight.my;

import static com.velnefen.insight.my.My.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.business.login.login.LoginActivity;
import com.velnefen.insight.business.web.CommonWebActivity;
import com.velnefen.insight.utils.sp.SpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MySettingsTest {

    @Test
    public void settingsSwitchesAndLogOut() throws Exception {
        Activity main = myTab("小军", "小军的家");
        String phone = SpAPI.THIS.getUserInfo().phone;
        // A signed-in app with a home must open a socket; the end of the test then checks that
        // logout closes it.
        assertTrue(Screens.until(() -> !Session.backend().sockets(phone).isEmpty()));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // With system notifications reported off, the switch starts unchecked, and pressing it
        // must start the app's notification settings screen.
        shadowOf(nm).setNotificationsEnabled(false);
        Activity setting = open(main, R.id.rl_setting);
        assertEquals(SpAPI.THIS.getUserInfo().phone, text(setting, R.id.tv_account));
        CompoundButton notice = setting.findViewById(R.id.bt_switch), skin = setting.findViewById(R.id.bt_skin_switch);
        assertFalse(notice.isChecked());
        press(notice);
        Intent system = shadowOf(setting).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        shadowOf(nm).setNotificationsEnabled(true);
        // Resuming the screen must re-read the system state, which now reports notifications
        // enabled.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(setting);
        assertTrue(notice.isChecked());

        // Each press flips the skin state stored in SpAPI between 1 and 0.
        press(skin);
        assertEquals(1, SpAPI.THIS.getSkinState());
        press(skin);
        assertEquals(0, SpAPI.THIS.getSkinState());

        setting.findViewById(R.id.tv_exit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // Cancel closes the dialog and leaves the token in place.
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(SpAPI.THIS.getToken().isEmpty());
        setting.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming clears the token to an empty string and nulls the stored user and current
        // home.
        assertEquals("", SpAPI.THIS.getToken());
        assertNull(SpAPI.THIS.getUserInfo());
        assertNull(SpAPI.THIS.getCurrentHome());
        // Started through the application, so it is read from the application's shadow, not the
        // settings screen's.
        Intent login = shadowOf(setting.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Screens.launch(login);
        // Both screens must be finishing once LoginActivity has been launched.
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(Screens.until(() -> Session.backend().sockets(phone).isEmpty()));
    }

    @Test
    public void aboutShowsVersionChecksForUpdatesAndOpensPages() throws Exception {
        Activity main = myTab("小兰");
        Activity about = open(open(main, R.id.rl_setting), R.id.rl_about);
        // The first check runs with no release published and must report that the app is up to
        // date.
        assertEquals("Version 1.0.0", text(about, R.id.insight_version));
        about.findViewById(R.id.tv_check).performClick();
        assertTrue(Screens.until(() -> "当前已是最新版本".equals(toast())));
        try {
            // Version code 2 and name 1.1.0 with a last argument of 0: a non-forced update whose
            // dialog shows the notes and whose confirm opens the market URL with ACTION_VIEW.
            Session.backend().publishRelease("insight-Android", 2, "1.1.0", "修复问题", "https://market.example/insight", 0);
            Thread.sleep(1100);
            about.findViewById(R.id.tv_check).performClick();
            assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null));
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("修复问题", ((TextView) d.findViewById(R.id.content)).getText().toString());
            d.findViewById(R.id.confirm).performClick();
            Intent market = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("https://market.example/insight", market.getDataString());
            assertFalse(about.isFinishing());
        } finally {
            // An all-null release clears the backend so later tests are offered no update.
            Session.backend().publishRelease(null, 0, null, null, null, 0);
        }
        CommonWebActivity privacy = (CommonWebActivity) open(about, R.id.tv_privacy_protocol);
        assertEquals("隐私协议", text(privacy, R.id.tv_common_title));
        // The privacy page loads the backend's prv_agreement/ path.
        assertEquals(Session.backend().url() + "prv_agreement/", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        about.findViewById(R.id.ll_common_left).performClick();
        assertTrue(about.isFinishing());
        CommonWebActivity help = (CommonWebActivity) open(main, R.id.rl_help);
        assertEquals("帮助与反馈", text(help, R.id.tv_common_title));
        // Help loads the same page URL as privacy.
        assertEquals(Session.backend().url() + "prv_agreement/", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void onlyAStrictlyNewerVersionIsOfferedAndAForcedOneClosesTheApp() throws Exception {
        Activity main = myTab("小宇");
        // The screen opened from rl_room_manage is used as the about screen and must have the
        // tv_check button.
        Activity about = open(main, R.id.rl_room_manage);
        try {
            // Version code 1 and name 1.0.0 are not newer than the installed 1.0.0, so only the
            // up-to-date toast appears.
            Session.backend().publishRelease("insight-Android", 1, "1.0.0", "同版本", "https://market.example/insight", 0);
            about.findViewById(R.id.tv_check).performClick();
            assertTrue(Screens.until(() -> "当前已是最新版本".equals(toast())));
            // Version code 5 with a last argument of 1: cancelling this dialog must finish both
            // the about and main screens.
            Session.backend().publishRelease("insight-Android", 5, "2.0.0", "必须更新", "https://market.example/insight", 1);
            Thread.sleep(1100);
            about.findViewById(R.id.tv_check).performClick();
            assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null));
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            assertTrue(about.isFinishing());
            assertTrue(main.isFinishing());
        } finally {
            Session.backend().publishRelease(null, 0, null, null, null, 0);
        }
    }

    /** A finger press on a switch (the screens act only on pressed changes). */
    static void press(CompoundButton b) {
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
        // Runs what the switch's listener queued before the caller checks the result.
        Screens.idle();
    }
}
