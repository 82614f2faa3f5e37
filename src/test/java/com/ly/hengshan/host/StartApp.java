package com.ly.hengshan.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import replacement.server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (host code, not a test): starts the replacement server on a free port,
 * points the JVM's HTTP proxy at it, then under Robolectric (the project's LoaderApp and manifest)
 * starts the activity named by -Dstart.activity (default the launcher, WelcomeActivity) with the
 * extras of -Dstart.extras (key=value,key:int=1,key:bool=true,...) as a returning user (the
 * first-run guide already seen; -Dstart.firstRun=true starts as on a new install), lets each screen run for
 * -Dstart.seconds (default 6) of its clock, writes target/screens/NN-Name.png, prints the text it
 * shows, and follows the screen it starts next, up to -Dstart.screens (default 6) screens.
 * Run by: mvn -B -o test-compile exec:exec@start [-Dstart.activity=... -Dstart.extras=...]
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        Server server = Server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("[start] replacement server on 127.0.0.1:" + server.port());
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println("[start] failed: " + f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Run {

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent().setClassName(app,
                    System.getProperty("start.activity", "com.ly.hengshan.activity.WelcomeActivity"));
            putExtras(intent, System.getProperty("start.extras", ""));
            int seconds = Integer.parseInt(System.getProperty("start.seconds", "6"));
            int screens = Integer.parseInt(System.getProperty("start.screens", "6"));
            File dir = new File("target/screens");
            dir.mkdirs();
            // loads the native graphics on this thread before any screen decodes images on others
            Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
            byte[] sample = Server.png("start");
            BitmapFactory.decodeByteArray(sample, 0, sample.length);
            if (!Boolean.getBoolean("start.firstRun")) {
                // a returning user: the first-run guide has already set this, so the splash shows
                app.getSharedPreferences("showWelcomm", 0).edit().putInt("shownum", 1).commit();
            }
            Object[] shot;
            for (int n = 1; intent != null && n <= screens; n++) {
                String name = intent.getComponent().getClassName();
                System.out.println("[start] screen " + n + ": " + name);
                Activity activity;
                try {
                    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(cls, intent).setup().get();
                    shot = run(seconds, activity, frame);
                } catch (Throwable e) {
                    System.out.println("[start] " + name + " failed: " + e);
                    e.printStackTrace(System.out);
                    break;
                }
                File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
                FileOutputStream out = new FileOutputStream(png);
                ((Bitmap) shot[0]).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                System.out.println("[start] wrote " + png);
                System.out.print(shot[1]);
                intent = shadowOf(app).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("[start] not followed (no component): " + intent);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }

        /**
         * Lets the main looper and the clock run, giving network answers time to arrive, and draws
         * the screen at each step as a device draws frames (so view animations start and end).
         * Returns the picture and the text of the screen's last frame before it finished (a splash
         * that moves on within the run is shown as it was, not emptied for leaving).
         */
        private static Object[] run(int seconds, Activity activity, Canvas frame) throws Exception {
            View root = activity.getWindow().getDecorView();
            Object[] shot = null;
            for (int i = 0; i < seconds * 4 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                draw(root, frame);
                Thread.sleep(150);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                if (!activity.isFinishing() || shot == null) {
                    shot = shoot(root);
                }
            }
            if (!activity.isFinishing()) {
                shadowOf(Looper.getMainLooper()).idle();
                // a last frame, and time for the view animations it starts to end before the picture
                draw(root, frame);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                shot = shoot(root);
            }
            return shot;
        }

        /** Draws a frame at the clock's time, as the view root does (view animations run by it). */
        private static void draw(View root, Canvas canvas) {
            Object info = ReflectionHelpers.getField(root, "mAttachInfo");
            if (info != null) {
                ReflectionHelpers.setField(info, "mDrawingTime", SystemClock.uptimeMillis());
            }
            root.draw(canvas);
        }

        private static void putExtras(Intent intent, String extras) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq < 1) {
                    continue;
                }
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }

        private static Object[] shoot(View root) {
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            draw(root, new Canvas(bitmap));
            StringBuilder text = new StringBuilder();
            printText(root, text);
            return new Object[] {bitmap, text};
        }

        /** Collects the text of every shown TextView on the screen (buttons and edits included). */
        private static void printText(View view, StringBuilder out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    out.append("    ").append(text.toString().trim().replace('\n', ' ')).append('\n');
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printText(group.getChildAt(i), out);
                }
            }
        }
    }
}
