/*
 * Calls PlayerIptv and ApiManager directly, after pointing the API URL and credentials at the
 * test's xtream server. The first test walks favourites, watch history, the XMLTV guide and a
 * timeshift URL through one PlayerIptv. It blocks on each Rx result on the io scheduler, and it
 * polls wherever a clear returns nothing to await. The second test checks that each ApiManager
 * factory builds a client that parses real responses: xtream JSON and XML, the panel's update data
 * and the ITmdb calls. Expected counts such as 6 live streams and 4 categories come from those
 * servers' data.
 */
package br.com.fenvitia.jshtv.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.fenvitia.jshtv.BehindChecks;
import p001a.p002b.iptvplayerbase.Data.ApiManager;
import p001a.p002b.iptvplayerbase.Data.FavoritosDaoAccess;
import p001a.p002b.iptvplayerbase.Data.ITmdb;
import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.Favoritos;
import p001a.p002b.iptvplayerbase.Model.Update;
import p001a.p002b.iptvplayerbase.Model.xmltv.XmlTv;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.DatabaseUtils;
import standin.StandIns;

/** The library's jobs (issue 3): PlayerIptv's data facade and ApiManager's clients, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private StandIns servers;
    private Context app;

    @Before
    public void setUp() throws Exception {
        servers = BehindChecks.startServers();
        app = RuntimeEnvironment.getApplication();
        // Saved before any call, because PlayerIptv and ApiManager take the server address and
        // credentials from these settings.
        PlayerIptv.setApiUrl(app, servers.xtream.baseUrl());
        PlayerIptv.setUsername(app, BehindChecks.USER);
        PlayerIptv.setPassword(app, BehindChecks.PASS);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * A linear search that fails with the missing id in its message, rather than a null that would
     * only break later.
     */
    private static Stream byId(List<Stream> streams, int id) {
        for (Stream s : streams) if (s.getStreamId() == id) return s;
        throw new AssertionError("no stream " + id);
    }

    @Test
    public void playerIptvKeepsFavouritesHistoryAndGuide() throws Exception {
        PlayerIptv player = new PlayerIptv(app);
        // Fetches the live list from the server; it must hold six streams, including 1001 and
        // 1005.
        ArrayList<Stream> live = player.getStreams("live").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(6, live.size());
        Stream espn = byId(live, 1001);
        Stream news = byId(live, 1005);

        // favourites: the process-wide database may hold some from before; the clear runs on its own
        // thread, so it is seen to be done once the favourite added before it is gone
        player.addFavorite(espn).subscribeOn(Schedulers.io()).blockingAwait();
        player.clearFavorites();
        assertTrue(BehindChecks.waitFor(() -> player.getFavorites().subscribeOn(Schedulers.io()).blockingGet().isEmpty(), 5000));
        player.addFavorite(espn).subscribeOn(Schedulers.io()).blockingAwait();
        player.addFavorite(news).subscribeOn(Schedulers.io()).blockingAwait();
        List<Favoritos> favourites = player.getFavorites().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, favourites.size());
        // Favourites come back in the order they were added, so the first one is ESPN HD.
        assertEquals("ESPN HD", favourites.get(0).getTitulo());
        // Filters the given stream list down to favourites, keeping the list's order, so 1005 is
        // second.
        List<Stream> liveFavourites = player.getFavoritesOfStreamList(live).blockingGet();
        assertEquals(2, liveFavourites.size());
        assertEquals(Integer.valueOf(1005), liveFavourites.get(1).getStreamId());
        player.removeFavorite(espn).subscribeOn(Schedulers.io()).blockingAwait();
        favourites = player.getFavorites().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, favourites.size());
        assertEquals(1005, favourites.get(0).getStreamId());
        // Favoritos.doStream checks one stream through the DAO directly, bypassing PlayerIptv.
        FavoritosDaoAccess dao = DatabaseUtils.obterBancoDeDados(app).favoritosDaoAccess();
        assertFalse(Favoritos.doStream(dao, espn).alreadyFavorited().subscribeOn(Schedulers.io()).blockingGet());
        assertTrue(Favoritos.doStream(dao, news).alreadyFavorited().subscribeOn(Schedulers.io()).blockingGet());
        player.clearFavorites();
        assertTrue(BehindChecks.waitFor(() -> player.getFavorites().subscribeOn(Schedulers.io()).blockingGet().isEmpty(), 5000));

        // history: the last watched first, with its count; one stream's history cleared
        player.clearHistory();
        assertTrue(BehindChecks.waitFor(() -> player.getStreamAlreadyWatched().subscribeOn(Schedulers.io()).blockingGet().isEmpty(), 5000));
        // 1001 is watched twice around 1005; the 5 ms sleeps keep the watch times apart, so 1001's
        // second watch is the latest.
        for (int id : new int[]{1001, 1005, 1001}) {
            player.streamWatched(id).subscribeOn(Schedulers.io()).blockingAwait();
            Thread.sleep(5);
        }
        List<Stream> watched = player.getStreamAlreadyWatched().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, watched.size());
        assertEquals(Integer.valueOf(1001), watched.get(0).getStreamId());
        // The watched count is kept per stream: 2 for 1001 and 1 for 1005.
        assertEquals(2, watched.get(0).getWatchedTimes());
        assertEquals(1, watched.get(1).getWatchedTimes());
        // Clears only 1001's history, and does so asynchronously, so the list is polled until one
        // entry is left.
        player.clearHistoryForStream(1001);
        assertTrue(BehindChecks.waitFor(() -> player.getStreamAlreadyWatched().subscribeOn(Schedulers.io()).blockingGet().size() == 1, 5000));
        // Looks the stream up by id, without the list from getStreams.
        assertEquals("Jornal 24h HD", player.getStreamById(1005).subscribeOn(Schedulers.io()).blockingGet().getName());

        // guide: the server's XMLTV stored, then one channel's programmes of today (none two days on)
        List<EpgDb> epg = player.getEpg().subscribeOn(Schedulers.io()).blockingGet();
        assertFalse(epg.isEmpty());
        assertTrue(servers.xtream.requests().toString().contains("xmltv.php"));
        Date now = new Date();
        // Today's programmes for the channel's EPG id, taken from the guide stored just above.
        List<EpgDb> today = player.getEpgOfDay(espn.getEpgChannelId(), now).subscribeOn(Schedulers.io()).blockingGet();
        assertFalse(today.isEmpty());
        boolean onAir = false;
        for (EpgDb e : today) {
            assertEquals("espn.br", e.getChannelId());
            // A programme is on air when start <= now < end; at least one of today's must be.
            onAir |= !e.getStart().after(now) && e.getEnd().after(now);
        }
        assertTrue(onAir);
        // 2 × 86 400 000 ms is two days ahead, where the stored guide has nothing for the channel.
        assertTrue(player.getEpgOfDay(espn.getEpgChannelId(), new Date(now.getTime() + 2 * 86400_000L))
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());

        // timeshift: an hour ago on ESPN HD, which the server archives
        Date hourAgo = new Date(now.getTime() - 3600_000L);
        // The URL is base + "timeshift/" + user + "/" + pass + "/" + the third argument + "/" +
        // the start formatted as yyyy-MM-dd:HH-mm in the default time zone + "/" + id + ".ts". For
        // example, a start at 14:05 gives "…:14-05/1001.ts".
        String url = player.getTimeshiftUrl(1001, hourAgo, 30);
        assertEquals(servers.xtream.baseUrl() + "timeshift/tester/secret/30/"
                + new java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm", java.util.Locale.US).format(hourAgo) + "/1001.ts", url);
        // The server answering 200 shows the built URL is one it serves.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    @Test
    public void apiManagerBuildsWorkingClients() throws Exception {
        // Xtream: JSON (the shared client adds the credentials), own client, XML guide
        assertEquals(6, ApiManager.getInstance(app).getLiveStreams(null, null).blockingGet().size());
        // A client built on the given OkHttpClient gets the credentials as explicit arguments.
        assertEquals(4, ApiManager.getInstance(app, new OkHttpClient())
                .getLiveCategories(BehindChecks.USER, BehindChecks.PASS).blockingGet().size());
        // The XML client parses the guide itself; its first programme belongs to espn.br.
        XmlTv guide = ApiManager.getInstanceXml(app).getXmlTv(null, null).blockingGet();
        assertFalse(guide.getProgrammes().isEmpty());
        assertEquals("espn.br", guide.getProgrammes().get(0).getChannel());
        // panel
        Update update = ApiManager.getInstanceSeven(app).update().blockingGet();
        assertEquals("1.0.26", update.getLatestVersion());
        // The update URL is built on the panel server's own base URL.
        assertEquals(servers.panel.baseUrl() + "files/app.apk", update.getUpdateURL());
        // TMDB: the calls beside the details screen's images of a movie
        ITmdb tmdb = ApiManager.getInstanceTmdb(app);
        Gson gson = new Gson();
        // Gson re-serialises each response, so the checks see field names as they appear in JSON.
        assertTrue(gson.toJson(tmdb.buscarPorImdb("tt0133093", "pt-BR").blockingGet()).contains("\"title\":\"Matrix\""));
        assertTrue(gson.toJson(tmdb.buscarPorTmdb("550", "pt-BR").blockingGet()).contains("\"imdb_id\":\"tt0137523\""));
        assertFalse(tmdb.buscarImagensSeriesPorTmdb("900001").blockingGet().getBackdrops().isEmpty());
        assertTrue(gson.toJson(tmdb.getTrending("movie", "week", 1).blockingGet()).contains("\"page\":1"));
    }
}
