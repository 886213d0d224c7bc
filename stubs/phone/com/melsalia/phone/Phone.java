// A small "phone" stand-in: runs the app under Robolectric for the README's start, reading taps,
// keys and screenshots from standard input (see run.sh). The app's files and preferences are kept in
// target/phone-data between runs, as an installed app keeps its data.
package com.melsalia.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Commands, one a line: tap|down|move|up X Y, back, dialog positive|negative, type TEXT, wait MS,
 * shot FILE.png, quit. After each, one line: activity, main view, and new dialog, toast or ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1280dp-h720dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    static final int W = 1280, H = 720, STEP = 20;
    static final File KEPT = new File("target/phone-data");
    static final String COMMANDS = "(tap|down|move|up) -?[\\d.]+ -?[\\d.]+|back"
            + "|dialog (positive|negative)|type .*|wait \\d+|shot .+";

    public static void main(String[] args) {
        System.setOut(System.err); // stdout carries only the command lines (written to fd 1)
        Result result = new JUnitCore().run(Phone.class);
        for (Failure f : result.getFailures())
            System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A surface holder whose canvas draws into a bitmap of the view's size. */
    static final class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        final ReentrantLock lock = new ReentrantLock();
        Bitmap bitmap;
        volatile boolean posted;

        @Override public Canvas lockCanvas() { return lockCanvas(null); }

        /**
         * The dirty rectangle is ignored, and the canvas always spans the whole bitmap, whose
         * pixels stay from frame to frame. Android's lockCanvas(Rect) instead limits drawing to
         * that rectangle.
         */
        @Override public Canvas lockCanvas(Rect dirty) {
            lock.lock();
            return new Canvas(bitmap);
        }

        @Override public void unlockCanvasAndPost(Canvas canvas) {
            posted = true;
            lock.unlock();
        }

        @Override public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        void drawTo(Canvas c, int x, int y) throws InterruptedException {
            boolean locked = lock.tryLock(1, TimeUnit.SECONDS);
            try {
                c.drawBitmap(bitmap, x, y, null);
            } finally {
                if (locked) lock.unlock();
            }
        }
    }

    final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    final Map<SurfaceView, Screen> live = new IdentityHashMap<>();
    Object lastDialog, lastToast;
    int lastAd;
    long downTime;
    Dialog gesture;

    @Test
    public void use() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        copy(KEPT, app.getDataDir(), true);
        Thread ended = new Thread(() -> { // the app may call System.exit; Robolectric's own hook
            copy(app.getDataDir(), KEPT, false); // deletes its data meanwhile, so nothing is pruned
            out.println("(app ended)");
        });
        Runtime.getRuntime().addShutdownHook(ended);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity first = top();
        for (int i = 0; i < 250 && top() == first; i++)
            idle(STEP); // the launcher activity hands over from a thread of its own
        idle(300);
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && top() != null; ) {
            String[] w = line.trim().split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            if (w[0].equals("quit"))
                break;
            if (!line.trim().matches(COMMANDS) || !command(w[0], arg))
                System.err.println("not done: " + line);
            idle(line.trim().matches("wait \\d+") ? Long.parseLong(arg) : 300);
            report();
            copy(app.getDataDir(), KEPT, true);
        }
        for (SurfaceView v : new ArrayList<>(live.keySet()))
            destroy(v);
        copy(app.getDataDir(), KEPT, true);
        Runtime.getRuntime().removeShutdownHook(ended);
    }

    /**
     * Copies the files and shared preferences of one data dir into another (commit and apply have
     * written the preferences' XML by then); prune deletes what the first no longer has.
     */
    static void copy(File from, File to, boolean prune) {
        for (String dir : new String[] {"files", "shared_prefs"}) {
            File f = new File(from, dir), t = new File(to, dir);
            t.mkdirs();
            for (File old : prune ? t.listFiles() : new File[0])
                if (!new File(f, old.getName()).exists()) old.delete();
            File[] files = f.listFiles();
            for (File each : files == null ? new File[0] : files)
                try {
                    if (each.isFile())
                        Files.copy(each.toPath(), new File(t, each.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (NoSuchFileException e) { // gone meanwhile
                } catch (IOException e) {
                    System.err.println("not kept: " + e);
                }
        }
    }

    boolean command(String cmd, String arg) throws Exception {
        Dialog d = dialog();
        switch (cmd) {
            case "tap":
                touch(MotionEvent.ACTION_DOWN, arg);
                idle(50);
                touch(MotionEvent.ACTION_UP, arg);
                return true;
            case "down": touch(MotionEvent.ACTION_DOWN, arg); return true;
            case "move": touch(MotionEvent.ACTION_MOVE, arg); return true;
            case "up": touch(MotionEvent.ACTION_UP, arg); return true;
            case "back":
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (d != null) d.dispatchKeyEvent(e); else top().dispatchKeyEvent(e);
                }
                return true;
            case "dialog":
                if (!(d instanceof AlertDialog)) return false;
                ((AlertDialog) d).getButton(arg.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                        : DialogInterface.BUTTON_NEGATIVE).performClick();
                return true;
            case "type":
                List<View> edits = d == null ? List.of() : views(d.getWindow().getDecorView(), EditText.class);
                if (edits.isEmpty()) return false;
                ((EditText) edits.get(0)).setText(arg);
                return true;
            case "wait": return true;
            case "shot": shot(arg, d); return true;
            default: return false;
        }
    }

    void touch(int action, String arg) {
        String[] xy = arg.split("\\s+");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
            gesture = dialog(); // the window that got the down gets the rest of the gesture
        }
        Dialog d = gesture;
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            x -= (W - dv.getWidth()) / 2f;
            y -= (H - dv.getHeight()) / 2f;
        }
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        if (d != null) d.dispatchTouchEvent(e); else top().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Lets ms of real time pass for the app's threads while the main looper keeps step. */
    void idle(long ms) throws Exception {
        for (long t = 0; t < ms && !stack.isEmpty(); t += STEP) {
            Thread.sleep(STEP);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            follow();
            scan();
        }
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the activities the app asked for and closes those that finished. */
    void follow() throws Exception {
        List<ActivityController<? extends Activity>> done = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack)
            if (c.get().isFinishing()) done.add(c);
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            start(i);
        for (ActivityController<? extends Activity> c : done) {
            boolean wasTop = c.get() == top();
            if (!stopped.remove(c)) c.pause().stop();
            c.destroy();
            stack.remove(c);
            if (wasTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1)))
                stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
        }
    }

    void start(Intent intent) throws Exception {
        ActivityController<? extends Activity> under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (under != null) under.pause();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (under != null) {
            under.stop();
            stopped.add(under);
        }
    }

    /** Creates the surfaces of the shown SurfaceViews and destroys those that left, as the system does. */
    void scan() throws Exception {
        List<View> shown = surfaces();
        for (SurfaceView v : new ArrayList<>(live.keySet()))
            if (!shown.contains(v)) destroy(v);
        for (View view : shown) {
            SurfaceView v = (SurfaceView) view;
            if (live.containsKey(v)) continue;
            ShadowSurfaceView shadow = Shadow.extract(v);
            if (!(shadow.getFakeSurfaceHolder() instanceof Screen)) {
                Screen s = new Screen();
                for (SurfaceHolder.Callback cb : shadow.getFakeSurfaceHolder().getCallbacks())
                    s.addCallback(cb);
                Field f = ShadowSurfaceView.class.getDeclaredField("fakeSurfaceHolder");
                f.setAccessible(true);
                f.set(shadow, s);
            }
            Screen s = (Screen) shadow.getFakeSurfaceHolder();
            s.bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            s.posted = false;
            live.put(v, s);
            for (SurfaceHolder.Callback cb : new ArrayList<>(s.getCallbacks()))
                cb.surfaceCreated(s);
            s.emitSurfaceChanged(PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
        }
    }

    void destroy(SurfaceView v) {
        Screen s = live.remove(v);
        for (SurfaceHolder.Callback cb : new ArrayList<>(s.getCallbacks()))
            cb.surfaceDestroyed(s);
    }

    List<View> surfaces() {
        List<View> found = new ArrayList<>();
        if (top() != null)
            for (View v : views(top().getWindow().getDecorView(), SurfaceView.class))
                if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) found.add(v);
        return found;
    }

    static List<View> views(View v, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        return found;
    }

    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Saves the window with the topmost surface's last frame on it and a showing dialog centred over it. */
    void shot(String file, Dialog d) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        SurfaceView top = null;
        for (View v : surfaces())
            if (live.containsKey(v) && live.get(v).posted) top = (SurfaceView) v;
        top().getWindow().getDecorView().draw(c);
        if (top != null) {
            int[] at = new int[2];
            top.getLocationInWindow(at);
            live.get(top).drawTo(c, at[0], at[1]);
        }
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x80000000);
            c.translate((W - dv.getWidth()) / 2f, (H - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }

    void report() {
        Activity a = top();
        if (a == null) {
            out.println("(app ended)");
            return;
        }
        ViewGroup content = a.findViewById(android.R.id.content);
        List<View> shown = surfaces();
        View main = !shown.isEmpty() ? shown.get(shown.size() - 1)
                : content.getChildCount() > 0 ? content.getChildAt(0) : content;
        StringBuilder line = new StringBuilder(a.getClass().getSimpleName()).append(' ')
                .append(main.getClass().getSimpleName());
        Dialog d = dialog();
        if (d != null && d != lastDialog) {
            line.append(" | dialog:");
            for (View v : views(d.getWindow().getDecorView(), TextView.class))
                if (v.isShown() && ((TextView) v).getText().length() > 0)
                    line.append(" [").append(((TextView) v).getText()).append(']');
        }
        lastDialog = d;
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != lastToast)
            line.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
        lastToast = t;
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
        for (; lastAd < ads.size(); lastAd++)
            line.append(" | ad: ").append(ads.get(lastAd).msg);
        out.println(line);
    }
}
