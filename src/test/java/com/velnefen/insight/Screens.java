package com.velnefen.insight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.net.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helper: drives screens the way the app opens them (each started activity is created in turn). */
public final class Screens {

    /**
     * Controllers in launch order; closeAll tears them down in reverse.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /** After each test (AppTestRunner): closes the screens it opened, the socket and the sticky events; resets the app's globals. */
    public static void closeAll() {
        try {
            replies(); // while the screens that asked are still open
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Newest first, like a back stack, so a screen is destroyed before the one that opened it.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        OPEN.clear();
        SocketManager.getInstance().close();
        SocketManager.release();
        EventBus.getDefault().removeAllStickyEvents();
        // Reset so the next test begins with the network on and no home change.
        InsightConfig.hasNet = true;
        InsightConfig.hasHomeChange = false;
        clearFileProviderRoots();
        try {
            // Waits again for requests sent during teardown before the bus is dropped.
            replies();
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null); // screens built outside launch() stay registered otherwise
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests the app runs on Rx's io threads, counted until their replies are handed to the main looper. */
    private static final java.util.concurrent.atomic.AtomicInteger IO = new java.util.concurrent.atomic.AtomicInteger();

    static {
        // Daemon threads, so a hanging request cannot keep the JVM alive.
        java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "test-io");
            t.setDaemon(true);
            return t;
        });
        io.reactivex.Scheduler sch = io.reactivex.schedulers.Schedulers.from(r -> {
            // Counted before it is queued, so busy() sees the task even before a thread picks it
            // up.
            IO.incrementAndGet();
            pool.execute(() -> {
                try {
                    r.run();
                } finally {
                    // Decremented in finally, so a task that throws still counts as finished.
                    IO.decrementAndGet();
                }
            });
        });
        // Every Schedulers.io() lookup in the app now returns this counting scheduler.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> sch);
    }

    /** Waits (at most 10 s) until no request is in flight and every reply has landed on the main looper. */
    public static void replies() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            while (busy() && System.currentTimeMillis() < end) Thread.sleep(10);
            idle();
        } while (busy() && System.currentTimeMillis() < end);
    }

    private static boolean busy() {
        try {
            java.lang.reflect.Field f = com.velnefen.base_frame.net.RetrofitFactory.class.getDeclaredField("sRetrofit");
            f.setAccessible(true);
            retrofit2.Retrofit r = (retrofit2.Retrofit) f.get(null);
            // Also counts OkHttp calls on its own dispatcher threads, which IO does not see. A
            // null sRetrofit counts as idle.
            return IO.get() > 0 || r != null && ((okhttp3.OkHttpClient) r.callFactory()).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps the storage roots of the first test that used it, but each test gets new folders. */
    private static void clearFileProviderRoots() {
        try {
            java.lang.reflect.Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the activity of the intent, then every activity it starts in turn; returns the last one. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> c = Robolectric.buildActivity(cls, intent);
        // Recorded before setup, so closeAll tears it down even if setup throws.
        OPEN.add(c);
        // setup creates, starts and resumes the activity; idle() then runs what those steps
        // posted.
        Activity a = c.setup().get();
        idle();
        return top(a);
    }

    /** Follows the activities that {@code from} (and each one after it) has started. */
    public static Activity top(Activity from) throws ClassNotFoundException {
        // Each started intent is handed out only once, so a later call follows only newer ones.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Recursive, so a chain of screens that open each other is followed to the last one.
        return next == null ? from : launch(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 20 ms pass, on the app's clock too (delayed posts fire) and for the network threads. */
    private static void tick() throws InterruptedException {
        // The real sleep gives the network threads time; idleFor advances the paused looper's
        // clock by the same 20 ms.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Keeps the main looper running for a while (network replies arrive on it). */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
        // A final idle() delivers anything posted during the last tick.
        idle();
    }

    /** Runs the main looper until {@code done} is true, for at most 10 s. */
    public static boolean until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Checked right after idling, so a reply that just landed counts. A result of false
            // means 10 s passed.
            if (done.call()) return true;
            tick();
        }
        return false;
    }
}
