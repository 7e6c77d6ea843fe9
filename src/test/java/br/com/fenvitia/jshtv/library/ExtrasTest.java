/*
 * Runs library and app helpers directly: AplicativosExternos, which detects, opens, downloads and
 * installs external players, and MediaPreferenceHelper, which caches media lists. Installed apps
 * are faked with ShadowPackageManager, and started activities are read back as recorded intents.
 * Downloads go through Robolectric's ShadowDownloadManager, extended by DownloadMimeShadow. The
 * download part depends on order: request indices 0, 1 and 2 are the download ids the broadcasts
 * name, and the progress thread is found by comparing live threads before and after the call.
 */
package br.com.fenvitia.jshtv.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import br.com.fenvitia.jshtv.helper.MediaPreferenceHelper;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.AplicativosExternos;

/** Parts of the library and the app that no screen calls (issue 14), each run once through its own code. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * A PackageInfo carrying only a package name is enough for the install checks below.
     */
    private static void install(ShadowPackageManager pm, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
    }

    /** Robolectric's download cursor has no media type column: the type is the request's, as set (or none). */
    @Implements(DownloadManager.class)
    public static class DownloadMimeShadow extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // An unknown id, or a request whose media type was never set, gives null.
            CharSequence type = getRequest(id) == null ? null : shadowOf(getRequest(id)).getMimeType();
            return type == null ? null : type.toString();
        }
    }

    @Test
    @Config(shadows = DownloadMimeShadow.class)
    public void externalPlayersAreFoundOpenedDownloadedAndInstalled() throws Exception {
        // A plain Activity serves as the context and records the intents started from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // Before anything is installed, both checks are false.
        assertFalse(AplicativosExternos.temVlcInstalado(activity));
        assertFalse(AplicativosExternos.temMxPlayerIntalado(activity));
        install(pm, "org.videolan.vlc");
        install(pm, "com.mxtech.videoplayer.ad");
        install(pm, "com.faciliptv.app");
        // The third package also gets a MAIN/LAUNCHER activity; the intent abrirFacilPlayer starts
        // names that activity's component.
        ComponentName facil = new ComponentName("com.faciliptv.app", "com.faciliptv.app.Main");
        pm.addActivityIfNotPresent(facil);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(facil, launcher);
        assertTrue(AplicativosExternos.temVlcInstalado(activity));
        assertTrue(AplicativosExternos.temMxPlayerIntalado(activity));

        // The intent targets the installed package by name, carries the URL as data and the name
        // as the "title" extra.
        AplicativosExternos.abrirStreamNoVLC(activity, "ESPN HD", "http://127.0.0.1/live/u/p/1001.ts");
        Intent vlc = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.videolan.vlc", vlc.getPackage());
        assertEquals("http://127.0.0.1/live/u/p/1001.ts", vlc.getDataString());
        assertEquals("ESPN HD", vlc.getStringExtra("title"));

        // A null title is accepted; for a .m3u8 URL the intent's type is application/x-mpegURL.
        AplicativosExternos.abrirStreamNoMxPlayer(activity, null, "http://127.0.0.1/live/u/p/1002.m3u8");
        Intent mx = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals("application/x-mpegURL", mx.getType());
        assertEquals("http://127.0.0.1/live/u/p/1002.m3u8", mx.getDataString());

        // The credentials saved here reach the intent below as the username and password extras.
        PlayerIptv.setUsername(activity, "tester");
        PlayerIptv.setPassword(activity, "secret");
        // In order, the arguments land in the streamType, streamId, streamUrl, channels and epg
        // extras; this "live" call also sets onlyTv.
        AplicativosExternos.abrirFacilPlayer(activity, "live", 1005, "http://127.0.0.1/live/u/p/1005.ts", "[1005]", "epg");
        Intent fp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.faciliptv.app", fp.getComponent().getPackageName());
        assertEquals("tester", fp.getStringExtra("username"));
        assertEquals("secret", fp.getStringExtra("password"));
        assertEquals("live", fp.getStringExtra("streamType"));
        assertEquals(1005, fp.getIntExtra("streamId", 0));
        assertEquals("http://127.0.0.1/live/u/p/1005.ts", fp.getStringExtra("streamUrl"));
        assertTrue(fp.getBooleanExtra("onlyTv", false));
        assertEquals("[1005]", fp.getStringExtra("channels"));
        assertEquals("epg", fp.getStringExtra("epg"));

        // VLC: the request names the APK of the device's ABI; a finished download ends the progress thread.
        ShadowBuild.setSupportedAbis(new String[]{"mips", "arm64-v8a"});
        // as on a device, the public Download folder lies in external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Threads alive before the download starts, used to spot the one the call creates.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        AplicativosExternos.baixarEInstalarVLC(activity);
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request, so it has index 0, which is also download id 0 for the broadcast
        // below.
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request vlcRequest = dm.getRequest(0);
        assertEquals("https://apps.example/apk/vlc-arm64-v8a.apk", shadowOf(vlcRequest).getUri().toString());
        assertEquals(activity.getString(br.com.fenvitia.jshtv.R.string.vlc_player), shadowOf(vlcRequest).getTitle());
        List<Thread> progress = new ArrayList<>();
        // Up to 100 tries 20 ms apart, about 2 s in all. The sleep sits in the update clause, so
        // it runs only after an empty try; a thread counts when its stack shows
        // AplicativosExternos code.
        for (int i = 0; i < 100 && progress.isEmpty(); i++, Thread.sleep(20)) {
            progress.addAll(Thread.getAllStackTraces().keySet());
            progress.removeAll(before);
            progress.removeIf(t -> !Arrays.toString(t.getStackTrace()).contains(AplicativosExternos.class.getName()));
        }
        assertEquals(1, progress.size());
        // Marking the request successful is what lets the progress thread end; join waits at most
        // 5 s, and the thread must be dead afterwards.
        shadowOf(vlcRequest).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        progress.get(0).join(5000);
        assertFalse(progress.get(0).isAlive());
        // Runs whatever that thread posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Id 0 with a successful status makes the receiver start an ACTION_VIEW on the saved APK.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installVlc = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installVlc.getAction());
        assertEquals("content://br.com.servtsv.jshtv.fileProvider/external_downloads/vlc.apk", installVlc.getDataString());
        // The read grant lets the app that handles the content URI open the file.
        assertTrue((installVlc.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Fácil: the request is titled with the Fácil player's name.
        AplicativosExternos.baixarEInstalarFacil(activity);
        // The second request has index 1, which is download id 1.
        DownloadManager.Request facilRequest = dm.getRequest(1);
        assertEquals("https://apps.example/launcher/app.apk", shadowOf(facilRequest).getUri().toString());
        assertEquals(activity.getString(br.com.fenvitia.jshtv.R.string.facil_player), shadowOf(facilRequest).getTitle());
        // another download's end, or a failed one, opens no installer
        shadowOf(facilRequest).setStatus(DownloadManager.STATUS_FAILED);
        // Id 0 was already handled above, and id 1 is now failed, so neither starts anything.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A third request, index 2, this time marked successful.
        AplicativosExternos.baixarEInstalarFacil(activity);
        shadowOf(dm.getRequest(2)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 2L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installFacil = shadowOf(activity).getNextStartedActivity();
        // The installer intent points at facil.apk under the same provider path as vlc.apk.
        assertEquals("content://br.com.servtsv.jshtv.fileProvider/external_downloads/facil.apk", installFacil.getDataString());
    }

    @Test
    public void mediaListsAreCachedAsFiles() {
        Context app = RuntimeEnvironment.getApplication();
        Stream live = new Stream();
        live.setStreamId(1001);
        live.setName("ESPN HD");
        Stream movie = new Stream();
        movie.setStreamId(2001);
        movie.setName("Matrix");
        Stream series = new Stream();
        series.setStreamId(3001);
        series.setName("Detetives do Porto");
        // Each list is written by one instance.
        MediaPreferenceHelper helper = new MediaPreferenceHelper(app);
        helper.setLiveStreams(Arrays.asList(live));
        helper.setVodStreams(Arrays.asList(movie));
        helper.setSeriesStreams(Arrays.asList(series));

        // A second instance over the same context reads the lists back, so they are not held only
        // in the writing instance.
        MediaPreferenceHelper reader = new MediaPreferenceHelper(app);
        assertEquals("ESPN HD", reader.getLiveStreams().get(0).getName());
        // getStreamId returns an Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(2001), reader.getVodStreams().get(0).getStreamId());
        assertEquals("Detetives do Porto", reader.getSeriesStreams().get(0).getName());
        reader.clearAll();
        // clearAll on the reader empties what the writer instance sees too.
        assertTrue(helper.getLiveStreams().isEmpty() && helper.getVodStreams().isEmpty() && helper.getSeriesStreams().isEmpty());
    }
}
