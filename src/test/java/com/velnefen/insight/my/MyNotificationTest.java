/*
 * Tests the notification list opened from the My tab against pushes created directly on the
 * backend. It covers paging (20 records, then 5 more), read and unread title colours, the detail
 * screen marking a record read, and the empty and offline states. The static helpers call the API
 * with the stored token to mark a push read and to count unread records. pullUp feeds a synthetic
 * drag to the refresh layout to load the next page.
 */
package com.velnefen.insight.my;

import static com.velnefen.insight.my.My.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.utils.sp.SpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class MyNotificationTest {
    /**
     * Title text colours: both white, with READ at alpha 0x80 and UNREAD fully opaque, compared
     * against getCurrentTextColor.
     */
    static final int READ = 0x80FFFFFF, UNREAD = 0xFFFFFFFF;

    @Test
    public void listPagesThroughRecordsAndOpeningOneMarksItRead() throws Exception {
        Activity main = myTab("小丽", "我的家");
        String phone = SpAPI.THIS.getUserInfo().phone, homeId = SpAPI.THIS.getHomeList().get(0).homeId;
        // 25 pushes give a first page of 20 and 5 more on the second.
        for (int i = 1; i <= 25; i++) {
            Session.backend().addPush(phone, "通知" + i, "内容" + i, homeId, null, null);
            // At i == 24 the newest record is push 24, so it is marked read before push 25 exists.
            // Newest first, row 0 is then push 25 (unread) and row 1 push 24 (read).
            if (i == 24) read(Session.api().getPushRecordList(SpAPI.THIS.getToken(), "", 1).blockingFirst().data.list.get(0).pushId);
        }
        Activity list = open(main, R.id.rl_notice);
        RecyclerView rv = list.findViewById(R.id.rv_home);
        assertTrue(Screens.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20));
        assertEquals("通知25", title(list, 0).getText().toString());
        assertEquals(UNREAD, title(list, 0).getCurrentTextColor());
        assertEquals(READ, title(list, 1).getCurrentTextColor());
        // Scrolled to the last loaded row so that the drag in pullUp starts at the end of the
        // list.
        rv.scrollToPosition(19);
        pullUp(list.findViewById(R.id.refresh_layout));
        assertTrue(Screens.until(() -> rv.getAdapter().getItemCount() == 25));
        rv.scrollToPosition(24);
        // Oldest last: row 24 is push 1.
        assertEquals("通知1", title(list, 24).getText().toString());

        rv.scrollToPosition(0);
        row(list, R.id.rv_home, 0).findViewById(R.id.root).performClick();
        Activity detail = Screens.top(list);
        assertEquals("内容25", text(detail, R.id.content));
        assertEquals("我的家", text(detail, R.id.home_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.notification_time).getVisibility());
        // 24 of the 25 were unread; opening push 25 marks it read on the server, leaving 23.
        assertTrue(Screens.until(() -> unread() == 23));
        detail.findViewById(R.id.ll_common_left).performClick();
        assertTrue(detail.isFinishing());
        back(detail, list);
        // Once the detail's result is handed back, row 0 must show the read colour.
        assertEquals(READ, title(list, 0).getCurrentTextColor());
    }

    @Test
    public void noRecordsShowsTheEmptyViewAndOfflineSaysSo() throws Exception {
        Activity main = myTab("小周");
        Activity list = open(main, R.id.rl_notice);
        assertTrue(Screens.until(() -> list.findViewById(R.id.ll_notification_empty).getVisibility() == View.VISIBLE));
        // With no records the refresh layout is gone and only the empty view shows.
        assertEquals(View.GONE, list.findViewById(R.id.refresh_layout).getVisibility());
        // hasNet is a static flag shared by all tests, so it is restored in finally even if the
        // assertion fails.
        InsightConfig.hasNet = false;
        try {
            open(main, R.id.rl_notice);
            assertEquals("网络异常，请检查网络设置", toast());
        } finally {
            InsightConfig.hasNet = true;
        }
    }

    static TextView title(Activity list, int i) {
        return row(list, R.id.rv_home, i).findViewById(R.id.title);
    }

    static void read(String pushId) {
        Session.api().pushRead(SpAPI.THIS.getToken(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"pushIds\":[\"" + pushId + "\"]}")).blockingFirst();
    }

    static int unread() {
        return Session.api().getPushRecordList(SpAPI.THIS.getToken(), "", 1).blockingFirst().data.unreadCount;
    }

    /** Drags the list up past its end and lets go, as a finger would to load more. */
    static void pullUp(View layout) {
        Screens.idle();
        long t = SystemClock.uptimeMillis();
        // Starts at 80% of the height and moves up 60 px every 10 ms for ten moves, 600 px in all,
        // then lifts at that point 120 ms after the press.
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Advances the main looper 300 ms so the release and the loading it sets off can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
