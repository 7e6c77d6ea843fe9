package br.com.fenvitia.jshtv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.FilmesActivity;
import br.com.fenvitia.jshtv.activities.MainActivity;
import br.com.fenvitia.jshtv.activities.SearchStreamActivity;
import br.com.fenvitia.jshtv.activities.SeriesActivity;
import br.com.fenvitia.jshtv.activities.StreamBrowserActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import standin.StandIns;

/** Movies, series, soaps and kids home sections, the catalogue browser, its search, and poster fallback. */
@RunWith(RobolectricTestRunner.class)
public class VodSectionsTest {

    private static final List<String> MOVIES = Arrays.asList("Matrix", "Toy Story", "Clube da Luta", "Cidade de Deus");
    /**
     * Soap titles the soap section must show across its slides and tiles.
     */
    private static final List<String> SOAPS = Arrays.asList("Amor de Verao", "Mar Aberto", "Vento Sul", "Estrela da Manha");

    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns servers;
    /**
     * Intent returned by loginAndDownload, used to launch MainActivity in the home tests.
     */
    private Intent main;

    @Before
    public void setUp() throws Exception {
        servers = BehindChecks.startServers();
        main = BehindChecks.loginAndDownload(servers);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * A Stream with only id, name and type set, which is all the progress and favourite helpers
     * are given here.
     */
    private static Stream stream(int id, String name, String type) {
        Stream s = new Stream();
        s.setStreamId(id);
        s.setName(name);
        s.setStreamType(type);
        return s;
    }

    private static void texts(View v, Set<String> out) {
        // Only shown, non-empty text views are collected, so labels on hidden slides or views are
        // skipped.
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        // Recurses into every child of a group, so labels nested at any depth are gathered.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Focuses a menu box, waits for its section to show tiles, and gathers its labels over the slider's turns. */
    private static Fragment open(MainActivity a, int menuBox, String expected, Set<String> shown) {
        a.findViewById(menuBox).requestFocus();
        Fragment[] visible = new Fragment[1];
        assertTrue(BehindChecks.waitFor(() -> {
            // Keeps the last fragment that is not hidden and has a view, taken as the section now
            // on screen.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden() && f.getView() != null) visible[0] = f;
            }
            // Cleared on each poll so labels from an earlier section or poll cannot satisfy the
            // check.
            shown.clear();
            if (visible[0] != null) texts(visible[0].getView(), shown);
            // Ready once the expected label is present together with at least one other label.
            return shown.contains(expected) && shown.size() >= 2;
        }, 10000));
        // Three two-second idles let the slider turn; the set is not cleared, so labels from every
        // slide add up.
        for (int turn = 0; turn < 3; turn++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            texts(visible[0].getView(), shown);
        }
        return visible[0];
    }

    private static void key(Activity a, int keyCode) {
        // A key down followed by a key up, as one full press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static String label(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** OK on a tile: the activity it starts. */
    private static Intent ok(MainActivity a, Fragment f, int tileId) {
        f.getView().findViewById(tileId).requestFocus();
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // The intent the focused tile started when OK was pressed.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertDetails(Intent started, String type, int id) {
        assertEquals(VodInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("streamType"));
        assertEquals(id, started.getIntExtra("streamId", -1));
    }

    private static void assertBrowser(Intent started, String type, boolean kid, boolean soap) {
        assertEquals(StreamBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("streamType"));
        // Using the opposite of the expected value as default makes a missing extra fail the
        // check.
        assertEquals(kid, started.getBooleanExtra("isKid", !kid));
        assertEquals(soap, started.getBooleanExtra("isSoap", !soap));
        // The browser is expected to be opened with order 201.
        assertEquals(201, started.getIntExtra("order", 0));
    }

    /** UP from a top-row tile gives focus back to the section's menu box. */
    private static void assertUpToMenu(MainActivity a, Fragment f, int tileId, int menuBox) {
        f.getView().findViewById(tileId).requestFocus();
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        // The menu box must hold focus after UP, not the tile.
        assertTrue(a.findViewById(menuBox).hasFocus());
    }

    @Test
    public void homeSectionsShowTheCatalogueAndOpenDetailsOrTheBrowser() {
        // Cidade de Deus is saved at 600,000 of 7,800,000 ms before the home screen is built, so
        // the movies section shows a continue-watching tile for it.
        VodResumeHelper.saveVodProgress(context, stream(2004, "Cidade de Deus", "movie"), 600_000L, 7_800_000L);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity a = c.get();
        Set<String> shown = new HashSet<>();

        Fragment vod = open(a, R.id.menu_movies_box, "Continuar assistindo", shown);
        assertTrue(shown.toString(), shown.containsAll(MOVIES));
        // The adult title in the catalogue stays out of the movies section.
        assertFalse(shown.contains("Aventura Proibida XXX"));
        assertEquals("Continuar assistindo", label(vod, R.id.tile2_label));
        // The continue-watching tile opens details for the saved movie, 2004.
        assertDetails(ok(a, vod, R.id.tile2), "movie", 2004);
        String tile3 = label(vod, R.id.tile3_label);
        // Whichever movie tile3 shows, its id must match its place in MOVIES, e.g. Toy Story gives
        // 2002.
        assertDetails(ok(a, vod, R.id.tile3), "movie", 2001 + MOVIES.indexOf(tile3));
        assertUpToMenu(a, vod, R.id.tile1, R.id.menu_movies_box);

        Fragment series = open(a, R.id.menu_series_box, "Todos", shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Detetives do Porto", "Arquivo Perdido", "NOVELA | Mar Aberto")));
        String tile1 = label(series, R.id.tile1_label);
        assertTrue(tile1, shown.contains(tile1));
        // Without series progress, tile7 of the series section opens the browser for all series.
        assertBrowser(ok(a, series, R.id.tile7), "series", false, false);
        assertUpToMenu(a, series, R.id.tile2, R.id.menu_series_box);

        Fragment soap = open(a, R.id.menu_soap_box, "Estrela da Manha", shown);
        assertTrue(shown.toString(), shown.containsAll(SOAPS));
        // The fourth soap is the first tile after the three slides.
        assertEquals("Estrela da Manha", label(soap, R.id.tile1_label));
        // The fourth soap, Estrela da Manha, opens details for series 3006.
        assertDetails(ok(a, soap, R.id.tile1), "series", 3006);
        // The soap section's browser tile passes isSoap true and isKid false.
        assertBrowser(ok(a, soap, R.id.tile6), "series", false, true);
        assertUpToMenu(a, soap, R.id.tile3, R.id.menu_soap_box);

        Fragment kids = open(a, R.id.menu_kids_box, "Toy Story", shown);
        assertTrue(shown.toString(), shown.contains("Toy Story"));
        assertFalse(shown.contains("Aventura Proibida XXX"));
        // The kids section shows Toy Story but neither Matrix nor the adult title.
        assertFalse(shown.contains("Matrix"));
        assertDetails(ok(a, kids, R.id.tile1), "movie", 2002);
        assertBrowser(ok(a, kids, R.id.tile5), "movie", true, false);
        assertUpToMenu(a, kids, R.id.tile4, R.id.menu_kids_box);
        // The first home screen is closed before series progress is saved, so the next one reads
        // it on load.
        c.pause().stop().destroy();

        // an episode left halfway: the series section's last tile resumes its series
        VodResumeHelper.saveSeriesProgress(context, stream(3001, "Detetives do Porto", "series"),
                stream(4001, "Episodio 1", "series"), 1, 0, 600_000L, 2_400_000L);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, main).setup();
        Fragment resumed = open(again.get(), R.id.menu_series_box, "Continuar assistindo", shown);
        // With an episode in progress, tile7 opens details for series 3001 instead of the browser.
        assertDetails(ok(again.get(), resumed, R.id.tile7), "series", 3001);
        again.pause().stop().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Set<String> titles(Activity a) {
        // Insertion order is kept, though the checks compare it with HashSet equality, which
        // ignores order.
        Set<String> out = new LinkedHashSet<>();
        texts(a.findViewById(R.id.list_stream), out);
        return out;
    }

    private static void waitForItems(Activity a, int count) {
        String items = "(" + count + " itens)";
        // Waits for the indicator to end with the item count and shows its current text on
        // failure.
        assertTrue(text(a, R.id.page_indicator), BehindChecks.waitFor(() -> text(a, R.id.page_indicator).endsWith(items), 10000));
    }

    private static void chooseCategory(StreamBrowserActivity a, String name) {
        ListView list = a.findViewById(R.id.list_categories);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // getView with no view to reuse builds a fresh row, and clicking its button
                // selects the category as a user would.
                list.getAdapter().getView(i, null, list).findViewById(R.id.btn).performClick();
                return;
            }
        }
        // Fails the test when no category carries that name.
        throw new AssertionError("no category " + name);
    }

    @Test
    public void browserFiltersByCategoryFavouritesAndContinueWatching() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        Fragment vod = open(home.get(), R.id.menu_movies_box, "Todos", new HashSet<>());
        // Without saved progress the movies tile2 opens the browser, and its intent is reused
        // below to launch the browser directly.
        Intent all = ok(home.get(), vod, R.id.tile2);
        assertBrowser(all, "movie", false, false);
        home.pause().stop().destroy();

        // What the details screen and the player leave behind.
        HomeShortcutDataHelper.setFavorite(context, stream(2001, "Matrix", "movie"), true);
        // Clube da Luta is left at 90,000 of 8,340,000 ms so it appears under Continuar
        // assistindo.
        VodResumeHelper.saveVodProgress(context, stream(2003, "Clube da Luta", "movie"), 90_000L, 8_340_000L);

        ActivityController<StreamBrowserActivity> c = Robolectric.buildActivity(StreamBrowserActivity.class, all).setup();
        StreamBrowserActivity a = c.get();
        waitForItems(a, 4);
        // Four movies fit on one page.
        assertEquals("1/1 página (4 itens)", text(a, R.id.page_indicator));
        assertEquals(new HashSet<>(MOVIES), titles(a));
        ListView list = a.findViewById(R.id.list_categories);
        // Three fixed categories come first, then the catalogue's first category.
        assertEquals(Arrays.asList("Todos", "Continuar assistindo", "Favoritos", "FILMES | ACAO"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2), list.getAdapter().getItem(3)));

        chooseCategory(a, "FILMES | DRAMA");
        // Choosing a category reloads the list with its two movies and names it in the header.
        waitForItems(a, 2);
        assertEquals("FILMES | DRAMA", text(a, R.id.category_name));
        assertEquals(new HashSet<>(Arrays.asList("Clube da Luta", "Cidade de Deus")), titles(a));
        // The panel hides after a short delay, so the clock moves 400 ms before its visibility is
        // checked.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.panel_categories).getVisibility());

        // BACK shows the panel again, RIGHT hides it.
        key(a, KeyEvent.KEYCODE_BACK);
        // Each key press needs the same 400 ms before the panel's change shows.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.panel_categories).getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.panel_categories).getVisibility());

        chooseCategory(a, "Favoritos");
        // Only the movie marked favourite before the browser opened is listed.
        waitForItems(a, 1);
        assertEquals(new HashSet<>(Arrays.asList("Matrix")), titles(a));

        chooseCategory(a, "Continuar assistindo");
        // Polls until the list holds only the movie with saved progress, then opens its details
        // from tile1.
        assertTrue(BehindChecks.waitFor(() -> titles(a).equals(new HashSet<>(Arrays.asList("Clube da Luta"))), 10000));
        a.findViewById(R.id.tile1).performClick();
        assertDetails(shadowOf(a).getNextStartedActivity(), "movie", 2003);

        a.findViewById(R.id.btn_search).performClick();
        // The search button starts SearchStreamActivity for the browser's stream type.
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchStreamActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("movie", search.getStringExtra("streamType"));
        c.pause().stop().destroy();
    }

    @Test
    public void filmesAndSeriesActivitiesOpenTheBrowserForTheirType() {
        ActivityController<FilmesActivity> filmes = Robolectric.buildActivity(FilmesActivity.class).setup();
        // FilmesActivity with no extras opens the browser on movies and lists all four.
        waitForItems(filmes.get(), 4);
        assertEquals(new HashSet<>(MOVIES), titles(filmes.get()));
        filmes.pause().stop().destroy();

        ActivityController<SeriesActivity> series = Robolectric.buildActivity(SeriesActivity.class).setup();
        waitForItems(series.get(), 6);
        // The series count of six includes the soaps, whose names carry the NOVELA prefix.
        assertTrue(titles(series.get()).containsAll(Arrays.asList("Detetives do Porto", "NOVELA | Amor de Verao")));
        series.pause().stop().destroy();
    }

    private static void typeKeys(Activity a, int... keys) {
        // Clicks each on-screen key in the order given.
        for (int k : keys) a.findViewById(k).performClick();
    }

    @Test
    public void searchKeyboardListsMatchingTitlesAndOpensDetails() {
        Intent intent = new Intent(context, SearchStreamActivity.class).putExtra("streamType", "movie");
        ActivityController<SearchStreamActivity> c = Robolectric.buildActivity(SearchStreamActivity.class, intent).setup();
        SearchStreamActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.list);
        TextView input = a.findViewById(R.id.search_input);
        // The on-screen keys are labelled with capital letters.
        assertEquals("C", text(a, R.id.btn_c));
        // The catalogue loads in the background: type again until it answers.
        assertTrue(BehindChecks.waitFor(() -> {
            // Clearing first keeps repeated polls from stacking letters, so the input ends as
            // exactly CID.
            typeKeys(a, R.id.btn_clear, R.id.btn_c, R.id.btn_i, R.id.btn_d);
            return list.getAdapter().getItemCount() > 0;
        }, 10000));
        assertEquals("CID", input.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // Exact measure specs of 1920 by 400 give the list a size, so a view holder exists for
        // position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 400);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cidade de Deus", ((TextView) item.findViewById(R.id.title)).getText().toString());
        item.performClick();
        assertDetails(shadowOf(a).getNextStartedActivity(), "movie", 2004);

        // Adult names stay out of the results.
        typeKeys(a, R.id.btn_clear, R.id.btn_a, R.id.btn_v, R.id.btn_e, R.id.btn_n);
        // AVEN would only match the adult title, and nothing is returned.
        assertEquals(0, list.getAdapter().getItemCount());
        c.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land") // a TV screen: the tiles stand beside the category panel
    public void titleWithoutPosterGetsTheTmdbPoster() throws Exception {
        // Earlier tests' lookups (other stand-in ports) must not answer from the cache.
        Field cache = PicassoImageHelper.class.getDeclaredField("TMDB_POSTER_CACHE");
        // The cache field is private and static, so it is made accessible and read with a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();

        // Opens the drama category, which holds two movies; the test waits for both before looking
        // at the tiles.
        ActivityController<FilmesActivity> c = Robolectric.buildActivity(FilmesActivity.class,
                new Intent(context, FilmesActivity.class).putExtra("categorySelected", "FILMES | DRAMA")).setup();
        FilmesActivity a = c.get();
        waitForItems(a, 2);
        // Which of the first two tiles holds Clube da Luta is not fixed, so its title decides the
        // image view to watch.
        int tile = "Clube da Luta".equals(text(a, R.id.title1)) ? R.id.image1 : R.id.image2;
        ImageView poster = a.findViewById(tile);
        // The clock moves so that the screen is drawn and Picasso's sized request goes out.
        assertTrue(servers.tmdb.requests().toString(), BehindChecks.waitFor(() -> {
            // Each poll moves the main clock 50 ms so layout, drawing and image delivery can run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return servers.tmdb.requests().stream().anyMatch(r -> r.contains("clube-da-luta-poster.png"))
                    && poster.getDrawable() instanceof BitmapDrawable;
        }, 10000));
        // The poster came through a TMDB movie search on the title before the image itself was
        // fetched.
        assertTrue(servers.tmdb.requests().stream().anyMatch(r -> r.contains("search/movie") && r.contains("query=Clube")));
        c.pause().stop().destroy();
    }
}
