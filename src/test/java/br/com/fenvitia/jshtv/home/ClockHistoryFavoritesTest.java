/*
 * Checks the clock menu, the favourites screen and the history screen against the player's stored
 * data. History is created by really playing a channel and a movie, and favourites by pressing the
 * details screen's button. setUp logs in, takes the PlayerIptv from App and empties favourites and
 * history; because the clear calls give nothing to await, it polls until both reads come back
 * empty. Helpers read RecyclerView rows through their bound view holders, and they wait with
 * BehindChecks.waitFor wherever a screen loads asynchronously. editThenDeleteAll serves both list
 * screens, and an IntSupplier checks each change in stored data across fresh activity instances.
 */
package br.com.fenvitia.jshtv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.reflect.TypeToken;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.ClockMenuActivity;
import br.com.fenvitia.jshtv.activities.FavoritesActivity;
import br.com.fenvitia.jshtv.activities.HistoryActivity;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.activities.PlayerVodActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import io.reactivex.schedulers.Schedulers;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import standin.StandIns;

/** The clock menu (history, favourites, programming), the favourites screen and the history screen. */
@RunWith(RobolectricTestRunner.class)
public class ClockHistoryFavoritesTest {

    /**
     * The application object, also cast to App to get the player.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns servers;
    private PlayerIptv player;

    @Before
    public void setUp() throws Exception {
        servers = BehindChecks.startServers();
        BehindChecks.loginAndDownload(servers);
        player = ((App) context).getPlayerIptvInstance(context);
        // The player's database outlives a test: start from no favourites and no history.
        player.clearFavorites();
        player.clearHistory();
        // The result of waitFor is ignored here, so a slow clear does not fail setUp by itself; it
        // waits up to 5 s.
        BehindChecks.waitFor(() -> favourites() == 0 && player.getStreamAlreadyWatched().subscribeOn(Schedulers.io()).blockingGet().isEmpty(), 5000);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    private int favourites() {
        // Runs the query on an io thread and blocks the test thread until the list arrives.
        return player.getFavorites().subscribeOn(Schedulers.io()).blockingGet().size();
    }

    private boolean requested(String path) {
        // A substring match anywhere in a recorded path, so "/1001.ts" matches whatever prefix the
        // player's URL has.
        return servers.xtream.requests().stream().anyMatch(p -> p.contains(path));
    }

    /** The details screen of an item, once the item has loaded. */
    private ActivityController<VodInfoActivity> details(String type, int id, String name) {
        // The screen gets its item only from the streamType and streamId extras.
        ActivityController<VodInfoActivity> c = Robolectric.buildActivity(VodInfoActivity.class,
                new Intent(context, VodInfoActivity.class).putExtra("streamType", type).putExtra("streamId", id)).setup();
        // The title view reaching the expected name is the signal that the item has loaded; the
        // test fails after 10 s.
        assertTrue(BehindChecks.waitFor(() -> name.equals(text(c.get(), R.id.title)), 10000));
        return c;
    }

    /** The live player plays a channel (started as a history row starts it), then details plays a movie in the VOD player. */
    private void watchChannelThenMovie() {
        // Stores channel 1001 as channelActual and sets START_STREAM. The test later checks that a
        // history row's click leaves these same two values, and a live player built with no intent
        // then plays that channel.
        PlayerIptv.saveObjectSharedPreferences(context, "channelActual",
                new ItemMainLiveListModel(1001, 1, null, "ESPN HD", "", null, "espn.br", null), ItemMainLiveListModel.class);
        PlayerIptv.getSharedPreferences(context).edit().putBoolean("START_STREAM", true).commit();
        ActivityController<LiveFullscreenActivity> live = Robolectric.buildActivity(LiveFullscreenActivity.class).setup();
        // The request for the channel's .ts file shows it was played; the history assertions later
        // expect both this channel and the movie.
        assertTrue(BehindChecks.waitFor(() -> requested("/1001.ts"), 10000));
        live.pause().stop().destroy();

        ActivityController<VodInfoActivity> c = details("movie", 2001, "Matrix");
        // The fullscreen button records the intent for PlayerVodActivity, which is built from that
        // intent next.
        c.get().findViewById(R.id.btn_fullscreen).performClick();
        ActivityController<PlayerVodActivity> vod = Robolectric.buildActivity(PlayerVodActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup();
        // The movie is played once its file 2001.mkv is requested.
        assertTrue(BehindChecks.waitFor(() -> requested("/2001.mkv"), 10000));
        vod.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** The label of the details screen's favourite button, after pressing it when press is set. */
    private String favouriteButton(String type, int id, String name, boolean press) {
        // Each call opens a fresh details screen and destroys it before returning, so the label
        // shows what a new screen reads from storage, plus the effect of the press when press is
        // true.
        ActivityController<VodInfoActivity> c = details(type, id, name);
        if (press) c.get().findViewById(R.id.btn_favorite).performClick();
        String label = text(c.get(), R.id.btn_favorite);
        c.pause().stop().destroy();
        return label;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only rows with a bound view holder are returned. A position that was never laid out is
     * skipped rather than failing, so the result can be shorter than the adapter's count.
     */
    private static List<View> rows(Activity a, int rv) {
        RecyclerView list = a.findViewById(rv);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) out.add(h.itemView);
        }
        return out;
    }

    /**
     * Titles come back in adapter order, which lets tests compare whole lists.
     */
    private static List<String> titles(Activity a, int rv, int textId) {
        List<String> out = new ArrayList<>();
        for (View v : rows(a, rv)) out.add(((TextView) v.findViewById(textId)).getText().toString());
        return out;
    }

    @Test
    public void clockMenuListsHistoryFavouritesProgrammingAndClearsHistory() {
        // Leaves two history entries, the channel then the movie, and one favourite series.
        watchChannelThenMovie();
        favouriteButton("series", 3001, "Detetives do Porto", true);

        ActivityController<ClockMenuActivity> c = Robolectric.buildActivity(ClockMenuActivity.class).setup();
        ClockMenuActivity a = c.get();
        assertTrue(BehindChecks.waitFor(() -> titles(a, R.id.rv_history, R.id.title).size() == 2, 10000));
        assertEquals("Histórico", text(a, R.id.activity_title));
        assertEquals("2", text(a, R.id.count));
        // The latest watched comes first: the movie was played after the channel, so it leads.
        assertEquals(Arrays.asList("Matrix", "ESPN HD"), titles(a, R.id.rv_history, R.id.title));

        // OK on the channel: the full-screen player, on that channel.
        rows(a, R.id.rv_history).get(1).findViewById(R.id.tile).performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveFullscreenActivity.class.getName(), live.getComponent().getClassName());
        // Reads channelActual back through a TypeToken for ItemMainLiveListModel, so the stored
        // JSON must still map to that class.
        ItemMainLiveListModel actual = (ItemMainLiveListModel) PlayerIptv.getObjectSharedPreferences(context,
                new TypeToken<ItemMainLiveListModel>() {}.getType(), "channelActual");
        assertEquals(1001, actual.getStreamId());
        assertTrue(PlayerIptv.getSharedPreferences(context).getBoolean("START_STREAM", false));

        a.findViewById(R.id.tab_favorites).performClick();
        assertTrue(BehindChecks.waitFor(() -> titles(a, R.id.rv_favorites, R.id.title).size() == 1, 5000));
        assertEquals(Arrays.asList("Detetives do Porto"), titles(a, R.id.rv_favorites, R.id.title));
        assertEquals("Meus Favoritos", text(a, R.id.activity_title));

        a.findViewById(R.id.tab_epg).performClick();
        // Each programming card is one channel; the loop only asserts on the ESPN HD card, which
        // the wait above ensures is present.
        assertTrue(BehindChecks.waitFor(() -> titles(a, R.id.rv_epg, R.id.program_channel_name).contains("ESPN HD"), 5000));
        for (View card : rows(a, R.id.rv_epg)) {
            if ("ESPN HD".equals(((TextView) card.findViewById(R.id.program_channel_name)).getText().toString())) {
                // The first line of program_content must end with two spaces and the current
                // programme's title; first is passed as the message so a failure shows the actual
                // line.
                String first = ((TextView) card.findViewById(R.id.program_content)).getText().toString().split("\n")[0];
                assertTrue(first, first.endsWith("  Futebol: Final da Copa"));
            }
        }
        ((EditText) a.findViewById(R.id.search_programs)).setText("MUNDO kids");
        assertTrue(BehindChecks.waitFor(() -> titles(a, R.id.rv_epg, R.id.program_channel_name).equals(Arrays.asList("Mundo Kids HD")), 5000));
        assertEquals("1", text(a, R.id.count));

        a.findViewById(R.id.tab_history).performClick();
        a.findViewById(R.id.btn_clear_history).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Still 2 while the dialog is open, so nothing is cleared before the positive button is
        // pressed.
        assertEquals("2", text(a, R.id.count));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that never holds makes waitFor a 300 ms pause, giving the clear time to
        // finish; its false result is ignored.
        BehindChecks.waitFor(() -> false, 300);
        assertEquals("0", text(a, R.id.count));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_text).getVisibility());
        // With no history left, the clear button is disabled.
        assertFalse(a.findViewById(R.id.btn_clear_history).isEnabled());

        // Back on the clock menu must finish it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
    }

    /** Edit mode removes one tile, "delete all" empties the grid; both hold when the screen is opened again. */
    private void editThenDeleteAll(Class<? extends Activity> screen, String removed, String kept, IntSupplier stored) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        Activity a = c.get();
        // Needs exactly two items before editing starts.
        assertTrue(BehindChecks.waitFor(() -> titles(a, R.id.rv_lista, R.id.title).size() == 2, 10000));
        a.findViewById(R.id.btnEdit).performClick();
        assertTrue(BehindChecks.waitFor(() -> rows(a, R.id.rv_lista).size() == 2, 5000));
        for (View tile : rows(a, R.id.rv_lista)) {
            // In edit mode a tile click removes that item instead of opening it.
            if (removed.equals(((TextView) tile.findViewById(R.id.title)).getText().toString())) tile.findViewById(R.id.tile).performClick();
        }
        assertTrue(BehindChecks.waitFor(() -> titles(a, R.id.rv_lista, R.id.title).equals(Arrays.asList(kept)), 5000));
        assertEquals("1", text(a, R.id.count));
        // Storage must follow the screen down to one item.
        assertTrue(BehindChecks.waitFor(() -> stored.getAsInt() == 1, 5000));
        c.pause().stop().destroy();

        // A new instance shows that the removal persisted and was not only in the first screen's
        // adapter.
        c = Robolectric.buildActivity(screen).setup();
        Activity b = c.get();
        assertTrue(BehindChecks.waitFor(() -> titles(b, R.id.rv_lista, R.id.title).equals(Arrays.asList(kept)), 10000));
        // btnDel shows a panel inside the layout, not a Dialog, so its visibility is read
        // directly.
        b.findViewById(R.id.btnDel).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.delete_all_dialog).getVisibility());
        b.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.delete_all_dialog).getVisibility());
        // The count drops to 0 right after confirming, while storage is then polled.
        assertEquals("0", text(b, R.id.count));
        assertTrue(BehindChecks.waitFor(() -> stored.getAsInt() == 0, 5000));
        c.pause().stop().destroy();

        c = Robolectric.buildActivity(screen).setup();
        Activity d = c.get();
        // The third instance must show 0 and no rows once loading ends.
        assertTrue(BehindChecks.waitFor(() -> "0".equals(text(d, R.id.count)), 10000));
        assertTrue(titles(d, R.id.rv_lista, R.id.title).isEmpty());
        c.pause().stop().destroy();
    }

    /** Favourited in details; removing them in the Favorites screen reaches the clock menu's Favoritos and the details' button. */
    @Test
    public void favouritesScreenRemovesInEditModeAndDeletesAll() {
        assertEquals(context.getString(R.string.unfavorite), favouriteButton("movie", 2001, "Matrix", true));
        assertEquals(context.getString(R.string.unfavorite), favouriteButton("series", 3001, "Detetives do Porto", true));
        // In the favourites screen the series is removed and the movie kept; stored counts through
        // HomeShortcutDataHelper.loadFavorites.
        editThenDeleteAll(FavoritesActivity.class, "Detetives do Porto", "Matrix",
                () -> HomeShortcutDataHelper.loadFavorites(context, player).subscribeOn(Schedulers.io()).blockingGet().size());
        // Opened without a press, both details screens are back to the favourite label, so removal
        // in the favourites screen reached the button.
        assertEquals(context.getString(R.string.favorite), favouriteButton("movie", 2001, "Matrix", false));
        assertEquals(context.getString(R.string.favorite), favouriteButton("series", 3001, "Detetives do Porto", false));
    }

    @Test
    public void historyScreenRemovesInEditModeAndDeletesAll() {
        watchChannelThenMovie();
        // In the history screen the channel is removed and the movie kept, then everything is
        // deleted.
        editThenDeleteAll(HistoryActivity.class, "ESPN HD", "Matrix",
                () -> HomeShortcutDataHelper.loadHistory(context, player).subscribeOn(Schedulers.io()).blockingGet().size());

        // a channel that shares its id with a movie (Toy Story, 2002) brings only itself back
        Stream channel = new Stream();
        channel.setStreamId(2002);
        channel.setName("Canal 2002");
        channel.setStreamType("live");
        // markRecent writes history straight from a Stream, with no player involved.
        HomeShortcutDataHelper.markRecent(context, channel);
        List<String> names = new ArrayList<>();
        for (Stream s : HomeShortcutDataHelper.loadHistory(context, player).subscribeOn(Schedulers.io()).blockingGet()) names.add(s.getName());
        // History was emptied by editThenDeleteAll, so only the one new entry remains, and it
        // comes back under its own name.
        assertEquals(Arrays.asList("Canal 2002"), names);
    }
}
