/*
 * Tests the Settings screen on three things: the account details that the splash login saved, the
 * parental password change made through four single-digit boxes per field, and clearing the watch
 * history. Only the first test starts the servers and logs in. The other two work on the app's
 * preferences and saved resume state alone.
 */
package br.com.fenvitia.jshtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import br.com.fenvitia.jshtv.BehindChecks;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Utils.NetworkUtils;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Robolectric gives every test a new application with empty preferences, so each test starts
     * from the defaults.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SettingsActivity open() {
        // Built without an intent and taken up to visible, so the screen fills its views from
        // saved state only.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Sets one character per box, taking digits.charAt(i) for ids[i]; digits needs at least as
     * many characters as there are ids. Example: "4321" puts "4", "3", "2" and "1" into the four
     * boxes.
     */
    private static void type(SettingsActivity a, String digits, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(String.valueOf(digits.charAt(i)));
        }
    }

    /** Types the current password, the new one and its repeat into Settings and presses the button. */
    public static void submit(SettingsActivity a, String current, String newPassword, String repeat) {
        // The ...Dialog boxes take the current password, passChar1–4 the new one and passChar5–8
        // its repeat.
        type(a, current, R.id.passChar1Dialog, R.id.passChar2Dialog, R.id.passChar3Dialog, R.id.passChar4Dialog);
        type(a, newPassword, R.id.passChar1, R.id.passChar2, R.id.passChar3, R.id.passChar4);
        type(a, repeat, R.id.passChar5, R.id.passChar6, R.id.passChar7, R.id.passChar8);
        // The button checks all twelve boxes at once and writes the outcome to text_success.
        a.findViewById(R.id.btn_change_password).performClick();
    }

    private static String text(SettingsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDeviceIdServerNameAndExpirySavedByTheSplash() throws Exception {
        // The servers are only needed for the login, so they stop in finally, even when the login
        // fails, before Settings is opened.
        StandIns servers = BehindChecks.startServers();
        try {
            BehindChecks.loginAndDownload(servers);
        } finally {
            servers.stop();
        }
        // The splash keeps the Xtream login's exp_date as it came: Unix seconds.
        long expiry = Long.parseLong(PreferenceHelper.getString("expire_date", ""));

        SettingsActivity a = open();

        // endsWith allows for a label before the formatted id.
        assertTrue(text(a, R.id.account_device_id).endsWith(NetworkUtils.getPreferredIdentifierFormatted(context)));
        assertEquals("Servidor: " + BehindChecks.SERVER_NAME, text(a, R.id.servers_current));
        // Seconds times 1000 gives the milliseconds Date expects, formatted in the default time
        // zone. Example: an expiry of 86400 shows as 02/01/1970 in UTC.
        assertEquals("Vencimento: " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(expiry * 1000L)),
                text(a, R.id.validity));
    }

    @Test
    public void changesTheParentalPasswordOnlyWithTheRightCurrentOne() {
        // The default preferences hold parentalControlPassword. With nothing saved it reads as
        // "0000", which is also the current password the tests type.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SettingsActivity a = open();

        // A wrong current password shows wrong_password and saves nothing.
        submit(a, "1111", "4321", "4321");
        assertEquals(context.getString(R.string.wrong_password), text(a, R.id.text_success));
        assertEquals("0000", prefs.getString("parentalControlPassword", "0000"));

        // The right current password with a repeat that differs ("4322") shows the failure text
        // and still saves nothing.
        submit(a, "0000", "4321", "4322");
        assertEquals(context.getString(R.string.change_parental_password_fail), text(a, R.id.text_success));
        assertEquals("0000", prefs.getString("parentalControlPassword", "0000"));

        // Only when all three match is the new password saved.
        submit(a, "0000", "4321", "4321");
        assertEquals(context.getString(R.string.change_parental_password_success), text(a, R.id.text_success));
        assertEquals("4321", prefs.getString("parentalControlPassword", "0000"));
    }

    @Test
    public void clearWatchHistoryRemovesAMoviePlayedPartWay() {
        // The stream id is the key under which the position is saved and then looked up.
        Stream movie = new Stream();
        movie.setStreamId(501);
        movie.setName("Filme");
        // 120 s into a 600 s film is far enough to keep a resume entry, as the next line asserts.
        VodResumeHelper.saveVodProgress(context, movie, 120_000L, 600_000L);
        assertTrue(VodResumeHelper.hasVodResume(context));

        SettingsActivity a = open();
        a.findViewById(R.id.clear_watch_history_btn).performClick();
        // Runs any work the clear button posted before the state is read.
        ShadowLooper.idleMainLooper();

        assertFalse(VodResumeHelper.hasVodResume(context));
        // 0 is what a stream with no saved position reads.
        assertEquals(0L, VodResumeHelper.getSavedPositionForStream(context, 501));
    }
}
