package br.com.fenvitia.jshtv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.FilmesActivity;
import br.com.fenvitia.jshtv.activities.PlayerVodActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.adapters.SliderAdapter;
import br.com.fenvitia.jshtv.models.SliderItem;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;
import p001a.p002b.iptvplayerbase.exoplayer.TrackSelectionDialog;
import standin.StandIns;

/** VodInfoActivity and PlayerVodActivity behind the checks, against the Xtream and TMDB stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DetailsAndPlayerTest {

    /**
     * Application context used to build intents and to read string resources for comparison.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Controllers created by open, closed in tearDown; controllers built directly in a test are
     * closed by that test instead.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = BehindChecks.startServers();
        BehindChecks.loginAndDownload(servers);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order for each recorded screen, and only then
        // do the servers stop.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        servers.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist when it
        // is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private VodInfoActivity details(String type, int id) {
        return open(VodInfoActivity.class, new Intent(ctx, VodInfoActivity.class)
                .putExtra("streamType", type).putExtra("streamId", id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails the test unless BehindChecks.waitFor reports the condition true within its limit of
     * 10000, half of playUntil's.
     */
    private static void waitFor(java.util.function.BooleanSupplier c) {
        assertTrue(BehindChecks.waitFor(c, 10000));
    }

    /** Like waitFor, with the longer time that playback needs. */
    private static void playUntil(java.util.function.BooleanSupplier c) {
        assertTrue(BehindChecks.waitFor(c, 20000));
    }

    private boolean received(String path) {
        return servers.xtream.requests().contains(path);
    }

    /** Labels of a number row (seasons or episodes) as the adapter binds them. */
    private static List<String> row(Activity a, int id) {
        // A RecyclerView binds no children until it is measured and laid out, so getChildCount
        // would be zero without these steps.
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        // Only children that fit the 4000 by 200 box are bound, so items beyond it are not read.
        rv.layout(0, 0, 4000, 200);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        return out;
    }

    /** The browser's "Favoritos" page count line. */
    private String favouritesPage() {
        // Each call opens a new browser on the Favoritos category, so the count reflects the
        // favourite state at that moment.
        FilmesActivity b = open(FilmesActivity.class, new Intent(ctx, FilmesActivity.class)
                .putExtra("streamType", "movie").putExtra("categorySelected", "Favoritos"));
        // The indicator only contains "itens" once the page has loaded, which makes it the signal
        // to read.
        waitFor(() -> text(b, R.id.page_indicator).contains("itens"));
        return text(b, R.id.page_indicator);
    }

    @Test
    public void movieShowsVodInfoAndTmdbImagesAndFavouriteToggles() throws Exception {
        VodInfoActivity a = details("movie", 2001);
        // The directors text is filled in after the details load, so a non-empty value marks the
        // screen as ready.
        waitFor(() -> text(a, R.id.directors).length() > 0);
        assertEquals("Matrix", text(a, R.id.title));
        assertEquals("1999 - Acao, Ficcao cientifica", text(a, R.id.infos));
        assertEquals("Um programador descobre que o mundo em que vive e uma simulacao.", text(a, R.id.sinopsys));
        assertEquals("Lana Wachowski, Lilly Wachowski", text(a, R.id.directors));
        assertEquals("Keanu Reeves, Laurence Fishburne, Carrie-Anne Moss", text(a, R.id.actors));
        String tmdbImages = System.getProperty("jshtv.tmdb.image.url");
        waitFor(() -> {
            // The slider's adapter is read from its private field mAdapter by reflection; the
            // check polls until both backdrop and poster are present.
            SliderAdapter s = (SliderAdapter) BehindChecks.fieldQuiet(a.findViewById(R.id.slideshow), "mAdapter");
            List<String> urls = new ArrayList<>();
            for (SliderItem i : s.getSliderItems()) urls.add(i.getImageUrl());
            return urls.contains(tmdbImages + "/matrix-backdrop.png") && urls.contains(tmdbImages + "/matrix-poster.png");
        });
        // Shows that the images came from a TMDB images request for movie 603, not only from the
        // Xtream data.
        assertTrue(servers.tmdb.requests().stream().anyMatch(r -> r.startsWith("/3/movie/603/images")));

        assertEquals(ctx.getString(R.string.favorite), text(a, R.id.btn_favorite));
        // Each click flips the button label, and the Favoritos page count goes from 1 back to 0 as
        // the toggle is undone.
        a.findViewById(R.id.btn_favorite).performClick();
        assertEquals(ctx.getString(R.string.unfavorite), text(a, R.id.btn_favorite));
        assertTrue(favouritesPage().contains("(1 itens)"));
        a.findViewById(R.id.btn_favorite).performClick();
        assertEquals(ctx.getString(R.string.favorite), text(a, R.id.btn_favorite));
        assertTrue(favouritesPage().contains("(0 itens)"));

        RecyclerView recs = a.findViewById(R.id.list);
        // Laying out the recommendations list binds its children so they can be read and clicked.
        recs.measure(0, 0);
        recs.layout(0, 0, 4000, 400);
        for (int i = 0; i < recs.getChildCount(); i++) {
            String name = ((TextView) recs.getChildAt(i).findViewById(R.id.title)).getText().toString();
            // The current title is skipped; the loop clicks the first other entry, waits for the
            // screen to show it, and stops.
            if (name.equals("Matrix")) continue;
            recs.getChildAt(i).performClick();
            waitFor(() -> name.equals(text(a, R.id.title)) && text(a, R.id.sinopsys).length() > 0);
            break;
        }
        // If no other recommendation was bound, nothing was clicked and the title is still Matrix.
        assertNotEquals("Matrix", text(a, R.id.title));

        VodInfoActivity missing = details("movie", 9999);
        waitFor(missing::isFinishing);
        assertEquals("Conteúdo não encontrado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seriesShowsSeasonsAndEpisodesAndOneWithoutEpisodesTheDialog() {
        VodInfoActivity a = details("series", 3001);
        // The episodes row turns visible only after the series info has loaded.
        waitFor(() -> a.findViewById(R.id.episodes).getVisibility() == android.view.View.VISIBLE);
        assertEquals("Carla Souza", text(a, R.id.directors));
        assertEquals(List.of("Temporada 1", "Temporada 2"), row(a, R.id.seasons));
        // Season 1 is selected at first, so its three episodes are listed.
        assertEquals(List.of("EP 1", "EP 2", "EP 3"), row(a, R.id.episodes));
        ((RecyclerView) a.findViewById(R.id.seasons)).getChildAt(1).performClick();
        // The click on the second season's child relies on the layout done by row above; the
        // episodes row then rebinds to that season's two episodes.
        waitFor(() -> row(a, R.id.episodes).equals(List.of("EP 1", "EP 2")));

        // Series 3003 has no episodes, so a dialog with the no-episodes message appears instead of
        // the rows.
        details("series", 3003);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(ctx.getString(R.string.no_episodes_added_please_try_again_latter),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void playNowPlaysTheMovieAndResumesWhereItWasLeft() throws Exception {
        VodInfoActivity a = details("movie", 2001);
        waitFor(() -> "Matrix".equals(text(a, R.id.title)));
        assertEquals(ctx.getString(R.string.play_now), text(a, R.id.btn_fullscreen));
        a.findViewById(R.id.btn_fullscreen).performClick();
        // getNextStartedActivity returns the intent the play button started without launching it,
        // so the player is built from it here.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerVodActivity.class.getName(), play.getComponent().getClassName());

        // Built directly, not through open, so it can be closed mid-test, before the resume entry
        // is read.
        ActivityController<PlayerVodActivity> pc = Robolectric.buildActivity(PlayerVodActivity.class, play).setup();
        Player first = ((PlayerView) pc.get().findViewById(R.id.player)).getPlayer();
        // The viewer watches a while (the stand-in's silent WAVE plays faster than real time), opens the tracks, then leaves.
        playUntil(() -> first.getPlaybackState() == Player.STATE_READY && first.getCurrentPosition() > 60_000);
        // Playback requested the Xtream movie URL built from user, password and stream id.
        assertTrue(received("/movie/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/2001.mkv"));
        assertEquals(8_160_000L, first.getDuration());
        pc.get().findViewById(R.id.subtitlesBtn).performClick();
        // The subtitles button opens a TrackSelectionDialog fragment, which appears only in the
        // fragment manager.
        waitFor(() -> pc.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TrackSelectionDialog));
        pc.pause().stop().destroy();
        // Closing the player saved the last position, so the entry holds more than the 60 s
        // watched and the title.
        VodResumeHelper.ResumeEntry entry = VodResumeHelper.getLastVodResume(ctx);
        assertTrue(entry.positionMs > 60_000);
        assertEquals("Matrix", entry.title);

        VodInfoActivity again = details("movie", 2001);
        // With a saved position, the play button reads "Continuar assistindo" instead of the
        // play-now text.
        waitFor(() -> "Continuar assistindo".equals(text(again, R.id.btn_fullscreen)));
        again.findViewById(R.id.btn_fullscreen).performClick();
        PlayerVodActivity p = open(PlayerVodActivity.class, shadowOf(again).getNextStartedActivity());
        Player player = ((PlayerView) p.findViewById(R.id.player)).getPlayer();
        // Passing the saved position shows the player resumed there instead of starting from zero.
        playUntil(() -> player.getPlaybackState() == Player.STATE_READY && player.getCurrentPosition() >= entry.positionMs);
        assertEquals("Retomando...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEpisodeEndingPlaysTheNextOne() throws Exception {
        VodInfoActivity a = details("series", 3001);
        waitFor(() -> a.findViewById(R.id.episodes).getVisibility() == android.view.View.VISIBLE);
        // Lays out the episodes row so its first child exists to be clicked.
        row(a, R.id.episodes);
        // The notice and its vod scope are put in the panel before the player opens, so the player
        // can pick them up.
        servers.panel.putNote("player_notice_text", "Aviso do VOD");
        servers.panel.putNote("player_notice_scope", "vod");
        ((RecyclerView) a.findViewById(R.id.episodes)).getChildAt(0).performClick();
        PlayerVodActivity p = open(PlayerVodActivity.class, shadowOf(a).getNextStartedActivity());
        // Xtream series paths are this prefix followed by the episode id and extension.
        String series = "/series/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/";
        assertEquals("Detetives do Porto - S01E01 - O Navio", text(p, R.id.title));
        Player player = ((PlayerView) p.findViewById(R.id.player)).getPlayer();
        playUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        assertTrue(received(series + "40001.mp4"));
        // The viewer skips to the last seconds; the episode plays to its end.
        player.seekTo(player.getDuration() - 5_000);
        // The next episode's title appears once the first one ends, with a toast about it.
        playUntil(() -> "Detetives do Porto - S01E02 - A Carga".equals(text(p, R.id.title)));
        assertEquals("Reproduzindo próximo episódio...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> received(series + "40002.mp4"));

        PlayerView view = p.findViewById(R.id.player);
        int mode = view.getResizeMode();
        p.findViewById(R.id.aspectBtn).performClick();
        // The aspect button moves the resize mode one step over ExoPlayer's five modes, wrapping
        // around, e.g. 4 gives 0.
        assertEquals((mode + 1) % 5, view.getResizeMode());
        // The panel text reaches the notice view while the episode plays.
        waitFor(() -> "Aviso do VOD".equals(text(p, R.id.tvPlayerNotice)));
        assertEquals(android.view.View.VISIBLE, p.findViewById(R.id.tvPlayerNotice).getVisibility());
    }
}
