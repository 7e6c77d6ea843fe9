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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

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
    private StandIns servers;

    @After
    public void tearDown() {
        if (servers != null) servers.stop();
    }

    private static JsonObject data(String file) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(StandInServer.dataDir().resolve(file)), "UTF-8"))
                .getAsJsonObject();
    }

    private static String status(SplashScreenActivity a) {
        return ((TextView) a.findViewById(R.id.textView17)).getText().toString();
    }

    private long loginCalls() {
        return servers.panel.requests().stream().filter(r -> r.contains("loginMac")).count();
    }

    @Test
    public void launcherShowsPanelSliderAndSupportQrThenWaitsForActivationAndRetries() throws Exception {
        servers = BehindChecks.startServers();
        String id = NetworkUtils.getPreferredIdentifierFormatted(context);
        String waiting = data("panel.json").getAsJsonObject("activation").get("message").getAsString() + "\nID: " + id;
        ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity a = c.get();

        assertTrue(status(a), BehindChecks.waitFor(() -> waiting.equals(status(a)), 10000));
        Object adapter = BehindChecks.field(a, "splashSliderAdapter");
        String base = servers.panel.baseUrl();
        assertTrue(BehindChecks.waitFor(() -> Arrays.asList(base + "images/slide1.png", base + "images/slide2.png")
                .equals(BehindChecks.fieldQuiet(adapter, "mImageUrls")), 10000));
        ImageView qr = a.findViewById(R.id.imageViewSupportQr);
        assertTrue(BehindChecks.waitFor(() -> qr.getVisibility() == View.VISIBLE, 10000));
        assertEquals(data("panel.json").getAsJsonObject("note").get("title").getAsString(),
                ((TextView) a.findViewById(R.id.textSupportQrTitle)).getText().toString());
        Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String qrText = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        assertEquals(base + "support_redirect.php?mac=" + id.replace(":", "%3A"), qrText);

        // Activation wait: the panel is asked again every 3 s.
        assertEquals(1, loginCalls());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(BehindChecks.waitFor(() -> loginCalls() == 2 && waiting.equals(status(a)), 10000));

        // Panel unreachable: its own message, and the next try reaches the panel again.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("jshtv.panel.url", "http://127.0.0.1:" + closedPort + "/");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(status(a), BehindChecks.waitFor(
                () -> "Erro de conexão com o painel.\nTentando novamente...".equals(status(a)), 10000));
        servers.applySystemProperties();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(BehindChecks.waitFor(() -> loginCalls() == 3 && waiting.equals(status(a)), 10000));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void downloadBehindTheChecksFillsCacheAndHoldersThenOpensHome() throws Exception {
        servers = BehindChecks.startServers();
        Intent main = BehindChecks.loginAndDownload(servers);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        JsonObject x = data("xtream.json");
        App app = App.getInstance();
        assertEquals(x.getAsJsonArray("live_streams").size(), JsonParser.parseString(app.getLiveJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("vod_streams").size(), JsonParser.parseString(app.getVodJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("series").size(), JsonParser.parseString(app.getSeriesJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("live_categories").size(), JsonParser.parseString(app.getCatLiveJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("vod_categories").size(), JsonParser.parseString(app.getCatVodJson()).getAsJsonArray().size());
        assertEquals(x.getAsJsonArray("series_categories").size(), JsonParser.parseString(app.getCatSeriesJson()).getAsJsonArray().size());
        int programmes = 0;
        for (String ch : x.getAsJsonObject("epg").keySet()) programmes += x.getAsJsonObject("epg").getAsJsonArray(ch).size();
        // The saved EPG is read back by the home shortcuts with their own date format.
        assertEquals(programmes, HomeShortcutDataHelper.getEpgFallback(context).size());

        AppCache cache = AppCache.getInstance();
        assertEquals(x.getAsJsonArray("live_streams").size(), cache.getLiveStreams().size());
        assertEquals(x.getAsJsonArray("vod_streams").size(), cache.getTotalVodCount());
        assertEquals(x.getAsJsonArray("series").size(), cache.getSeries().size());
    }

}
