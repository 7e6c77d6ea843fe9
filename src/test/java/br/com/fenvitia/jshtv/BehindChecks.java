package br.com.fenvitia.jshtv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import br.com.fenvitia.jshtv.activities.SplashScreenActivity;
import standin.StandIns;

/**
 * Test and start support: the server stand-ins, and the state that the splash leaves once its
 * panel checks (package, activation, handshake, playlists) have passed. The splash's own
 * authenticateAndDownloadFull runs from there: the Xtream login with its account-status check,
 * the connected-server state, the catalogue download, then the start of the home screen.
 */
public final class BehindChecks {

    public static final String USER = "tester";
    public static final String PASS = "secret";
    public static final String SERVER_NAME = "Servidor de teste";

    private BehindChecks() {
    }

    /** Starts the three stand-ins on free ports, points the settings at them and adds an active account. */
    public static StandIns startServers() throws Exception {
        StandIns servers = StandIns.start().applySystemProperties();
        long expiry = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TimeUnit.DAYS.toSeconds(30);
        servers.xtream.addAccount(USER, PASS, "Active", String.valueOf(expiry));
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // FileProvider keeps its roots per authority for the process; each test has its own data folder
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        synchronized (roots.get(null)) {
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        }
        return servers;
    }

    /**
     * Creates the splash, stops its activation retries, and runs the splash's authenticateAndDownloadFull
     * against the Xtream stand-in. Returns the intent the splash started (MainActivity).
     */
    public static Intent loginAndDownload(StandIns servers) throws Exception {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create();
        SplashScreenActivity splash = controller.get();
        Handler retries = (Handler) field(splash, "handler");
        retries.removeCallbacksAndMessages(null);

        Class<?> candidateClass = Class.forName(SplashScreenActivity.class.getName() + "$ServerCandidate");
        Constructor<?> ctor = candidateClass.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object candidate = ctor.newInstance();
        String dns = servers.xtream.baseUrl().replaceAll("/+$", "");
        set(candidate, "id", "1");
        set(candidate, "name", SERVER_NAME);
        set(candidate, "baseUrl", dns);
        set(candidate, "username", USER);
        set(candidate, "password", PASS);

        Method run = SplashScreenActivity.class.getDeclaredMethod("authenticateAndDownloadFull", candidateClass);
        run.setAccessible(true);
        run.invoke(splash, candidate);

        Intent[] started = new Intent[1];
        waitFor(() -> {
            retries.removeCallbacksAndMessages(null);
            started[0] = shadowOf(splash).getNextStartedActivity();
            return started[0] != null;
        }, 60000);
        controller.pause().stop().destroy();
        return started[0];
    }

    /** Runs the main looper (without moving its clock) until the condition holds or the time is out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** A private field of target, for the tests' look into what the code keeps. */
    public static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    public static Object fieldQuiet(Object target, String name) {
        try {
            return field(target, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
