/*
 * Tests the home screen as the splash opens it. Each test starts the local panel and Xtream
 * servers with an active account, runs the splash's login and catalogue download through
 * BehindChecks, then builds MainActivity from the intent the splash started. One test walks the
 * menu with DPAD_RIGHT through the sections, checks which screen each box opens, and checks the
 * exit dialog. The other test checks that the update dialog appears only once the panel reports a
 * newer version, and checks the install request that follows. The controller field keeps the open
 * activity so tearDown can close it before the servers stop.
 */
package br.com.fenvitia.jshtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.fragments.KidsFragment;
import br.com.fenvitia.jshtv.fragments.LiveFragment;
import br.com.fenvitia.jshtv.fragments.SeriesFragment;
import br.com.fenvitia.jshtv.fragments.SoapFragment;
import br.com.fenvitia.jshtv.fragments.VodFragment;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started fresh for every test in setUp and stopped in tearDown.
     */
    private StandIns servers;
    /**
     * Holds the last MainActivity built by open(Intent), or null if a test opened none; tearDown
     * checks for null. The update test destroys the first home itself before opening a second one,
     * so tearDown closes only the last one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Same as startServers(true): the Xtream server gets the tester account, marked Active and
        // expiring 30 days from now, so the splash login goes through.
        servers = BehindChecks.startServers();
    }

    @After
    public void tearDown() {
        // The activity runs its whole shutdown before the servers go away.
        if (controller != null) controller.pause().stop().destroy();
        servers.stop();
    }

    /** The home screen as the splash opens it after its download (BehindChecks: no touch mode, as a TV box). */
    private MainActivity open() throws Exception {
        // loginAndDownload returns the MainActivity intent that the splash started, so the home
        // screen gets whatever extras the splash put in it.
        return open(BehindChecks.loginAndDownload(servers));
    }

    private MainActivity open(Intent main) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can take focus.
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        return controller.get();
    }

    /**
     * The section on screen is taken to be the first fragment in the manager's list that is added
     * and not hidden; null when there is none.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /** DPAD_RIGHT as the window delivers it: the activity first, then focus moves if nothing used it. */
    private static void right(MainActivity a) {
        // Focus is read before dispatch, because the fallback search has to start from the view
        // that held focus when the key arrived.
        View focused = a.getWindow().getDecorView().findFocus();
        // dispatchKeyEvent returns false when nothing consumed the key; the window would then move
        // focus, so that move is done here by searching right from the old focus.
        if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))) {
            focused.focusSearch(View.FOCUS_RIGHT).requestFocus(View.FOCUS_RIGHT);
        }
        // The matching ACTION_UP completes the press, as the window would deliver it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the fragment switch runs on the next frames
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so each call sees only
     * what its own click started; a click that starts nothing ends in a NullPointerException here.
     */
    private static String opens(MainActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuFocusSwitchesSectionsBoxesOpenScreensAndBackAsksBeforeLeaving() throws Exception {
        MainActivity a = open();
        // One second of looper time lets the home's posted work fill the list and the status text
        // before the views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(shown(a) instanceof LiveFragment);
        VerticalGridView list = a.findViewById(R.id.list_channels);
        List<String> names = new ArrayList<>();
        // getChildCount counts the row views that are attached, not the adapter's items, so the
        // expected list holds the rows that were laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textView2)).getText().toString());
        }
        assertEquals(Arrays.asList("ESPORTES", "INFANTIL KIDS", "NOTICIAS"), names);
        assertEquals("Bem-vindo! Explore canais, filmes, s\u00e9ries, infantil e esportes.",
                ((TextView) a.findViewById(R.id.status)).getText().toString());

        // Focus starts on the TV box. Each right() moves one box over and the shown section
        // follows the focus: VOD, series, kids, then soap.
        a.findViewById(R.id.menu_tv_box).requestFocus();
        for (Class<?> section : new Class<?>[]{VodFragment.class, SeriesFragment.class, KidsFragment.class, SoapFragment.class}) {
            right(a);
            assertTrue(section.getSimpleName(), section.isInstance(shown(a)));
        }
        // The fifth move lands on the games box, which switches no section, so only the focus is
        // checked.
        right(a);
        assertEquals(R.id.menu_games_box, a.getWindow().getDecorView().findFocus().getId());

        assertEquals(ClockMenuActivity.class.getName(), opens(a, R.id.jsTextClock));
        assertEquals(CanaisJogosActivity.class.getName(), opens(a, R.id.menu_games_box));
        assertEquals(SettingsActivity.class.getName(), opens(a, R.id.linearLayout2));
        assertEquals(FavoritesActivity.class.getName(), opens(a, R.id.textView18));
        assertEquals(HistoryActivity.class.getName(), opens(a, R.id.textView19));

        // ENTER on the search box opens the search screen, which stays open (it needs a stream type).
        a.findViewById(R.id.search).requestFocus();
        // Only ACTION_DOWN is sent; opening the search screen is expected on key down.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The intent is fed into a real SearchStreamActivity, so the test also checks the extras
        // that the home put in it.
        ActivityController<SearchStreamActivity> search =
                Robolectric.buildActivity(SearchStreamActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        assertFalse(search.get().isFinishing());
        search.pause().stop().destroy();

        // Back shows a confirmation dialog instead of finishing. Choosing "no" closes the dialog
        // and leaves the activity running.
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersionAndConfirmDownloadsIt() throws Exception {
        // The intent is kept so the same login result can open the home twice.
        Intent main = BehindChecks.loginAndDownload(servers);
        open(main);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The version check goes over the network in real time. When it gets no newer version, no
        // dialog appears, so the negative waitFor runs out its full 1.5 s and returns false.
        assertTrue(BehindChecks.waitFor(() -> servers.panel.requests().stream().anyMatch(r -> r.startsWith("/update.json")), 10000));
        assertFalse(BehindChecks.waitFor(() -> ShadowDialog.getLatestDialog() != null, 1500));

        // The first home is closed before the version is raised, because only a new home runs the
        // check at start.
        controller.pause().stop().destroy();
        // After this call the panel reports 1.0.27, which the test expects to be newer than the
        // app's own version.
        servers.panel.setLatestVersion("1.0.27");
        MainActivity a = open(main);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(BehindChecks.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());

        // The storage permission is granted before the click, so confirming goes on to the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.findViewById(R.id.mButtonConfirm).performClick();
        // A one-slot array lets the lambda hand back the intent, since a lambda cannot assign a
        // local variable.
        Intent[] install = new Intent[1];
        assertTrue(BehindChecks.waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        // ACTION_VIEW with the APK MIME type is the request to install a package. The next check
        // shows the file was fetched from the panel's /files/app.apk.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(servers.panel.requests().contains("/files/app.apk"));
    }
}
