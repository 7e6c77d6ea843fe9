/*
 * Drives the games screen end to end under Robolectric. Each test logs in through BehindChecks,
 * clicks the home screen's games box, and builds CanaisJogosActivity from the intent that click
 * recorded. A match is picked by calling the WebView's "Android" JavaScript interface directly
 * with one entry of the bundled jogos-dados.js data, and the channel dialog it opens is then read.
 * The second test follows a channel into LiveFullscreenActivity in game mode. It learns which
 * stream plays before and after a D-pad down press from the requests the xtream server recorded.
 */
package br.com.fenvitia.jshtv.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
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

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.CanaisJogosActivity;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.activities.MainActivity;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private StandIns servers;
    /**
     * Set only by openGamesScreen and destroyed by each test itself, not by tearDown, so a test
     * must open the games screen before it can use or destroy this.
     */
    private ActivityController<CanaisJogosActivity> games;

    @Before
    public void setUp() throws Exception {
        // A fresh set of servers for each test; loginAndDownload and playing() both read from it,
        // so it must exist before any activity is built.
        servers = BehindChecks.startServers();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed.
        servers.stop();
    }

    /** From the home's games box to the games screen, as the user goes. */
    private CanaisJogosActivity openGamesScreen() throws Exception {
        Intent main = BehindChecks.loginAndDownload(servers);
        // setup() takes the activity through create, start and resume, so the view tree holding
        // menu_games_box exists before the click.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        home.get().findViewById(R.id.menu_games_box).performClick();
        // Robolectric does not launch the started activity, it only records the intent, so the
        // test builds the next screen itself from this intent.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CanaisJogosActivity.class.getName(), started.getComponent().getClassName());
        // The home screen is torn down before the games screen is built, so only one activity is
        // alive from here on.
        home.pause().stop().destroy();
        games = Robolectric.buildActivity(CanaisJogosActivity.class, started).setup();
        return games.get();
    }

    /** What the page sends for match n of its data file: JSON.stringify(match) to Android.openGame. */
    private Dialog pickMatch(CanaisJogosActivity activity, int n) throws Exception {
        String data;
        // The match list is the JSON array inside this script asset.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("jogos-dados.js")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text from the first '[' to the last ']' inclusive; for text like "x = [ {a},
        // {b} ];" that is "[ {a}, {b} ]", and getJSONObject(n) picks the zero-based n-th match,
        // re-serialised as the page would send it.
        String match = new JSONArray(data.substring(data.indexOf('['), data.lastIndexOf(']') + 1)).getJSONObject(n).toString();
        // The shadow hands back the object registered under "Android" on the image_bg WebView, so
        // no JavaScript has to run.
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.image_bg)).getJavascriptInterface("Android");
        // The bridge is only known as Object here, so its method is found by reflection.
        Method openGame = bridge.getClass().getMethod("openGame", String.class);
        // Lets invoke reach the method even when the bridge's class is not public.
        openGame.setAccessible(true);
        openGame.invoke(bridge, match);
        // Runs any work openGame posted to the main looper before the latest dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerDialogChannels);
        // A RecyclerView creates no view holders until it is measured and laid out; an exact
        // 1000×1000 size gives its rows room, so findViewHolderForAdapterPosition can return them
        // instead of null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        return dialog;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String row(Dialog d, int position, int id) {
        RecyclerView rows = d.findViewById(R.id.recyclerDialogChannels);
        // Throws NullPointerException when the position has no bound holder, for example a row
        // that falls outside the 1000-pixel layout.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void matchShowsItsChannelsGroupedByQualityOrNone() throws Exception {
        CanaisJogosActivity activity = openGamesScreen();

        // Match 0 has two channels, and each row counts that channel's quality options.
        Dialog d = pickMatch(activity, 0);
        assertEquals("Flamengo x Palmeiras", text(d, R.id.txtDialogGameTitle));
        assertEquals("Campeonato Brasileiro • 16:00", text(d, R.id.txtDialogGameSubtitle));
        assertEquals(View.GONE, d.findViewById(R.id.txtDialogGameScore).getVisibility());
        assertEquals("2 canais disponíveis", text(d, R.id.txtDialogChannelCount));
        assertEquals("ESPN", row(d, 0, R.id.txtChannelName));
        assertEquals("2 opções disponíveis", row(d, 0, R.id.txtChannelVariants));
        assertEquals("ESPORTE TOTAL", row(d, 1, R.id.txtChannelName));
        assertEquals("1 opção disponível", row(d, 1, R.id.txtChannelVariants));
        // Closes the first dialog before the next pick opens another.
        d.findViewById(R.id.btnDialogClose).performClick();

        // Match 2 has no matching channel: the subtitle carries the "none found" text in place of
        // the time, the count is 0, the empty text shows and the list is hidden.
        d = pickMatch(activity, 2);
        assertEquals("Bahia x Vitoria", text(d, R.id.txtDialogGameTitle));
        assertEquals("Campeonato Baiano • Nenhum canal correspondente encontrado", text(d, R.id.txtDialogGameSubtitle));
        assertEquals("0 canais disponíveis", text(d, R.id.txtDialogChannelCount));
        assertEquals(View.VISIBLE, d.findViewById(R.id.txtDialogEmpty).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.recyclerDialogChannels).getVisibility());
        // Destroyed here because tearDown only stops the servers.
        games.pause().stop().destroy();
    }

    private boolean playing(int streamId) {
        // A stream counts as played once any request path ends in "/USER/PASS/<id>.ts", so for id
        // 1002 the suffix checked is "/" + USER + "/" + PASS + "/1002.ts".
        return servers.xtream.requests().stream()
                .anyMatch(p -> p.endsWith("/" + BehindChecks.USER + "/" + BehindChecks.PASS + "/" + streamId + ".ts"));
    }

    @Test
    public void channelOpensGameModeAndDownGoesToTheMatchsNextChannel() throws Exception {
        CanaisJogosActivity activity = openGamesScreen();
        Dialog d = pickMatch(activity, 0);
        ((RecyclerView) d.findViewById(R.id.recyclerDialogChannels)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveFullscreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_game_mode", false));
        games.pause().stop().destroy();

        // Built from the captured intent, so the player receives the game-mode extra and whatever
        // else the dialog put in it.
        ActivityController<LiveFullscreenActivity> c = Robolectric.buildActivity(LiveFullscreenActivity.class, started).setup();
        LiveFullscreenActivity full = c.get();
        // Waits up to 10 s for the first channel of match 0 to request stream 1002.
        assertTrue(BehindChecks.waitFor(() -> playing(1002), 10000));

        // Both DOWN and UP are dispatched, as with one real key press.
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // Advances the main looper 600 ms so any delayed channel switch runs before the title is
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After down, textView6 names the match's second channel (row 1 of the dialog).
        assertEquals("ESPORTE TOTAL", ((TextView) full.findViewById(R.id.textView6)).getText().toString());
        assertTrue(BehindChecks.waitFor(() -> {
            // Each poll advances the main looper 100 ms, so delayed playback work runs while the
            // test waits up to 5 s for stream 1003.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return playing(1003);
        }, 5000));
        c.pause().stop().destroy();
    }
}
