package com.ly.hengshan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import replacement.server.Server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of tests that talk to the replacement server: starts it once per JVM on a free port and
 * points the JVM's HTTP proxy at it, so the app's requests to its own hosts reach it. Subclasses
 * run with @RunWith(RobolectricTestRunner.class).
 */
public abstract class ServerTestBase {
    private static final String PORT = "hengshan.test.server.port";

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty(PORT) == null) {
            System.setProperty(PORT, String.valueOf(Server.start(0).port()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty(PORT));
    }

    /** A request the app sends to a Handler. */
    protected interface Request {
        void send(Handler handler);
    }

    /** Sends the request and runs the main looper until the Handler gets its answer (10 s at most). */
    protected static Bundle answer(Request request) throws InterruptedException {
        final Bundle[] got = new Bundle[1];
        request.send(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.getData();
            }
        });
        idleUntil(got);
        assertNotNull("no answer", got[0]);
        return got[0];
    }

    /** Runs the main looper until the first slot of the array is filled (10 s at most). */
    protected static void idleUntil(final Object[] slot) throws InterruptedException {
        idleUntil(() -> slot[0] != null);
    }

    /** Runs the main looper, where the server's answers arrive, until the check holds (10 s at most); false if it never does. */
    protected static boolean idleUntil(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Taps the view as a user does: a touch at the centre of what shows of it on the screen, sent to its
     * window, then the main looper and its clock run past the pressed state (a list or grid clicks its row as
     * that ends). Fails when the view isn't shown, has no size or lies off the screen.
     */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        assertTrue("not seen on the screen: " + v, v.isShown() && v.getGlobalVisibleRect(r) && !r.isEmpty());
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration()));
    }

    /** True once no thread started with new Thread (named "Thread-N") is left in a Looper's loop. */
    protected static boolean noWorkerLooping() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : t.getValue()) {
                if (t.getKey().getName().startsWith("Thread-") && e.getClassName().equals("android.os.Looper")) {
                    return false;
                }
            }
        }
        return true;
    }
}
