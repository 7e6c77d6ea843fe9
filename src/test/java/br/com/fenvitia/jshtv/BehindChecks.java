package br.com.fenvitia.jshtv;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.os.Handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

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

    /** The host and the stand-ins as a test begins behind the checks: startServers(true). */
    public static StandIns startServers() throws Exception {
        return startServers(true);
    }

    /**
     * The host as a TV box and its process start: a Choreographer that draws frames only as the
     * looper's clock moves (so the app's clock keeps the wall clock's pace), no touch mode, and every
     * content provider that the manifest declares set up. Then the three stand-ins on free ports with
     * the settings pointed at them, and an active account when withAccount (behind the checks).
     */
    public static StandIns startServers(boolean withAccount) throws Exception {
        ShadowChoreographer.setPaused(true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StandIns servers = StandIns.start().applySystemProperties();
        if (withAccount) {
            long expiry = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TimeUnit.DAYS.toSeconds(30);
            servers.xtream.addAccount(USER, PASS, "Active", String.valueOf(expiry));
        }
        // FileProvider keeps its roots per authority for the process; each test has its own data folder
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        synchronized (roots.get(null)) {
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        }
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        return servers;
    }

    /**
     * A TV box's framework setting: with no touch screen its config_defaultInTouchMode is false, so a
     * view that is not attached yet (a dialog's right after show()) is out of touch mode and takes focus,
     * as on the device. Every test's and the start's host (robolectric.properties).
     */
    @Implements(Resources.class)
    public static class TvBoxResources extends ShadowResources {
        private static int defaultInTouchMode;
        @RealObject private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            if (defaultInTouchMode == 0) {
                defaultInTouchMode = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
            }
            return id != defaultInTouchMode && reflector(ResourcesReflector.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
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
        controller.destroy(); // created only, never started: a device destroys it from there
        return started[0];
    }

    /**
     * Runs the main looper, its clock moving with the wall clock, until the condition holds (then for
     * one frame more, which lays out what it shows) or the time is out.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        long last = System.nanoTime();
        boolean held = false;
        while (System.nanoTime() < end) {
            long now = System.nanoTime();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.NANOSECONDS);
            last = now;
            if (held) return true;
            held = condition.getAsBoolean();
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
