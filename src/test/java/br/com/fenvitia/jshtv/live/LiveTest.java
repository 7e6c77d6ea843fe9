/*
 * Drives the live-TV screens end to end under Robolectric against the servers started by
 * BehindChecks: the home screen's category list and mini player, and the fullscreen player's
 * zapping, number entry, notices, side menu, search, adult password, EPG timeshift, favourites and
 * stream fallback. Each test gets fresh servers in setUp and stops them in tearDown. Assertions
 * read view texts or the request paths the Xtream server recorded, a request for a stream path
 * being how playback is observed. Fullscreen tests begin with openFullscreen, and delayed UI steps
 * are reached by advancing the main looper's clock through key and until.
 */
package br.com.fenvitia.jshtv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.activities.MainActivity;
import br.com.fenvitia.jshtv.activities.SettingsActivity;
import br.com.fenvitia.jshtv.activities.SettingsActivityTest;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Set anew for each test; its panel takes notes and its xtream records request paths.
     */
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = BehindChecks.startServers();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * Text of a view inside the row at position, or null while that row has no laid-out view,
     * which lets waitFor conditions poll until the list has drawn.
     */
    private static String rowText(VerticalGridView list, int position, int id) {
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Needs the row to be laid out, as findViewByPosition returns null otherwise, so callers wait
     * for the row first.
     */
    private static void click(VerticalGridView list, int position) {
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    /**
     * Substring match over every path received so far, so an earlier request also counts.
     */
    private boolean requested(String path) {
        return servers.xtream.requests().stream().anyMatch(p -> p.contains(path));
    }

    @Test
    public void liveSectionBrowsesCategoriesPreviewsAndOpensFullscreen() throws Exception {
        // Logged in with the catalogue downloaded, so MainActivity opens on the live categories.
        Intent main = BehindChecks.loginAndDownload(servers);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity home = c.get();
        VerticalGridView list = home.findViewById(R.id.list_channels);
        TextView title = home.findViewById(R.id.txtListTitle);

        // Three category rows; each shows its channel count, e.g. ESPORTES with 3 canais.
        assertTrue(BehindChecks.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && rowText(list, 0, R.id.textView2) != null, 10000));
        assertEquals("Categorias de Canais", title.getText().toString());
        assertEquals("ESPORTES", rowText(list, 0, R.id.textView2));
        assertEquals("3 canais", rowText(list, 0, R.id.textViewEpg));
        assertEquals("NOTICIAS", rowText(list, 2, R.id.textView2));

        click(list, 0);
        BehindChecks.waitFor(() -> "ESPN HD".equals(rowText(list, 0, R.id.textView2)), 5000);
        assertEquals("ESPORTES", title.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        // BACK from a channel list returns to the category list rather than leaving the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        BehindChecks.waitFor(() -> "ESPORTES".equals(rowText(list, 0, R.id.textView2)), 5000);
        assertEquals("Categorias de Canais", title.getText().toString());
        // The category at position 1 holds a single channel.
        click(list, 1);
        BehindChecks.waitFor(() -> rowText(list, 0, R.id.textView2) != null, 5000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mundo Kids HD", rowText(list, 0, R.id.textView2));

        // The first click on a channel starts it in the mini player, seen through the request for
        // 1004.ts and the EPG line starting with Agora:.
        click(list, 0);
        TextView name = home.findViewById(R.id.textView5);
        TextView epg = home.findViewById(R.id.textView5_epg);
        assertTrue(BehindChecks.waitFor(() -> requested("/live/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/1004.ts")
                && epg.getText().toString().startsWith("Agora:"), 10000));
        assertEquals("Mundo Kids HD", name.getText().toString());

        // A second click on the channel already previewed starts LiveFullscreenActivity with the
        // preview URL.
        click(list, 0);
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveFullscreenActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("url_preview").contains("/" + BehindChecks.PASS + "/1004."));
        c.pause().stop().destroy();

        // The home screen opened again resumes the last channel in the mini player.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(BehindChecks.waitFor(() -> "Mundo Kids HD".equals(((TextView) again.findViewById(R.id.textView5)).getText().toString()), 10000));
    }

    /**
     * The activity under test, set by openFullscreen and used by key, text, sideMenu and
     * listShows.
     */
    private LiveFullscreenActivity full;

    /** The state a history or search row leaves before starting the full screen: START_STREAM and the saved channel. */
    private ActivityController<LiveFullscreenActivity> openFullscreen(int streamId, String name, String epgId) throws Exception {
        // Its returned intent is not used; the login and the downloaded catalogue are what this
        // needs.
        BehindChecks.loginAndDownload(servers);
        Context ctx = RuntimeEnvironment.getApplication();
        // channelActual is the channel the fullscreen screen plays first and START_STREAM makes it
        // start on open, which the wait below confirms through that stream's .ts request.
        PlayerIptv.saveObjectSharedPreferences(ctx, "channelActual",
                new ItemMainLiveListModel(streamId, 1, null, name, "", null, epgId, null), ItemMainLiveListModel.class);
        PlayerIptv.getSharedPreferences(ctx).edit().putBoolean("START_STREAM", true).commit();
        ActivityController<LiveFullscreenActivity> c = Robolectric.buildActivity(LiveFullscreenActivity.class).setup();
        full = c.get();
        VerticalGridView list = full.findViewById(R.id.channel_list);
        // Waits for the list to fill with its five channels and for the saved channel's stream
        // request.
        assertTrue(BehindChecks.waitFor(() -> list.getAdapter().getItemCount() == 5
                && requested("/live/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/" + streamId + ".ts"), 10000));
        return c;
    }

    /**
     * A full press, down then up, followed by 600 ms of main-looper time so steps the activity
     * posted after the key run.
     */
    private void key(int code) {
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) full.findViewById(id)).getText().toString();
    }

    /** Waits for the condition while the main looper's clock moves on, for the app's delayed steps. */
    private static boolean until(java.util.function.BooleanSupplier condition) {
        return BehindChecks.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, 5000);
    }

    /**
     * Also true for any earlier request of that stream, so it shows the stream was requested at
     * some point, not that it is the current one.
     */
    private boolean playing(int streamId) {
        return requested("/" + BehindChecks.PASS + "/" + streamId + ".ts");
    }

    @Test
    public void fullscreenShowsTheNoticeZapsWithUpDownAndPicksChannelsByNumber() throws Exception {
        // Notes set on the panel server before opening give the notice text and limit it to live
        // playback.
        servers.panel.putNote("player_notice_text", "Aviso ao vivo");
        servers.panel.putNote("player_notice_scope", "live");
        ActivityController<LiveFullscreenActivity> c = openFullscreen(1003, "Esporte Total SD", "esportetotal.br");
        assertTrue(until(() -> "Aviso ao vivo".equals(text(R.id.tvPlayerNotice))));

        // From 1003, DOWN goes to number 2, ESPN FHD, and the channel bar shows that name and
        // number; the two UPs below go from 2 to 4.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("ESPN FHD", text(R.id.textView6));
        assertEquals("2", text(R.id.textView7));
        assertTrue(until(() -> playing(1002)));
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(until(() -> playing(1004)));
        assertEquals("Mundo Kids HD", text(R.id.textView6));
        // The first argument reports the actual text when the programme line never appears.
        assertTrue(text(R.id.textView8), until(() -> text(R.id.textView8).startsWith("Atual: ")));
        // Five seconds without keys hide the channel bar.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, full.findViewById(R.id.channel_bar).getVisibility());

        // A digit is echoed in the number message; after a delay the channel with that number
        // plays and the message clears.
        key(KeyEvent.KEYCODE_5);
        assertTrue(full.findViewById(R.id.fullscreen_text_message).isShown());
        assertEquals("5", text(R.id.fullscreen_text_message));
        assertTrue(until(() -> playing(1005)));
        assertEquals("", text(R.id.fullscreen_text_message));
        // DOWN from number 5 goes back to 4, Mundo Kids HD.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Mundo Kids HD", text(R.id.textView6));
        // No channel has number 9, so after the entry delay a toast reports an invalid channel.
        key(KeyEvent.KEYCODE_9);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(full.getString(R.string.invalid_channel), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();

        // a notice whose time ran out is not shown again
        servers.panel.putNote("player_notice_text", "Aviso vencido");
        // A start time ten minutes back, in epoch seconds, makes the notice expired: its text is
        // still set on the view, but the view is not shown.
        servers.panel.putNote("player_notice_started_at", System.currentTimeMillis() / 1000L - 600);
        c = openFullscreen(1003, "Esporte Total SD", "esportetotal.br");
        assertTrue(until(() -> "Aviso vencido".equals(text(R.id.tvPlayerNotice))));
        assertFalse(full.findViewById(R.id.tvPlayerNotice).isShown());
        c.pause().stop().destroy();
    }

    /** ENTER shows the channel bar and then the list; LEFT on the list opens the side menu; OK picks the entry. */
    private void sideMenu(String entry) {
        // ENTER is sent only while the channel list layout is not visible, so this works whether
        // or not the list is already open.
        if (full.findViewById(R.id.channel_list_layout).getVisibility() != android.view.View.VISIBLE) key(KeyEvent.KEYCODE_ENTER);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        VerticalGridView menu = full.findViewById(R.id.side_menu);
        // Only laid-out rows can match; an entry with no row view ends in the AssertionError
        // below.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            android.view.View row = menu.getLayoutManager().findViewByPosition(i);
            if (row != null && entry.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                row.performClick();
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError("no side menu entry " + entry);
    }

    private boolean listShows(String... names) {
        VerticalGridView list = full.findViewById(R.id.channel_list);
        // Exact match: the row count and every name, in order.
        if (list.getAdapter().getItemCount() != names.length) return false;
        for (int i = 0; i < names.length; i++) {
            if (!names[i].equals(rowText(list, i, R.id.textView14))) return false;
        }
        return true;
    }

    private void typePassword(Dialog dialog, String digits) {
        int[] ids = {R.id.mEditFirst, R.id.mEditSecond, R.id.mEditThird, R.id.mEditFourth};
        // Each of the four fields gets one character, so digits must be at least four long.
        for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(ids[i])).setText(digits.substring(i, i + 1));
        dialog.findViewById(R.id.mButtonConfirm).performClick();
    }

    /** The password changed in Settings is the one the adult category then asks for. */
    @Test
    public void sideMenuSearchesByNameAndAdultCategoryAsksForThePasswordChangedInSettings() throws Exception {
        // After this change 0000 is refused below and 4321 is accepted.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivityTest.submit(settings, "0000", "4321", "4321");
        ActivityController<LiveFullscreenActivity> c = openFullscreen(1001, "ESPN HD", "espn.br");

        sideMenu(full.getString(R.string.search));
        ((EditText) full.findViewById(R.id.search_bar)).setText("mun");
        assertTrue(until(() -> listShows("Mundo Kids HD")));
        assertEquals("1", rowText(full.findViewById(R.id.channel_list), 0, R.id.channel_number));
        assertEquals(full.getString(R.string.search), text(R.id.textView12));

        sideMenu("ADULTOS XXX 18+");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A wrong password shows the failure text while the dialog stays open; the right one
        // closes it and opens the category.
        typePassword(dialog, "0000");
        assertEquals(full.getString(R.string.authentication_failed), ((TextView) dialog.findViewById(R.id.textView22)).getText().toString());
        assertTrue(dialog.isShowing());
        typePassword(dialog, "4321");
        assertTrue(!dialog.isShowing());
        assertTrue(until(() -> listShows("XXX Adulto Privado")));
        c.pause().stop().destroy();
    }

    @Test
    public void epgPanelListsTheDayAndPlaysAPastProgrammeByTimeshift() throws Exception {
        // The stand-in's guide starts two hours before now: where it is noon, that is still today.
        TimeZone zone = TimeZone.getDefault();
        // Moves the default zone so local time is near noon, e.g. at 20:00 UTC the zone becomes
        // GMT-8.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
        // The zone is restored in finally so later tests run with the JVM's own default.
        try {
            pastProgrammeByTimeshift();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void pastProgrammeByTimeshift() throws Exception {
        ActivityController<LiveFullscreenActivity> c = openFullscreen(1001, "ESPN HD", "espn.br");
        // ENTER opens the channel bar and list, and RIGHT then opens the EPG panel of the current
        // channel.
        key(KeyEvent.KEYCODE_ENTER);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        VerticalGridView epg = full.findViewById(R.id.epg_list);
        assertTrue(until(() -> "SportsCenter".equals(rowText(epg, 0, R.id.textView15))));
        assertEquals("Futebol: Final da Copa", rowText(epg, 1, R.id.textView15));
        assertEquals("ESPN HD", ((TextView) full.findViewById(R.id.epg_layout).findViewById(R.id.textView13)).getText().toString());

        // Clicking a past programme requests a timeshift path that carries the user, password and
        // 60 and ends with the channel's 1001.ts.
        click(epg, 0);
        assertTrue(until(() -> servers.xtream.requests().stream().anyMatch(
                p -> p.startsWith("/timeshift/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/60/") && p.endsWith("/1001.ts"))));
        c.pause().stop().destroy();

        // a programme that fails is tried again, not swapped for the live stream: within 2 s
        // (real time) its first recovery replays, and none runs again inside the 2.8 s cooldown
        c = openFullscreen(1005, "Jornal 24h HD", "jornal24.br");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the channel bar's hide, which hides every panel
        key(KeyEvent.KEYCODE_ENTER);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        VerticalGridView news = full.findViewById(R.id.epg_list);
        assertTrue(until(() -> news.getChildCount() > 0));
        // Live requests for 1005 counted before the click; the same count after two real seconds
        // shows no switch to the live stream.
        long live = servers.xtream.requests().stream().filter(p -> p.startsWith("/live/") && p.endsWith("/1005.ts")).count();
        news.getChildAt(0).performClick();
        // A condition that is never true turns waitFor into a plain two-second real-time wait.
        BehindChecks.waitFor(() -> false, 2000);
        assertEquals(live, servers.xtream.requests().stream().filter(p -> p.startsWith("/live/") && p.endsWith("/1005.ts")).count());
        c.pause().stop().destroy();
    }

    @Test
    public void menuOnTheListMakesAFavouriteThatTheFavoritesEntryLists() throws Exception {
        ActivityController<LiveFullscreenActivity> c = openFullscreen(1004, "Mundo Kids HD", "mundokids.br");
        key(KeyEvent.KEYCODE_ENTER);
        // MENU on the shown list opens a dialog whose first item adds the channel to favourites.
        key(KeyEvent.KEYCODE_MENU);
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(full.getString(R.string.add_favorite), menu.getListView().getAdapter().getItem(0));
        menu.getListView().performItemClick(null, 0, 0);
        assertTrue(until(() -> full.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));

        sideMenu(full.getString(R.string.favorite));
        assertTrue(until(() -> listShows("Mundo Kids HD")));
        c.pause().stop().destroy();
    }

    @Test
    public void aFailingStreamTriesTheOtherFormatsThenTheOtherQualities() throws Exception {
        // ESPN HD and ESPN FHD carry "stream_fails" in the stand-in's data: every format of both fails.
        ActivityController<LiveFullscreenActivity> c = openFullscreen(1001, "ESPN HD", "espn.br");
        // Each poll moves the looper on four seconds so the app's retry timers run quickly; up to
        // a minute of real time is allowed for every fallback to fail.
        assertTrue(BehindChecks.waitFor(() -> {
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            return text(R.id.loading_channel_text).equals("Canal indisponivel no momento.");
        }, 60000));
        java.util.List<String> live = new java.util.ArrayList<>();
        // distinct keeps each path's first request in order, so the first four show the try order:
        // ts, m3u8 and mpd of 1001, then 1002.ts, the other quality.
        servers.xtream.requests().stream().filter(p -> p.startsWith("/live/")).distinct().forEach(live::add);
        String base = "/live/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/";
        assertEquals(java.util.Arrays.asList(base + "1001.ts", base + "1001.m3u8", base + "1001.mpd", base + "1002.ts"), live.subList(0, 4));
        c.pause().stop().destroy();
    }
}
