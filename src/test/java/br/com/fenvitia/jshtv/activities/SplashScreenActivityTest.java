/*
 * Tests the splash screen on three paths. At launch it checks the panel: the activation wait
 * message with the device id, the slider images, and the support QR code, then retries every 3 s,
 * including while the panel cannot be reached or answers with an empty body. A second test runs
 * the splash's authenticateAndDownloadFull by reflection with the demo/demo2024 account and
 * expects it to be refused. A third test runs the full login and download and compares what App,
 * AppCache and the home shortcuts hold with the counts in xtream.json. data() reads expected
 * values from the data folder of StandInServer, so the checks follow the data files rather than
 * copies of them.
 */
package br.com.fenvitia.jshtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import p001a.p002b.iptvplayerbase.Utils.NetworkUtils;
import standin.StandIns;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays null if a test fails before starting the servers, which tearDown checks.
     */
    private StandIns servers;

    @After
    public void tearDown() {
        if (servers != null) servers.stop();
    }

    /**
     * Reads the file as UTF-8 and parses it as one JSON object.
     */
    private static JsonObject data(String file) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(StandInServer.dataDir().resolve(file)), "UTF-8"))
                .getAsJsonObject();
    }

    private static String status(SplashScreenActivity a) {
        // textView17 is the splash's status line; the tests compare its whole text.
        return ((TextView) a.findViewById(R.id.textView17)).getText().toString();
    }

    private long loginCalls() {
        // Every activation try sends one request whose path contains loginMac, so this count is
        // the number of tries so far.
        return servers.panel.requests().stream().filter(r -> r.contains("loginMac")).count();
    }

    @Test
    public void launcherShowsPanelSliderAndSupportQrThenWaitsForActivationAndRetries() throws Exception {
        servers = BehindChecks.startServers();
        String id = NetworkUtils.getPreferredIdentifierFormatted(context);
        // The expected wait text is the panel's activation message, a newline, then "ID: " and the
        // formatted device id.
        String waiting = data("panel.json").getAsJsonObject("activation").get("message").getAsString() + "\nID: " + id;
        ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity a = c.get();

        // The assertion message carries the last status, so a failure shows what the splash
        // displayed instead.
        assertTrue(status(a), BehindChecks.waitFor(() -> waiting.equals(status(a)), 10000));
        // The adapter is read by reflection. Inside the lambda fieldQuiet is used instead of
        // field, because a lambda cannot throw checked exceptions.
        Object adapter = BehindChecks.field(a, "splashSliderAdapter");
        String base = servers.panel.baseUrl();
        // The slider is expected to hold full URLs built on the panel's base URL, in this order.
        assertTrue(BehindChecks.waitFor(() -> Arrays.asList(base + "images/slide1.png", base + "images/slide2.png")
                .equals(BehindChecks.fieldQuiet(adapter, "mImageUrls")), 10000));
        ImageView qr = a.findViewById(R.id.imageViewSupportQr);
        assertTrue(BehindChecks.waitFor(() -> qr.getVisibility() == View.VISIBLE, 10000));
        assertEquals(data("panel.json").getAsJsonObject("note").get("title").getAsString(),
                ((TextView) a.findViewById(R.id.textSupportQrTitle)).getText().toString());
        // Reads the QR bitmap's ARGB pixels and decodes them with ZXing, so the test checks the
        // encoded text and not just that an image is there.
        Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String qrText = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        // The colons of the id are percent-encoded in the mac query. Example: "AA:BB" becomes
        // "AA%3ABB".
        assertEquals(base + "support_redirect.php?mac=" + id.replace(":", "%3A"), qrText);

        // Activation wait: the panel is asked again every 3 s.
        assertEquals(1, loginCalls());
        // Moving the looper clock 3 s fires the posted retry. The request itself takes real time,
        // so the result is awaited with waitFor.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(BehindChecks.waitFor(() -> loginCalls() == 2 && waiting.equals(status(a)), 10000));

        // Panel unreachable: its own message, and the next try reaches the panel again.
        int closedPort;
        // The socket is bound to get a free port and closed at once, so nothing listens there and
        // the next try is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // jshtv.panel.url redirects the panel for the following tries; applySystemProperties later
        // points it back.
        System.setProperty("jshtv.panel.url", "http://127.0.0.1:" + closedPort + "/");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String panelError = "Erro de conexão com o painel.\nTentando novamente...";
        assertTrue(status(a), BehindChecks.waitFor(() -> panelError.equals(status(a)), 10000));
        servers.applySystemProperties();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A third loginMac request and the wait text back on screen show the splash recovered
        // after the error.
        assertTrue(BehindChecks.waitFor(() -> loginCalls() == 3 && waiting.equals(status(a)), 10000));

        // Panel answering 200 with an empty body (nothing to read): the same message, and the next try asks again.
        AtomicInteger emptyCalls = new AtomicInteger();
        // Port 0 makes the system pick a free port on the loopback address.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            emptyCalls.incrementAndGet();
            // A length of -1 sends status 200 with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        System.setProperty("jshtv.panel.url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // An empty body brings the same message as an unreachable panel.
        assertTrue(status(a), BehindChecks.waitFor(() -> panelError.equals(status(a)), 10000));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Two calls are the failed try and the retry 3 s later, which shows the retries go on
        // after this error too.
        assertTrue(BehindChecks.waitFor(() -> emptyCalls.get() == 2, 10000));
        empty.stop(0);
        // Through every failure the splash started no screen and did not finish.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void shippedAccountIsRefusedBehindTheChecks() throws Exception {
        servers = BehindChecks.startServers();
        ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity a = c.get();
        // past the panel's refusal, its retries stopped, the splash logs in with the Xtream server's shipped account
        assertTrue(BehindChecks.waitFor(() -> status(a).startsWith("Aguardando"), 10000));
        ((Handler) BehindChecks.field(a, "handler")).removeCallbacksAndMessages(null);
        // Built by reflection as in loginAndDownload, but with the account demo/demo2024 instead
        // of the tester account, and with the base URL as returned, trailing slash included.
        Class<?> kind = Class.forName(SplashScreenActivity.class.getName() + "$ServerCandidate");
        Constructor<?> make = kind.getDeclaredConstructor();
        make.setAccessible(true);
        Object candidate = make.newInstance();
        String[][] values = {{"id", "1"}, {"name", BehindChecks.SERVER_NAME}, {"baseUrl", servers.xtream.baseUrl()},
                {"username", "demo"}, {"password", "demo2024"}};
        for (String[] v : values) {
            Field f = kind.getDeclaredField(v[0]);
            f.setAccessible(true);
            f.set(candidate, v[1]);
        }
        Method run = SplashScreenActivity.class.getDeclaredMethod("authenticateAndDownloadFull", kind);
        run.setAccessible(true);
        // invoke returns once the login has started; its outcome reaches the status line later on
        // the looper, so it is awaited.
        run.invoke(a, candidate);
        assertTrue(status(a), BehindChecks.waitFor(
                () -> "Conta expirada ou inativa.\nTentando próximo servidor...".equals(status(a)), 10000));
        // The refusal followed a login request made with this account.
        assertTrue(servers.xtream.requests().toString().contains("username=demo"));
        assertNull(shadowOf(a).getNextStartedActivity());
        c.pause().stop().destroy();
    }

    @Test
    public void downloadBehindTheChecksFillsCacheAndHoldersThenOpensHome() throws Exception {
        servers = BehindChecks.startServers();
        // Runs the full path: login, account check, download, then the start of the home.
        Intent main = BehindChecks.loginAndDownload(servers);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        JsonObject x = data("xtream.json");
        App app = App.getInstance();
        // Each string App keeps is parsed back, and its element count must equal the array served
        // from xtream.json.
        assertEquals(x.getAsJsonArray("live_streams").size(), JsonParser.parseString(app.getLiveJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("vod_streams").size(), JsonParser.parseString(app.getVodJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("series").size(), JsonParser.parseString(app.getSeriesJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("live_categories").size(), JsonParser.parseString(app.getCatLiveJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("vod_categories").size(), JsonParser.parseString(app.getCatVodJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("series_categories").size(), JsonParser.parseString(app.getCatSeriesJson()).getAsJsonArray().size());
        int programmes = 0;
        // Adds up the programmes over every channel in the epg object. Example: two channels with
        // 3 and 4 entries give 7.
        for (String ch : x.getAsJsonObject("epg").keySet()) programmes += x.getAsJsonObject("epg").getAsJsonArray(ch).size();
        // The saved EPG is read back by the home shortcuts with their own date format.
        assertEquals(programmes, HomeShortcutDataHelper.getEpgFallback(context).size());

        // AppCache must hold the same counts as the data files; VOD is counted through
        // getTotalVodCount.
        AppCache cache = AppCache.getInstance();
        assertEquals(x.getAsJsonArray("live_streams").size(), cache.getLiveStreams().size());
        assertEquals(x.getAsJsonArray("vod_streams").size(), cache.getTotalVodCount());
        assertEquals(x.getAsJsonArray("series").size(), cache.getSeries().size());
    }

}
