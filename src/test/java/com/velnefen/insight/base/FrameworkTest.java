/*
 * Exercises shared app infrastructure under AppTestRunner: the local bean database round trip, the
 * RetrofitFactory subscription path that routes replies to an OnSuccessAndFaultListener, and
 * sticky EventBus delivery to a launched MainTabActivity. The call helper is the common path for
 * the network test: it subscribes, records the outcome in a three-slot array and blocks on
 * Screens.until until one of the callbacks has filled the main-looper flag. Tests rely on Session
 * to create users and on SpAPI for the stored token and skin state.
 */
package com.velnefen.insight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.TestBean;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.db.manager.TestBeanDaoManager;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.sp.SpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(AppTestRunner.class)
public class FrameworkTest {

    @Test
    public void testBeansAreKeptInTheLocalDatabase() {
        // clearAndAdd must report true, and the read-back list must hold exactly these two beans,
        // so earlier rows must not survive the clear.
        assertTrue(TestBeanDaoManager.clearAndAdd(Arrays.asList(new TestBean(null, "甲", 3), new TestBean(null, "乙", 5))));
        List<?> all = TestBeanDaoManager.getAllList(AppContextUtil.getContext());
        assertEquals(2, all.size());
        // Index 0 is taken to be the bean aged 3 in insertion order; the update to 30 must then
        // show on a fresh read, not only in this object.
        TestBean first = (TestBean) all.get(0);
        first.setAge(30);
        TestBeanDaoManager.updateSigleBean(first);
        assertEquals(30, ((TestBean) TestBeanDaoManager.getAllList(AppContextUtil.getContext()).get(0)).getAge());
    }

    /** Subscribes through RetrofitFactory and waits on the main looper; returns what the listener got. */
    private static <T> Object[] call(Observable<T> observable) throws Exception {
        // Slot 0 holds the success value, slot 1 the fault message, and slot 2 whether the
        // callback ran on the main looper. Slot 2 stays null until a callback fires, which is what
        // the wait below tests.
        Object[] got = new Object[3];
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<T>() {
            @Override
            public void onSuccess(T result) {
                got[0] = result;
                got[2] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFault(String msg) {
                got[1] = msg;
                got[2] = Looper.myLooper() == Looper.getMainLooper();
            }
        }));
        // Fails the test if neither callback arrives; the array is read only after slot 2 is set.
        assertTrue(Screens.until(() -> got[2] != null));
        return got;
    }

    @Test
    public void serverErrorsGoToSuccessAndTransportFailuresToFault() throws Exception {
        Session.signUp("甲");
        // a non-zero errCode is the caller's to judge
        Object[] got = call(Session.api().getDevices(SpAPI.THIS.getToken(), "no-such-home", "no-such-room"));
        // The request reached the server, so onSuccess fired with a body carrying a non-zero
        // errCode instead of onFault.
        assertTrue(((BaseRequestBody<?>) got[0]).errCode != 0);
        // A server-side error code leaves the stored token in place.
        assertTrue(SpAPI.THIS.getToken().length() > 0);
        // nothing listening: the listener gets a message, never null
        HttpAPI dead = new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(HttpAPI.class);
        // Port 1 on loopback refuses the connection, so the call fails in transport and must reach
        // onFault with a non-empty message.
        got = call(dead.getUserInfo(""));
        assertNotNull(got[1]);
        assertFalse(((String) got[1]).isEmpty());
    }

    @Test
    public void stickyEventReachesARegisteredBaseActivity() throws Exception {
        Session.signUp("乙");
        Activity main = Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class));
        assertSame(MainTabActivity.class, main.getClass());
        View decor = main.getWindow().getDecorView();
        // Before the event the light-status-bar bit is clear; the mask isolates that one bit from
        // the other decor flags.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The skin state is stored before the sticky event is posted, and after the main looper
        // idles the screen must have set the light-status-bar bit.
        SpAPI.THIS.setSkinState(1);
        EventBusUtils.postSticky(new EventMessage<>(1001, "skin_change"));
        Screens.idle();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
