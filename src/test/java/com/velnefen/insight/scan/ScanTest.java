/*
 * Drives the app's QR scan flow end to end under Robolectric. Each test signs up a user, sets up
 * homes or rooms through Session, makes a code on the backend, and hands its URL to the scan view
 * as if the camera had read it. The static helpers chain together: openScan opens the scan screen
 * from the main tabs, scan hands over the text and builds whatever screen the app asked to start,
 * and click, clickRow and confirmAndWait step through the bind, home and room pickers. Results are
 * checked on toasts, view texts, the current home in SpAPI and the rooms Session reports
 * afterwards.
 */
package com.velnefen.insight.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.google.gson.Gson;
import com.velnefen.insight.bean.AddDevicesInput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.empower.EmPowerActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.business.maintab.bind.BindErrorActivity;
import com.velnefen.insight.business.maintab.bind.door.BindDeviceActivity;
import com.velnefen.insight.business.maintab.bind.door.home.CreateHomeActivity;
import com.velnefen.insight.business.maintab.bind.door.home.SelectHomeBindActivity;
import com.velnefen.insight.business.maintab.bind.door.home.room.SelectRoomActivity;
import com.velnefen.insight.business.maintab.bind.insight.BindInsightActivity;
import com.velnefen.insight.customview.qr.ScanActivity;
import com.velnefen.insight.net.SocketManager;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

@RunWith(AppTestRunner.class)
public class ScanTest {

    /** Main tabs of the signed-in user, camera granted, the scan link of the Home (or Room) tab clicked. */
    static ScanActivity openScan(boolean roomTab) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SocketManager.release(); // a fresh app: its socket signs in as this user
        // The scan screen uses the camera, so the grant is made before anything is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity main = Screens.launch(new Intent(app, MainTabActivity.class));
        // Waits until the home list has been stored, so the clicks below act on loaded tabs.
        Screens.until(() -> SpAPI.THIS.getHomeList() != null);
        if (roomTab) {
            main.findViewById(R.id.tab_room).performClick();
            Screens.idle();
        }
        main.findViewById(R.id.ll_scan).performClick();
        Screens.idle();
        // The cast assumes the click put ScanActivity on top; any other screen makes it throw.
        return (ScanActivity) Screens.top(main);
    }

    /** Hands the text to the scan view as a read code; returns the screen it leads to (or the scan screen). */
    static Activity scan(ScanActivity s, String text) throws Exception {
        // Cleared first so the wait below and a later toast() see only a toast from this scan.
        ShadowToast.reset();
        ((ZXingView) s.findViewById(R.id.mzxingView)).decodeText(text);
        // A scan has three outcomes the test tells apart: the scan screen closes, another screen
        // is started, or a toast is shown while it stays open.
        Screens.until(() -> s.isFinishing() || shadowOf(s).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // getNextStartedActivity consumes the intent, so a later peek on this screen starts empty
        // again.
        Intent next = shadowOf(s).getNextStartedActivity();
        if (next == null) return s;
        // Robolectric records started intents without launching them, so the target class is
        // loaded from the intent's component and built through create, start and resume with that
        // same intent and its extras.
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Screens.idle();
        return a;
    }

    static Activity click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Screens.idle();
        return Screens.top(a);
    }

    /** Clicks the row at pos of a list, then waits for the reply of what it starts. */
    static Activity clickRow(Activity a, int list, int pos) throws Exception {
        RecyclerView rv = a.findViewById(list);
        // A RecyclerView binds its rows during layout, which can come after its data arrives;
        // until then the holder at pos is null and the click below would throw.
        Screens.until(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Screens.idle();
        return Screens.top(a);
    }

    static Activity confirmAndWait(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Unlike click, this polls instead of idling once, since the confirm waits for a network
        // reply before it finishes the screen or starts the next one.
        Screens.until(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null);
        return Screens.top(a);
    }

    static String toast() {
        // The app's toasts carry a custom view with a tv_msg text; this throws when no toast has
        // been shown since the last reset.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The name of the room of the home (as the stand-in holds it now) with a device of that name. */
    static String roomWith(String homeId, String device) {
        // The home is read afresh from Session, so binds made through the app show up here.
        HomesBean h = Session.home(homeId);
        for (RoomsBean r : HomeUtils.getRoomList(h))
            if (r.devices != null) for (DevicesBean d : r.devices) if (device.equals(d.name)) return r.name;
        // No room of the home holds a device of that name.
        return null;
    }

    static String code(String text) {
        // For a URL ending in qr?code=abc this returns abc; text that is not an http URL makes
        // HttpUrl.parse return null and this line throw.
        return okhttp3.HttpUrl.parse(text).queryParameter("code");
    }

    @Test
    public void scanRoutesByCodeTypeAndRejectsBadCodes() throws Exception {
        Session.signUp("扫码");
        String homeId = Session.addHome("家");
        ScanActivity s = openScan(true);
        // Plain text that is not a code URL is rejected with a toast while the scan screen stays
        // open.
        assertTrue(scan(s, "hello") == s && !s.isFinishing());
        assertEquals("绑定失败", toast());
        // A well-formed URL with a code the backend does not know closes the scan screen and shows
        // its own toast.
        assertTrue(scan(s, Session.backend().url() + "qr?code=nosuchcode") == s && s.isFinishing());
        assertEquals("二维码已失效", toast());

        // A code verified once through the API counts as used; a new scan screen is opened because
        // the last one finished.
        String used = Session.backend().newQrCode("oauth", null, null);
        Session.api().qrcodeVerify(SpAPI.THIS.getToken(), jsonCode(code(used))).blockingFirst();
        s = openScan(false);
        assertTrue(scan(s, used) == s && s.isFinishing());
        assertEquals("二维码已被使用", toast());

        // Each code type leads to its own screen: oauth to EmPowerActivity, device to
        // BindDeviceActivity, and join, carrying the home id, to BindInsightActivity.
        assertTrue(scan(openScan(false), Session.backend().newQrCode("oauth", null, null)) instanceof EmPowerActivity);
        assertTrue(scan(openScan(false), Session.backend().newQrCode("device", "light", null)) instanceof BindDeviceActivity);
        assertTrue(scan(openScan(false), Session.backend().newQrCode("join", homeId, null)) instanceof BindInsightActivity);
    }

    static okhttp3.RequestBody jsonCode(String code) {
        // The body is the JSON object with the single field code, built by string concatenation.
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"code\":\"" + code + "\"}");
    }

    @Test
    public void approveSignInOnAnotherScreen() throws Exception {
        Session.signUp("授权");
        String qr = Session.backend().newQrCode("oauth", null, null);
        Activity a = scan(openScan(false), qr);
        assertTrue(a instanceof EmPowerActivity);
        // Approves the sign-in; the result text changes only once the backend has replied, hence
        // the wait below.
        a.findViewById(R.id.login).performClick();
        Activity e = a;
        Screens.until(() -> "授权成功".equals(text(e, R.id.tv_result)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_try_again).getVisibility());
        // After approval the backend's state query for the same code returns errCode 210.
        assertEquals(210, Session.api().qrcodeState(SpAPI.THIS.getToken(), code(qr)).blockingFirst().errCode);
    }

    @Test
    public void bindDeviceIntoChosenHomeAndRoom() throws Exception {
        Session.signUp("绑定");
        Session.addHome("一号家");
        String second = Session.addHome("二号家");
        Session.addRoom(second, "书房");
        Activity a = scan(openScan(false), Session.backend().newQrCode("device", "door-window-sensor", "大门"));
        assertEquals("绑定大门", text(a, R.id.title));
        a = click(a, R.id.tv_confirm);
        assertTrue(a instanceof SelectHomeBindActivity);
        // Row 1 picks 二号家, as the current-home check after the next confirm shows.
        a = clickRow(a, R.id.home_list, 1);
        a = click(a, R.id.tv_confirm);
        assertTrue(a instanceof SelectRoomActivity);
        // Picking a home makes it the current home before the room step.
        assertEquals(second, SpAPI.THIS.getCurrentHome().homeId);
        // a is reassigned in this method, so the lambda below needs this effectively final copy.
        Activity r = a;
        // Waits until the list of existing rooms is filled; the confirm then runs with no row
        // clicked.
        Screens.until(() -> ((RecyclerView) r.findViewById(R.id.rv_exist)).getAdapter() != null);
        a = confirmAndWait(a, R.id.tv_confirm);
        assertTrue(a instanceof MainTabActivity);
        // The device was placed in 书房, the room added to that home earlier.
        assertEquals("书房", roomWith(second, "大门"));
    }

    @Test
    public void failedBindShowsItsError() throws Exception {
        Session.signUp("失败");
        String homeId = Session.addHome("家");
        Session.addRoom(homeId, "书房");
        Activity a = scan(openScan(false), Session.backend().newQrCode("device", "light", "灯"));
        // The first confirm opens the home picker, and with a single home the second confirm goes
        // on to the room picker.
        a = click(click(a, R.id.tv_confirm), R.id.tv_confirm);
        assertTrue(a instanceof SelectRoomActivity);
        // another phone binds the same device first
        QRStateOutput.DeviceQRCodeInfoBean info = ((QRStateOutput) a.getIntent().getSerializableExtra("qrState")).deviceQRCodeInfo;
        AddDevicesInput.AddDevice d = new AddDevicesInput.AddDevice();
        // Binds into the room at index 1 of the home's room list; which room does not matter, only
        // that the device is taken before the app tries.
        d.roomId = HomeUtils.getRoomList(Session.home(homeId)).get(1).roomId;
        d.urn = info.urn;
        d.deviceId = info.dId;
        d.deviceToken = info.token;
        d.name = info.name;
        // The device goes to the backend as a one-element JSON list built by Gson.
        Session.api().addDevices(SpAPI.THIS.getToken(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                new Gson().toJson(Collections.singletonList(d)))).blockingFirst();
        Activity r = a;
        Screens.until(() -> ((RecyclerView) r.findViewById(R.id.rv_exist)).getAdapter() != null);
        a = confirmAndWait(a, R.id.tv_confirm);
        assertTrue(a instanceof BindErrorActivity);
        // The app's own bind attempt then fails and its error screen shows the used-code message.
        assertEquals("二维码已被使用", text(a, R.id.tv_error_content));
    }

    @Test
    public void createHomeWhenTheUserHasNone() throws Exception {
        Session.signUp("新家");
        Activity a = scan(openScan(false), Session.backend().newQrCode("device", "light", "吊灯"));
        // With no home, confirming on the bind screen opens the create-home screen instead of the
        // home picker.
        a = click(a, R.id.tv_confirm);
        assertTrue(a instanceof CreateHomeActivity);
        ((EditText) a.findViewById(R.id.et_name_input)).setText("我的家");
        // tv_next creates the home over the network, so the wait polls for the next screen.
        a = confirmAndWait(a, R.id.tv_next);
        assertTrue(a instanceof SelectRoomActivity);
        // The new home has become the current one.
        String homeId = SpAPI.THIS.getCurrentHome().homeId;
        assertEquals("我的家", Session.home(homeId).name);
        Activity r = a;
        // Waits for the list of room names to create; the confirm below clicks no row.
        Screens.until(() -> ((RecyclerView) r.findViewById(R.id.rv_create)).getAdapter() != null);
        a = confirmAndWait(a, R.id.tv_confirm);
        assertTrue(a instanceof MainTabActivity);
        // Confirming with no row clicked put the device in a room named 客厅 in the new home.
        assertEquals("客厅", roomWith(homeId, "吊灯"));
    }

    @Test
    public void createHomeRowChecksTheNameAndClosesItsDialogOnError() throws Exception {
        UserOutput u = Session.signUp("建家");
        Session.addHome("老家");
        Activity a = scan(openScan(false), Session.backend().newQrCode("device", "light", null));
        a = click(a, R.id.tv_confirm);
        // With one home listed, row 1 is the row after it, which opens the create-home screen.
        a = clickRow(a, R.id.home_list, 1);
        assertTrue(a instanceof CreateHomeActivity);
        EditText name = a.findViewById(R.id.et_name_input);
        // Blank input keeps the next button disabled.
        name.setText("   ");
        assertFalse(a.findViewById(R.id.tv_next).isEnabled());
        // A name with an emoji, written as a surrogate pair, and a name with an inner space both
        // fail the check, each with the same toast.
        for (String bad : new String[]{"家\uD83D\uDE00", "家 园"}) {
            ShadowToast.reset();
            assertFalse(((CreateHomeActivity) a).verifyHomeName(bad));
            assertEquals("家庭名称仅支持中英文和数字", toast());
        }
        // These checks created no home: the account still has only 老家.
        assertEquals(1, Session.api().getAllInfo(SpAPI.THIS.getToken()).blockingFirst().data.homes.size());

        // Expiring the user's tokens on the backend makes the create call fail.
        Session.backend().expireTokens(u.phone);
        ShadowToast.reset();
        name.setText("新家");
        a.findViewById(R.id.tv_next).performClick();
        Screens.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已过期，请重新登录", toast());
        // The dialog shown for the create call is closed again after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addRoomFromTheListedNames() throws Exception {
        Session.signUp("加房间");
        String homeId = Session.addHome("家");
        Session.addRoom(homeId, "客厅");
        Activity a = scan(openScan(false), Session.backend().newQrCode("device", "outlet", "插座"));
        a = click(click(a, R.id.tv_confirm), R.id.tv_confirm);
        RecyclerView create = a.findViewById(R.id.rv_create);
        Screens.until(() -> create.getAdapter() != null);
        // The create list offers 9 room names for this home, which already has 客厅.
        assertEquals(9, create.getAdapter().getItemCount());
        // Row 1 is the name the device ends up in below, 次卧.
        a = clickRow(a, R.id.rv_create, 1);
        a = confirmAndWait(a, R.id.tv_confirm);
        assertTrue(a instanceof MainTabActivity);
        assertEquals("次卧", roomWith(homeId, "插座"));
    }

    @Test
    public void bindPanelWaitsForItThenReturns() throws Exception {
        Session.signUp("面板");
        Session.addHome("家");
        // A signin code leads to BindInsightActivity, which sets the wait flag in SpAPI while it
        // waits.
        Activity a = scan(openScan(false), Session.backend().newQrCode("signin", null, null));
        assertTrue(a instanceof BindInsightActivity);
        Activity b = a;
        Screens.until(() -> SpAPI.THIS.isWaitLoading());
        assertEquals("请在Insight屏幕上完成确认，等待Insight加载完成…", text(a, R.id.tv_bind_state));
        // The screen finishes by itself once the wait is over, clearing the flag and leaving the
        // main tabs on top.
        Screens.until(() -> b.isFinishing());
        assertFalse(SpAPI.THIS.isWaitLoading());
        assertTrue(Screens.top(a) instanceof MainTabActivity);
    }

    @Test
    public void joinAHomeByItsCode() throws Exception {
        Session.signUp("主人");
        String homeId = Session.addHome("共享的家");
        String qr = Session.backend().newQrCode("join", homeId, null);
        // Signing up again makes the second user current; openScan releases the socket so it signs
        // in as that user.
        Session.signUp("家人");
        Activity a = scan(openScan(true), qr);
        assertTrue(a instanceof BindInsightActivity);
        Activity b = a;
        Screens.until(() -> b.isFinishing());
        assertTrue(Screens.top(a) instanceof MainTabActivity);
        assertFalse(SpAPI.THIS.isWaitLoading());
        // The joining user can now read the shared home under its name.
        assertEquals("共享的家", Session.home(homeId).name);
    }

    @Test
    public void pendingBindReopensUntilCancelledOrScanned() throws Exception {
        Session.signUp("等待");
        // A wait flag left set in SpAPI makes the main tabs open BindInsightActivity at once.
        SpAPI.THIS.setWaitLoading(true);
        Application app = ApplicationProvider.getApplicationContext();
        Activity a = Screens.launch(new Intent(app, MainTabActivity.class));
        assertTrue(a instanceof BindInsightActivity);
        assertEquals("请在Insight屏幕上完成确认，等待Insight加载完成…", text(a, R.id.tv_bind_state));
        assertTrue(SpAPI.THIS.isWaitLoading());
        // Cancel clears the flag and closes the screen straight away, with no wait between.
        a.findViewById(R.id.tv_cancel).performClick();
        assertFalse(SpAPI.THIS.isWaitLoading());
        assertTrue(a.isFinishing());
    }
}
