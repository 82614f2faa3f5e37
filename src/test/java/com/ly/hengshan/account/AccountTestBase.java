package com.ly.hengshan.account;

import android.os.Looper;

import com.ly.hengshan.ServerTestBase;

import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tests' base: the server's log (where it prints each verify code) is kept to be
 * read, and the main looper is run until the app has reached a state.
 */
public abstract class AccountTestBase extends ServerTestBase {

    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeClass
    public static void keepServerLog() {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
    }

    /** The last verify code the server printed for mobile. */
    protected static String codeFor(String mobile) {
        Matcher m = Pattern.compile("verify code for " + mobile + ": (\\d+)").matcher(LOG.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until condition holds (10 s at most), failing otherwise. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue(what, condition.call());
    }

    private static final class Tee extends PrintStream {
        Tee(final OutputStream out) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public synchronized void write(byte[] b, int off, int len) {
                    LOG.write(b, off, len);
                    try {
                        out.write(b, off, len);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, true);
        }
    }
}
