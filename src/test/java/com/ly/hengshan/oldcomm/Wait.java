package com.ly.hengshan.oldcomm;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the app's answer has arrived (10 s at most). */
final class Wait {
    private Wait() {
    }

    static void until(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, done.call());
    }
}
