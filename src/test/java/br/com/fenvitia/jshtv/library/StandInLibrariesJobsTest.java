/*
 * Tests three data paths under Robolectric: a data-bound live-list row, the channel-list DAO whose
 * calls return RxJava Single and Completable, and the two Realm controllers that save and query
 * stream lists. DAO and JshtvRealmController work is pushed onto the io scheduler and blocked on
 * through the io helpers, so every assertion sees finished writes. RealmController results are
 * instead polled with BehindChecks.waitFor. The DAO and Realm data belong to the application, so
 * the DAO test empties its table before inserting and Realm instances are closed after use.
 */
package br.com.fenvitia.jshtv.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.controller.RealmController;
import br.com.fenvitia.jshtv.data.HTVDatabase;
import br.com.fenvitia.jshtv.data.daos.ChannelListPlayerDao;
import br.com.fenvitia.jshtv.databinding.ItemMainLiveListBinding;
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import br.com.fenvitia.jshtv.models.realm.ChannelModel;
import br.com.fenvitia.jshtv.models.realm.MovieModel;
import br.com.fenvitia.jshtv.realm.JshtvRealmController;
import br.com.fenvitia.jshtv.realm.RealmLiveStream;
import br.com.fenvitia.jshtv.realm.RealmSeriesStream;
import br.com.fenvitia.jshtv.realm.RealmVodStream;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

/**
 * Jobs that run on the stand-ins of data binding, RxRoom and Realm (issue 4); the Realm controllers
 * and the channel-list DAO are also parts no screen calls (issue 14).
 */
@RunWith(RobolectricTestRunner.class)
public class StandInLibrariesJobsTest {

    /**
     * Builds a Stream with the id, name and category the queries below check; num is derived as id
     * - 1000, so 1001 gets number 1.
     */
    private static Stream stream(int id, String name, String category) {
        Stream s = new Stream();
        s.setStreamId(id);
        s.setNum(id - 1000);
        s.setName(name);
        s.setCategoryId(category);
        return s;
    }

    /**
     * Runs the Single on the io scheduler and blocks the test thread until it emits, so the
     * database work stays off the main thread while the result is still read synchronously; an
     * emitted error is rethrown by blockingGet.
     */
    private static <T> T io(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * The no-result form of the helper above; blockingAwait returns once the Completable completes
     * and rethrows its error otherwise.
     */
    private static void io(Completable completable) {
        completable.subscribeOn(Schedulers.io()).blockingAwait();
    }

    @Test
    public void liveRowBindsItsModel() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ItemMainLiveListBinding binding = ItemMainLiveListBinding.inflate(LayoutInflater.from(screen));
        screen.setContentView(binding.getRoot()); // bindings run once the row is on screen
        ItemMainLiveListModel model = new ItemMainLiveListModel(1001, 1, null, "ESPN HD", "Futebol ao vivo",
                "http://127.0.0.1/live/u/p/1001.ts", "espn.br", "ESPORTES");
        // Setting the model and then idling the main looper lets the pending bindings run before
        // the texts are read.
        binding.setModel(model);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ESPN HD", binding.textView2.getText().toString());
        assertEquals("Futebol ao vivo", binding.textViewEpg.getText().toString());
        // The second pair of assertions passes only if these setters notify the binding, and the
        // looper is idled again so the change reaches the views.
        model.setName("ESPN FHD");
        model.setActualProgramme("Jornal da noite");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ESPN FHD", binding.textView2.getText().toString());
        assertEquals("Jornal da noite", binding.textViewEpg.getText().toString());
    }

    @Test
    public void channelListIsStoredSearchedAndMarked() {
        // The database is reached through getInstance on the application, so rows left from
        // earlier runs are removed before anything is counted.
        ChannelListPlayerDao dao = HTVDatabase.getInstance(RuntimeEnvironment.getApplication()).channelListPlayerDao();
        io(dao.deleteAll());
        String espnUrl = "http://127.0.0.1/live/u/p/1001.ts";
        io(dao.insert(Arrays.asList(
                new ItemChannelListPlayerModel(1001, 3, false, 1, null, espnUrl, "ESPN HD", "", "espn.br", "ESPORTES", 0, false),
                new ItemChannelListPlayerModel(1005, 1, false, 5, null, "http://127.0.0.1/live/u/p/1005.ts", "Jornal 24h HD", "",
                        "jornal24.br", "NOTICIAS", 1, false))));
        assertEquals(2, io(dao.getAll()).size());
        // Lower-case espn still matches ESPN HD, and only that one of the two rows.
        List<ItemChannelListPlayerModel> found = io(dao.search("espn"));
        assertEquals(1, found.size());
        assertEquals(1001, found.get(0).getStreamId());

        io(dao.updateFavorite(espnUrl, true));
        // isFavorite is a plain blocking call, so fromCallable wraps it to run on the io scheduler
        // as well; the flag comes back as the integer 1.
        assertEquals(Integer.valueOf(1), io(Single.fromCallable(() -> dao.isFavorite(espnUrl))));
        assertEquals("ESPN HD", io(dao.getFavorites()).get(0).getTitle());

        // After updateEpg the same search finds the row by its programme text, so search looks
        // beyond the title.
        io(dao.updateEpg(1005, "Manchetes da manhã"));
        found = io(dao.search("Manchetes"));
        assertEquals(1, found.size());
        assertEquals("Manchetes da manhã", found.get(0).getActualProgramme());
        // The categories come back in the order ESPORTES, NOTICIAS.
        assertEquals(Arrays.asList("ESPORTES", "NOTICIAS"), io(dao.getCategories()));
        // A category with no rows in the list (FILMES) adds nothing; only the NOTICIAS row comes
        // back.
        found = io(dao.getAllOfCategories(Arrays.asList("NOTICIAS", "FILMES")));
        assertEquals(1, found.size());
        assertEquals(1005, found.get(0).getStreamId());
    }

    @Test
    public void realmControllersSaveQueryAndClear() {
        Context app = RuntimeEnvironment.getApplication();
        List<Stream> live = Arrays.asList(stream(1001, "ESPN HD", "10"), stream(1002, "ESPN FHD", "10"),
                stream(1005, "Jornal 24h HD", "13"));
        List<Stream> movies = Arrays.asList(stream(2001, "Matrix", "20"), stream(2002, "Toy Story", "21"));

        // JshtvRealmController writes off the main thread (its configuration forbids UI-thread writes);
        // its rows are read in the application's Realm configuration, which names the same file
        io(Completable.fromAction(() -> {
            JshtvRealmController realm = JshtvRealmController.with(app);
            // a repeated stream id keeps its first copy and the rest of the list
            List<Stream> withRepeat = new java.util.ArrayList<>(live);
            // The repeat goes in at index 1, right after its first copy, so the saved list holds
            // four entries for three ids.
            withRepeat.add(1, stream(1001, "ESPN HD (2)", "10"));
            realm.saveLiveStreams(withRepeat);
            realm.saveVodStreams(movies);
            realm.saveSeriesStreams(Arrays.asList(stream(3001, "Detetives do Porto", "30")));
        }));
        // Read on the test thread through the default configuration; two rows for category 10, one
        // of them ESPN FHD, show the repeated 1001 neither added a row nor stopped the save of
        // 1002.
        Realm appRealm = Realm.getDefaultInstance();
        assertEquals(2, appRealm.where(RealmLiveStream.class).equalTo("categoryId", "10").findAll().size());
        assertNotNull(appRealm.where(RealmLiveStream.class).equalTo("categoryId", "10").equalTo("name", "ESPN FHD").findFirst());
        assertNotNull(appRealm.where(RealmVodStream.class).equalTo("categoryId", "21").equalTo("name", "Toy Story").findFirst());
        assertNotNull(appRealm.where(RealmSeriesStream.class).equalTo("name", "Detetives do Porto").findFirst());
        // Realm instances are counted per thread and must be closed once the reads are done.
        appRealm.close();

        // The saves of RealmController are polled for up to five seconds rather than asserted at
        // once.
        RealmController controller = RealmController.with();
        controller.saveLiveChannels(live);
        controller.saveMovies(movies);
        assertTrue(BehindChecks.waitFor(() -> controller.getChannelsByCategory("10").size() == 2
                && controller.getMoviesByCategory("20").size() == 1, 5000));
        assertEquals("Jornal 24h HD", controller.getChannelsByCategory("13").get(0).getName());
        // favourites stay so when the lists are saved again
        io(Completable.fromAction(() -> {
            // The favourite flags are set directly in a transaction on the io thread, matching
            // stream_id as a string, before the lists are saved again.
            Realm r = Realm.getDefaultInstance();
            r.executeTransaction(t -> {
                t.where(ChannelModel.class).equalTo("stream_id", "1005").findFirst().setIs_favorite(true);
                t.where(MovieModel.class).equalTo("stream_id", "2001").findFirst().setIs_favorite(true);
            });
            r.close();
        }));
        // The lists saved again carry new names; the checks below show the save replaces the names
        // while keeping is_favorite, and that the fav category lists the favourite channels.
        controller.saveLiveChannels(Arrays.asList(stream(1005, "Jornal 24h FHD", "13")));
        controller.saveMovies(Arrays.asList(stream(2001, "Matrix 4K", "20")));
        assertTrue(BehindChecks.waitFor(() -> "Matrix 4K".equals(controller.getMoviesByCategory("20").get(0).getName()), 5000));
        assertTrue(controller.getMoviesByCategory("20").get(0).isIs_favorite());
        assertEquals(1, controller.getChannelsByCategory("fav").size());
        assertEquals("Jornal 24h FHD", controller.getChannelsByCategory("fav").get(0).getName());
        // clearAllData is also polled, until no live channel is left.
        controller.clearAllData();
        assertTrue(BehindChecks.waitFor(() -> controller.getAllLiveChannels().isEmpty(), 5000));
    }
}
