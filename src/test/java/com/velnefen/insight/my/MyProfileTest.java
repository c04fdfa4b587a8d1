/*
 * Drives the profile screens from the My tab and checks each change on the server through me(),
 * not only on screen. For the avatar, a camera or album result goes to UserInfoActivity, the crop
 * screen is confirmed and the test waits for a new headImgUrl. Gender and birthday are set through
 * NumberPicker dialogs, and nickname edits are checked locally before any request. update changes
 * one field as another client would, so the tests can see whether the screens reload from the
 * server.
 */
package com.velnefen.insight.my;

import static com.velnefen.insight.my.My.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.my.userinfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(AppTestRunner.class)
public class MyProfileTest {

    @Test
    public void myTabShowsUserAndRefreshesAfterAnEdit() throws Exception {
        Activity main = myTab("小明");
        assertEquals("小明", text(main, R.id.user_name));
        // The avatar loads asynchronously, hence the wait.
        assertTrue(Screens.until(() -> ((ImageView) main.findViewById(R.id.user_head)).getDrawable() != null));
        // Changed on the server after the My tab was drawn, so the profile screen must fetch it,
        // and the My tab must show it after returning.
        update("nickName", "阿明");
        Activity info = open(main, R.id.rl_my);
        assertTrue(Screens.until(() -> "阿明".equals(text(info, R.id.tv_name))));
        info.findViewById(R.id.ll_common_left).performClick();
        Screens.idle();
        assertTrue(info.isFinishing());
        assertEquals("阿明", text(main, R.id.user_name));
    }

    @Test
    public void profileChangesAvatarGenderAndBirthday() throws Exception {
        Activity main = myTab("小红");
        UserInfoActivity info = (UserInfoActivity) open(main, R.id.rl_my);
        // The avatar actions are tried with camera and storage permissions granted and external
        // storage reported as mounted.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent cam = avatar(info, R.id.tv_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // A 40×40 JPEG is written to the screen's own path field before the camera result is
        // delivered with a null data intent.
        try (FileOutputStream out = new FileOutputStream(info.path)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        clip(info, cam, null);
        // Upload success is judged by the server's headImgUrl becoming non-empty.
        assertTrue(Screens.until(() -> !me().headImgUrl.isEmpty()));
        String first = me().headImgUrl;
        Intent pick = avatar(info, R.id.tv_album);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result points at the same file through a file Uri; a headImgUrl different from
        // the first shows that a second upload happened.
        clip(info, pick, new Intent().setData(Uri.fromFile(new File(info.path))));
        assertTrue(Screens.until(() -> !first.equals(me().headImgUrl)));

        info.findViewById(R.id.rl_gender).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(d.getWindow().getDecorView(), NumberPicker.class)).setValue(2);
        click(d, "确认");
        assertTrue(Screens.until(() -> me().sex == 2));
        assertEquals("女", text(info, R.id.tv_gender));

        info.findViewById(R.id.rl_birthday).performClick();
        d = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) find(d.getWindow().getDecorView(), NumberPicker.class);
        // find returns the first NumberPicker, used here as the year. The stored birthday is in
        // milliseconds, and its year in the default calendar must be 1990.
        year.setValue(1990);
        click(d, "确认");
        assertTrue(Screens.until(() -> me().birthday != 0));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(me().birthday);
        assertEquals(1990, c.get(Calendar.YEAR));
        assertTrue(text(info, R.id.tv_birthday).startsWith("1990 年"));
    }

    @Test
    public void nicknameIsCheckedThenChangedAloneOnTheServer() throws Exception {
        Activity main = myTab("小刚");
        // Set on the server first so that the later nickname save can be shown to leave sex
        // unchanged.
        update("sex", 1);
        Activity info = open(main, R.id.rl_my);
        // Not asserted; the wait only gives the screen time to load the server profile.
        Screens.until(() -> "男".equals(text(info, R.id.tv_gender)));
        Activity edit = open(info, R.id.rl_name);
        EditText input = edit.findViewById(R.id.name_input);
        assertEquals("小刚", input.getText().toString());
        // A blank name and a name with a surrogate-pair character are each refused with a toast; a
        // Latin name with a digit and a space is then accepted.
        input.setText("  ");
        edit.findViewById(R.id.rl_right).performClick();
        assertEquals("请输入昵称", toast());
        input.setText("小刚\uD83D\uDE00");
        edit.findViewById(R.id.rl_right).performClick();
        assertEquals("昵称仅支持中英文、数字和空格", toast());
        input.setText("Gang 2");
        edit.findViewById(R.id.rl_right).performClick();
        assertTrue(Screens.until(edit::isFinishing));
        back(edit, info);
        assertEquals("Gang 2", text(info, R.id.tv_name));
        UserOutput u = me();
        assertEquals("Gang 2", u.nickName);
        // The nickname save must not reset sex.
        assertEquals(1, u.sex);
    }

    @Test
    public void nicknameRules() throws Exception {
        Activity main = myTab("小美");
        Activity info = open(main, R.id.rl_my);
        Activity edit = open(info, R.id.rl_name);
        EditText input = edit.findViewById(R.id.name_input);
        // 17 characters are typed (3 Latin, 14 Chinese), and the field keeps only the first 16, so
        // the input itself caps the length.
        input.setText("abc一二三四五六七八九十一二三四");
        assertEquals("abc一二三四五六七八九十一二三", input.getText().toString());
        InsightConfig.hasNet = false;
        try {
            // Offline, the save is refused with the network toast and the screen stays open.
            edit.findViewById(R.id.rl_right).performClick();
            assertEquals("网络异常，请检查网络设置", toast());
        } finally {
            InsightConfig.hasNet = true;
        }
        assertFalse(edit.isFinishing());
        // With its trailing space this name matches the current one, so the screen finishes at
        // once with RESULT_CANCELED and the server still holds the old nickname.
        input.setText("小美 ");
        edit.findViewById(R.id.rl_right).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals("小美", me().nickName);
    }

    /** Taps the avatar row, then camera or album in the popup; returns what it starts. */
    private static Intent avatar(Activity info, int item) {
        info.findViewById(R.id.rl_head).performClick();
        // The popup is the application's latest PopupWindow; item is the id of its camera or album
        // entry.
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    /** The picture comes back, the cut screen opens and is confirmed. */
    private static void clip(Activity info, Intent request, Intent data) throws Exception {
        // Delivering the result opens the crop screen, which is confirmed and handed back; callers
        // then wait on the server for the upload.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, data);
        Activity clip = Screens.top(info);
        clip.findViewById(R.id.tv_ok).performClick();
        back(clip, info);
    }
}
