/*
 * Runs the app for a person to watch rather than to check it: it launches the launcher intent, or
 * the intent left by BehindChecks' login and download, feeds it remote-control keys from a system
 * property, and after each step prints the visible texts and renders a 1280x720 PNG. The stack of
 * ActivityControllers mirrors the activity back stack; runRealTime moves the main looper at
 * wall-clock pace and followActivities pushes newly started activities and pops finished ones.
 * Keys go to the topmost focusable window, or answer a permission dialog while the top activity
 * has an unanswered request. In finally, every controller left is destroyed and the servers are
 * stopped.
 */
package br.com.fenvitia.jshtv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import br.com.fenvitia.jshtv.BehindChecks;
import standin.StandIns;

/**
 * The README's start: the app on a 1280x720 TV window with Robolectric as the host, the server
 * stand-ins behind it, remote-control keys from the command line, and after each step the screen's
 * visible texts and a PNG under target/start/. Not a test (surefire picks it only by -Dtest=StartApp).
 *   -Dstart.keys=DPAD_RIGHT,ENTER,wait:2000,BACK   keys (KeyEvent names without KEYCODE_), digits, wait:ms
 *   -Dstart.behind=true   begin behind the activation and expiry checks (BehindChecks), on the home screen
 *   -Dstart.wait=4000     ms of real time before the first screen is shown
 *   -Dstart.keywait=1500  ms of real time after each key
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-tvdpi")
public class StartApp {

    /**
     * The head is the foreground activity; push and peek both work on it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private File outDir;
    private int step;
    /**
     * The request last answered, compared by identity so that same request object no longer counts
     * as a shown dialog.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        String keys = System.getProperty("start.keys", "").trim();
        boolean behind = Boolean.parseBoolean(System.getProperty("start.behind", "false"));
        long firstWait = Long.getLong("start.wait", 4000L);
        long keyWait = Long.getLong("start.keywait", 1500L);
        // Output lands in target/start, under the directory buildDir finds.
        outDir = new File(buildDir(), "start");
        outDir.mkdirs();
        // PNGs of earlier runs are removed so the files left belong to this run's steps.
        for (File f : outDir.listFiles()) if (f.getName().endsWith(".png")) f.delete();

        // the settings given on the command line win over the stand-ins' addresses
        Properties given = new Properties();
        for (String setting : new String[] {"jshtv.panel.url", "jshtv.tmdb.url", "jshtv.tmdb.image.url"}) {
            if (System.getProperty(setting) != null) given.setProperty(setting, System.getProperty(setting));
        }
        StandIns servers = BehindChecks.startServers(behind);
        // Reapplied after startServers so the values given on the command line win.
        System.getProperties().putAll(given);
        System.out.println("stand-ins: panel " + servers.panel.baseUrl() + "  xtream " + servers.xtream.baseUrl()
                + "  tmdb " + servers.tmdb.baseUrl());
        if (!given.isEmpty()) System.out.println("settings from the command line: " + given);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent;
            if (behind) {
                System.out.println("behind the checks: the splash's own login and catalogue download against the Xtream stand-in ...");
                intent = BehindChecks.loginAndDownload(servers);
                System.out.println("download done (" + servers.xtream.requests().size() + " requests to the Xtream stand-in)");
            } else {
                // Otherwise the app starts from the activity its package's launch intent names.
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
            launch(intent);
            runRealTime(firstWait);
            show("start");
            // Each token is a key name, a digit or wait:ms; e.g. wait:2000 runs two seconds of
            // real time without pressing a key.
            for (String token : keys.isEmpty() ? new String[0] : keys.split(",")) {
                token = token.trim();
                if (token.isEmpty()) continue;
                if (token.startsWith("wait:")) {
                    runRealTime(Long.parseLong(token.substring(5)));
                } else {
                    press(token);
                    runRealTime(keyWait);
                }
                show(token);
                // Stops once every activity has finished, since later keys would have no window to
                // go to.
                if (stack.isEmpty()) break;
            }
        } finally {
            // Each controller is closed inside its own try, so one failing destroy leaves neither
            // the others nor the servers running.
            while (!stack.isEmpty()) {
                try {
                    close(stack.pop());
                } catch (RuntimeException ignored) {
                }
            }
            servers.stop();
        }
    }

    /** target/: the parent of test-classes, found through a file the build writes there. */
    private static File buildDir() throws Exception {
        // The properties file sits under test-classes/com/android/tools, so five getParentFile
        // calls climb from the file to target; a missing resource or one not on the file system
        // falls back to a relative target.
        java.net.URL marker = StartApp.class.getResource("/com/android/tools/test_config.properties");
        if (marker != null && "file".equals(marker.getProtocol())) {
            return new File(marker.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        }
        return new File("target");
    }

    private void launch(Intent intent) throws Exception {
        // An intent with no component, e.g. one that opens something outside the app, is only
        // reported.
        if (intent == null || intent.getComponent() == null) {
            System.out.println("not started inside the app: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = stack.peek();
        // Lifecycle order as on a device: the previous activity pauses before the new one is set
        // up, and stops after, unless it has already finished.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        if (previous != null) previous.pause();
        c.setup();
        if (previous != null && !previous.get().isFinishing()) previous.stop();
        System.out.println("-> " + cls.getSimpleName());
    }

    private static void close(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        // An activity already destroyed is skipped, so it is not driven through its lifecycle
        // twice.
        if (!a.isDestroyed()) c.pause().stop().destroy();
    }

    /** Runs the main looper at wall-clock pace, following started and finished activities. */
    private void runRealTime(long ms) throws Exception {
        // Each round moves the looper clock by the real time that passed since the last round, so
        // delays the app posts fire at wall-clock pace.
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(ms);
        long last = System.nanoTime();
        while (true) {
            long now = System.nanoTime();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.NANOSECONDS);
            last = now;
            followActivities();
            if (now >= end || stack.isEmpty()) return;
            // Sleeps at most 20 ms and at least 1 ms, e.g. 7 ms left gives a 7 ms sleep.
            Thread.sleep(Math.min(20, Math.max(1, TimeUnit.NANOSECONDS.toMillis(end - now))));
        }
    }

    private void followActivities() throws Exception {
        // At most ten rounds, which bounds a chain of activities that start one another at once.
        for (int guard = 0; guard < 10 && !stack.isEmpty(); guard++) {
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            // Starts made through the application context are recorded on the application, not on
            // the activity.
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                continue;
            }
            boolean changed = false;
            // Iterates over a copy because finished controllers are removed from the stack inside
            // the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    close(c);
                    System.out.println("<- " + c.get().getClass().getSimpleName() + " finished");
                    // Only when the removed controller was on top does the one below come back
                    // through restart, start and resume.
                    if (wasTop && !stack.isEmpty()) {
                        stack.peek().restart().start().resume();
                        System.out.println("-> " + stack.peek().get().getClass().getSimpleName());
                    }
                    changed = true;
                }
            }
            if (!changed) return;
        }
    }

    /** The top activity's permission request that the system's permission dialog still shows, or null. */
    private ShadowActivity.PermissionsRequest permissionDialog() {
        if (stack.isEmpty()) return null;
        ShadowActivity.PermissionsRequest request = shadowOf(stack.peek().get()).getLastRequestedPermission();
        // Once answered, the same request object is no longer reported as a shown dialog.
        return request == answered ? null : request;
    }

    /** The system's permission dialog: ENTER (or DPAD_CENTER) allows, BACK denies; the activity gets the result. */
    private void answer(ShadowActivity.PermissionsRequest request, int code) {
        boolean allow = code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER;
        // Any other key leaves the dialog up and unanswered.
        if (!allow && code != KeyEvent.KEYCODE_BACK) return;
        answered = request;
        // Granting through the application shadow makes later permission checks pass as well, not
        // only this callback.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        stack.peek().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    /** A remote-control key: down and up to the focused window, with the view root's focus moves for D-pad keys. */
    private void press(String name) throws Exception {
        // Names are matched without KEYCODE_ and in any case, e.g. dpad_right becomes
        // KEYCODE_DPAD_RIGHT and 5 becomes KEYCODE_5.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key: " + name);
        // A pending permission request takes the key in place of the activity, as the system
        // dialog would.
        ShadowActivity.PermissionsRequest request = permissionDialog();
        if (request != null) {
            answer(request, code);
            return;
        }
        View root = topWindow();
        if (root == null) return;
        // Down and up share one timestamp as both down time and event time.
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent ev = new KeyEvent(t, t, action, code, 0);
            boolean handled = root.dispatchKeyEvent(ev);
            // Only an unhandled DOWN moves focus, matching what the view root does with a D-pad
            // key.
            if (!handled && action == KeyEvent.ACTION_DOWN) moveFocus(root, code);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What the view root does with an unhandled D-pad key: move the focus that way. */
    private static void moveFocus(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            // With nothing focused, a D-pad key only gives focus to the window's default view.
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        // When no view takes focus in that direction, the move goes to the window as an unhandled
        // one.
        if (next != null && next != focused && next.requestFocus(direction)) return;
        if (root instanceof ViewGroup) ((ViewGroup) root).dispatchUnhandledMove(focused, direction);
    }

    /** The top activity's shown windows, bottom first: its own, then its dialogs and popups. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        if (stack.isEmpty()) return out;
        // Accepted tokens start with the activity window's token, and every window added
        // contributes its own, so a popup shown over a dialog is found too.
        List<Object> tokens = new ArrayList<>();
        tokens.add(stack.peek().get().getWindow().getAttributes().token);
        // WindowManagerGlobal keeps the view roots in its private field mRoots, read here through
        // reflection.
        List<ViewRootImpl> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        for (ViewRootImpl r : roots) {
            View v = r.getView();
            // Hidden or unmeasured windows are skipped, as they would neither draw nor take keys.
            if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) continue;
            if (!(v.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            if (!tokens.contains(((WindowManager.LayoutParams) v.getLayoutParams()).token)) continue;
            out.add(v);
            tokens.add(v.getWindowToken());
        }
        return out;
    }

    private View topWindow() {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = w.get(i);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
            // Scanned from the top, passing over windows flagged FLAG_NOT_FOCUSABLE.
            if ((p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return v;
        }
        // Falls back to the activity's decor view when no listed window can take focus.
        return stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
    }

    /** Prints the visible texts (the focused one marked with *) and writes the screen's PNG. */
    private void show(String what) throws Exception {
        step++;
        String activity = stack.isEmpty() ? "none" : stack.peek().get().getClass().getSimpleName();
        System.out.println();
        System.out.println("== step " + step + " [" + what + "] " + activity + " ==");
        List<View> windows = windows();
        for (View w : windows) printTexts(w);
        ShadowActivity.PermissionsRequest request = permissionDialog();
        if (request != null) {
            System.out.println("   [system permission dialog] " + String.join(", ", request.requestedPermissions)
                    + ": ENTER allows, BACK denies");
        }
        // Two-digit step numbers, e.g. step-03-MainActivity.png, keep the files in order.
        File png = new File(outDir, String.format("step-%02d-%s.png", step, activity));
        Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        for (View w : windows) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
            // A dimming window first darkens what is already drawn, e.g. dimAmount 0.6 gives alpha
            // 153.
            if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * p.dimAmount), 0, 0, 0));
            }
            // where the window manager puts a window smaller than the screen (dialogs: centred)
            Rect at = new Rect();
            // Gravity 0 counts as top-start; e.g. a centred 600x400 dialog with no offset lands at
            // 340,160.
            Gravity.apply(p.gravity == 0 ? Gravity.TOP | Gravity.START : p.gravity, w.getWidth(), w.getHeight(),
                    new Rect(0, 0, screen.getWidth(), screen.getHeight()), p.x, p.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   png: " + png.getPath() + " (" + screen.getWidth() + "x" + screen.getHeight() + ")");
    }

    private static void printTexts(View v) {
        // isShown is false under a hidden parent, so a hidden subtree is skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            Rect r = new Rect();
            // Blank texts and views with no visible part on screen are left out.
            if (text != null && text.toString().trim().length() > 0 && v.getGlobalVisibleRect(r)) {
                boolean focused = false;
                // A text counts as focused when it or any ancestor holds focus, e.g. a label
                // inside a focused row.
                for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (p.isFocused()) focused = true;
                }
                // Further lines of a text are indented to line up under its first.
                System.out.println((focused ? " * " : "   ") + text.toString().trim().replace("\n", "\n     "));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
