/*
 * Robolectric tests walk the sign-in and sign-up screens: phone and SMS code, the user agreement,
 * sign-up with a name and camera avatar, the captcha after wrong codes, WeChat sign-in with phone
 * binding, input checks and an expired token. Helpers chain the screens: codeScreen opens the main
 * tabs signed out, lands on LoginActivity, types the phone and reaches VerificationCodeActivity,
 * and awaitCode waits for the code-sent toast before a test reads the code with lastSmsCode. Token
 * and user info in SpAPI.THIS are the state signOut clears and the assertions read. The static
 * lastClick spaces clicks on NoDoubleClickListener views across all tests.
 */
package com.velnefen.insight.login;

import static com.velnefen.insight.Session.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.business.login.bindphone.BindPhoneActivity;
import com.velnefen.insight.business.login.login.CaptchaViewActivity;
import com.velnefen.insight.business.login.login.LoginActivity;
import com.velnefen.insight.business.login.personinfo.ClipImageActivity;
import com.velnefen.insight.business.login.personinfo.SettingPersonInfoActivity;
import com.velnefen.insight.business.login.useragreement.UserAgreementActivity;
import com.velnefen.insight.business.login.verficationcode.VerificationCodeActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sign-in and sign-up screens against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Looks a string resource up in the application context, so tests compare against the app's
     * own text.
     */
    static String str(int id) {
        return ApplicationProvider.getApplicationContext().getString(id);
    }

    /**
     * Reads the text from the tv_msg view of the latest toast's custom view; null when no toast
     * has been shown since the last reset.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * setText fires the field's TextWatchers; Screens.idle lets anything they start run before the
     * next step.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        Screens.idle();
    }

    /**
     * Wall-clock time in ms of the last click on a NoDoubleClickListener view; 0 before any, and
     * kept from one test to the next.
     */
    private static long lastClick;

    /** Clicks a view; a NoDoubleClickListener's view only a second after the last such click, as a hand would. */
    static void click(Activity a, int id) throws InterruptedException {
        View v = a.findViewById(id);
        boolean once = shadowOf(v).getOnClickListener() instanceof NoDoubleClickListener;
        // Waits out the rest of 1050 ms since the last guarded click: lastClick 10 000 and now 10
        // 400 gives a 650 ms sleep, and Math.max turns an overdue wait into 0.
        if (once) Thread.sleep(Math.max(0, lastClick + 1050 - System.currentTimeMillis()));
        v.performClick();
        // Taken after the click, so the next guarded click waits from the moment this one went
        // through.
        if (once) lastClick = System.currentTimeMillis();
        Screens.idle();
    }

    /** Waits for the screen {@code from} starts next and opens it. */
    static Activity next(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so Screens.top can still open the
        // screen it asks for.
        assertTrue("no screen started", Screens.until(() -> shadowOf(from).peekNextStartedActivity() != null));
        return Screens.top(from);
    }

    static Activity launchMain() throws Exception {
        return Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
    }

    /** Signed out: the main tabs open the sign-in screen; the phone goes on to the code screen, whose code request is answered. */
    static Activity codeScreen(String phone) throws Exception {
        Activity login = launchMain();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_phone_input, phone);
        click(login, R.id.tv_next);
        Activity code = Screens.top(login);
        assertTrue(code instanceof VerificationCodeActivity);
        awaitCode();
        return code;
    }

    static void awaitCode() throws Exception {
        // On failure the message shows whatever toast was last seen; Screens.replies then answers
        // what is pending, and the reset lets later toast checks see only new toasts.
        assertTrue(String.valueOf(toast()), Screens.until(() -> str(R.string.get_verificationcode_success).equals(toast())));
        Screens.replies(); // the phone check that goes out with the code request, answered before a user types the code
        ShadowToast.reset();
    }

    static void signOut() {
        // Clearing both user info and token is what makes launchMain open LoginActivity instead of
        // the main tabs.
        SpAPI.THIS.setUserInfo(null);
        SpAPI.THIS.setToken("");
    }

    static String known() {
        // Signs up a user named "老用户" to get a phone the backend knows, then signs out so the flow
        // starts from sign-in.
        String phone = Session.signUp("老用户").phone;
        signOut();
        return phone;
    }

    @Test
    public void signInWithPhoneAndSmsCode() throws Exception {
        String phone = known();
        Activity code = codeScreen(phone);
        // The tip masks the middle digits: for 13812345678 it must read "验证码已发送至 +86 138****5678".
        assertEquals("验证码已发送至 +86 " + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) code.findViewById(R.id.tv_phone_tip0)).getText().toString());
        type(code, R.id.code_input, backend().lastSmsCode(phone));
        click(code, R.id.tv_next);
        Activity main = next(code);
        assertTrue(main instanceof MainTabActivity);
        // A correct code must store a non-empty token and the known user's phone and nickname.
        assertFalse(SpAPI.THIS.getToken().isEmpty());
        assertEquals(phone, SpAPI.THIS.getUserInfo().phone);
        assertEquals("老用户", SpAPI.THIS.getUserInfo().nickName);
    }

    @Test
    public void userAgreementOpensFromSignIn() throws Exception {
        signOut();
        Activity login = launchMain();
        click(login, R.id.tv_agreement);
        Activity agreement = next(login);
        assertTrue(agreement instanceof UserAgreementActivity);
        assertEquals(str(R.string.ui_user_agreement), ((TextView) agreement.findViewById(R.id.middle_title)).getText().toString());
    }

    @Test
    public void signUpWithNameAndCameraAvatar() throws Exception {
        // A phone the backend has never seen leads past the code screen to
        // SettingPersonInfoActivity.
        String phone = Session.newPhone();
        Activity code = codeScreen(phone);
        type(code, R.id.code_input, backend().lastSmsCode(phone));
        click(code, R.id.tv_next);
        Activity info = next(code);
        assertTrue(info instanceof SettingPersonInfoActivity);
        // Camera and storage permissions and mounted storage are set before the avatar is tapped,
        // so the photo choice can start the camera.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info, R.id.iv_head);
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Screens.idle();
        // The camera intent carries an output Uri whose authority must be the app's package.
        Intent camera = shadowOf(info).getNextStartedActivity();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.velnefen.insight", out.getAuthority());
        // A 400 by 300 red JPEG is written under tempImage/ in external storage, named by the
        // Uri's last segment, as a camera would save it.
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        try (OutputStream os = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "tempImage/" + out.getLastPathSegment()))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The camera result comes back with RESULT_OK and no data intent; the app then starts
        // ClipImageActivity.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.idle();
        Intent clipStart = shadowOf(info).getNextStartedActivity();
        // The clip screen is built from the very intent the app started, and its result code and
        // intent are handed back to the info screen.
        Activity clip = Robolectric.buildActivity(ClipImageActivity.class, clipStart).setup().visible().get();
        Screens.idle();
        click(clip, R.id.tv_ok);
        assertTrue(clip.isFinishing());
        shadowOf(info).receiveResult(clipStart, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        EditText name = info.findViewById(R.id.name_input);
        // One-element array, so the anonymous watcher can count into a local.
        int[] changes = {0};
        name.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) { changes[0]++; }
        });
        // 40 letters typed, 30 kept: the watcher must count two changes, the paste and one cut.
        type(info, R.id.name_input, "abcdefghijklmnopqrstuvwxyzabcdefghijklmn");
        assertEquals("abcdefghijklmnopqrstuvwxyzabcd", name.getText().toString());
        assertEquals("pasted, then cut once", 2, changes[0]);
        type(info, R.id.name_input, "新用户");
        click(info, R.id.tv_next);
        assertTrue(next(info) instanceof MainTabActivity);
        assertEquals(phone, SpAPI.THIS.getUserInfo().phone);
        assertEquals("新用户", SpAPI.THIS.getUserInfo().nickName);
        String url = SpAPI.THIS.getUserInfo().headImgUrl;
        // The avatar is uploaded to the backend's files/ path; it is fetched with OkHttp and must
        // decode as a bitmap.
        assertTrue(url, url.startsWith(backend().url() + "files/"));
        byte[] img = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertTrue(BitmapFactory.decodeByteArray(img, 0, img.length) != null);
    }

    /** Wrong codes on the code screen until the presenter hands over to the captcha; checks none does before the 11th. */
    static Activity wrongCodesUntilCaptcha(Activity code, String phone) throws Exception {
        // Picks a code sure to differ from the real one: "111111" when the real code is "000000",
        // else "000000".
        type(code, R.id.code_input, backend().lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        // Ten wrong codes, each answered with the "101" code-error toast, must leave the code
        // screen open and start nothing.
        for (int i = 1; i <= 10; i++) {
            click(code, R.id.tv_next);
            assertTrue(Screens.until(() -> DeviceUtils.getErrorMsg("101", str(R.string.verification_code_error)).equals(toast())));
            ShadowToast.reset();
        }
        assertNull(shadowOf(code).peekNextStartedActivity());
        assertFalse(code.isFinishing());
        // The eleventh wrong code must start CaptchaViewActivity and finish the code screen.
        click(code, R.id.tv_next);
        Activity captcha = next(code);
        assertTrue(captcha instanceof CaptchaViewActivity);
        assertTrue(code.isFinishing());
        return captcha;
    }

    static String question(Activity captcha) throws Exception {
        TextView q = captcha.findViewById(R.id.tv_question);
        // Waits for a question and no showing dialog; the answer adds the first and third
        // space-separated tokens, so tokens 3 and 4 give "7".
        assertTrue(Screens.until(() -> q.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing()));
        String[] p = q.getText().toString().split(" ");
        return String.valueOf(Integer.parseInt(p[0]) + Integer.parseInt(p[2]));
    }

    /** Answers the captcha; the code screen comes back with the ticket and its code request is answered. */
    static Activity passCaptcha(Activity captcha) throws Exception {
        type(captcha, R.id.et_answer, question(captcha));
        click(captcha, R.id.tv_next);
        Activity code = next(captcha);
        assertTrue(code instanceof VerificationCodeActivity);
        // The code screen reopened after the captcha must carry a non-empty PHONE_RID extra.
        assertFalse(code.getIntent().getStringExtra(VerificationCodeActivity.PHONE_RID).isEmpty());
        awaitCode();
        return code;
    }

    @Test
    public void captchaAfterElevenFailures() throws Exception {
        String phone = known();
        Activity captcha = wrongCodesUntilCaptcha(codeScreen(phone), phone);
        // While the captcha is pending, a direct code request with an empty first argument must
        // get errCode 100.
        assertEquals(100, Session.api().getVerificationcode("", phone, null).blockingFirst().errCode);
        // Appending "9" makes the answer wrong, "7" becoming "79", which must give the captcha
        // error toast and start nothing.
        type(captcha, R.id.et_answer, question(captcha) + "9");
        click(captcha, R.id.tv_next);
        assertTrue(Screens.until(() -> str(R.string.ui_captcha_error).equals(toast())));
        assertNull(shadowOf(captcha).peekNextStartedActivity());
        Activity code = passCaptcha(captcha);
        type(code, R.id.code_input, backend().lastSmsCode(phone));
        click(code, R.id.tv_next);
        assertTrue(next(code) instanceof MainTabActivity);
        assertEquals(phone, SpAPI.THIS.getUserInfo().phone);
    }

    @Test
    public void signInWithWeChatBindsAPhoneFirst() throws Exception {
        signOut();
        backend().newWeChatAccount("微信昵称");
        Activity login = launchMain();
        // A new WeChat account must lead to BindPhoneActivity, with a head image URL under the
        // backend's address.
        click(login, R.id.tv_wechat);
        Activity bind = next(login);
        assertTrue(bind instanceof BindPhoneActivity);
        String head = bind.getIntent().getStringExtra("third_headimg");
        assertTrue(head, head.startsWith(backend().url()));
        // A phone already in use must be refused with the phone_exist toast.
        type(bind, R.id.et_phone_input, known());
        click(bind, R.id.tv_next);
        assertTrue(Screens.until(() -> str(R.string.phone_exist).equals(toast())));
        // With the phone check answering 500, the loading dialog must still close; the result is
        // kept in closed so the route is mended before asserting.
        backend().breakRoute("usermanagement:find/phone/", 500);
        click(bind, R.id.tv_next);
        boolean closed = Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        backend().breakRoute("usermanagement:find/phone/", 0); // mended before the check, so a failure breaks no later test
        assertTrue("a refused check closes the loading dialog", closed);
        String phone = Session.newPhone();
        type(bind, R.id.et_phone_input, phone);
        click(bind, R.id.tv_next);
        Activity code = next(bind);
        assertTrue(code instanceof VerificationCodeActivity);
        awaitCode();
        // the captcha hand-off keeps the WeChat extras
        code = passCaptcha(wrongCodesUntilCaptcha(code, phone));
        // After ten wrong codes and the captcha, the code screen must still carry TYPE_FROM 2 from
        // the WeChat flow.
        assertEquals(2, code.getIntent().getIntExtra(VerificationCodeActivity.TYPE_FROM, 0));
        type(code, R.id.code_input, backend().lastSmsCode(phone));
        click(code, R.id.tv_next);
        Activity info = next(code);
        assertTrue(info instanceof SettingPersonInfoActivity);
        // The info screen is prefilled with the WeChat nickname, and the stored user must keep the
        // WeChat head URL and a wechat oauth entry.
        assertEquals("微信昵称", ((TextView) info.findViewById(R.id.name_input)).getText().toString());
        click(info, R.id.tv_next);
        assertTrue(next(info) instanceof MainTabActivity);
        assertEquals(phone, SpAPI.THIS.getUserInfo().phone);
        assertEquals("微信昵称", SpAPI.THIS.getUserInfo().nickName);
        assertEquals(head, SpAPI.THIS.getUserInfo().headImgUrl);
        assertEquals("wechat", SpAPI.THIS.getUserInfo().oauth.get(0).thirdType);

        // Once the phone is bound, WeChat sign-in goes straight to the main tabs with a token.
        signOut();
        login = launchMain();
        click(login, R.id.tv_wechat);
        assertTrue(next(login) instanceof MainTabActivity);
        assertEquals(phone, SpAPI.THIS.getUserInfo().phone);
        assertFalse(SpAPI.THIS.getToken().isEmpty());
    }

    @Test
    public void phoneNumberAndCodeLengthChecks() throws Exception {
        signOut();
        Activity login = launchMain();
        // Each bad phone must give the phone_error toast and start nothing: 11 digits beginning
        // "12", 10 digits, and 10 digits plus a letter; the reset makes each toast come from its
        // own click.
        for (String bad : new String[]{"12345678901", "1381234567", "1381234567a"}) {
            type(login, R.id.et_phone_input, bad);
            ShadowToast.reset();
            click(login, R.id.tv_next);
            assertEquals(bad, str(R.string.phone_error), toast());
            assertNull(shadowOf(login).peekNextStartedActivity());
        }
        type(login, R.id.et_phone_input, Session.newPhone());
        click(login, R.id.tv_next);
        Activity code = Screens.top(login);
        awaitCode();
        TextView next = code.findViewById(R.id.tv_next);
        // Only six characters that are all digits enable tv_next: "12345" is too short and "12345
        // " ends in a space.
        String[] inputs = {"12345", "123456", "12345 "};
        boolean[] enabled = {false, true, false};
        for (int i = 0; i < inputs.length; i++) {
            type(code, R.id.code_input, inputs[i]);
            assertEquals(inputs[i], enabled[i], next.isEnabled());
        }
        // With the field empty the button still takes the click and answers with the
        // verification_code_empty toast.
        type(code, R.id.code_input, "");
        click(code, R.id.tv_next);
        assertEquals(str(R.string.verification_code_empty), toast());
    }

    @Test
    public void expiredTokenSendsBackToSignIn() throws Exception {
        String phone = Session.signUp("过期").phone;
        // A first main screen opens a socket for the phone; once the backend expires the tokens, a
        // second one must send the user to sign-in.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        assertTrue(Screens.until(() -> !backend().sockets(phone).isEmpty()));
        backend().expireTokens(phone);
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        // Sign-in must be started with token_expired true, the main screen finished, the token
        // cleared and every socket for the phone closed.
        assertTrue(login.getIntent().getBooleanExtra("token_expired", false));
        assertTrue(main.isFinishing());
        assertEquals("", SpAPI.THIS.getToken());
        assertTrue(Screens.until(() -> backend().sockets(phone).isEmpty()));
    }
}
