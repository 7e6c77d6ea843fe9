/*
 * Shows the account's device id, server name and expiry, lets the user change the four-digit
 * parental-control password, and clears the movie/series watch history. onCreate looks up the
 * views, fills the account text once from PreferenceHelper and the device identifier, chains the
 * digit fields for focus, then binds the two buttons. The password is kept in the default
 * SharedPreferences under parentalControlPassword, not in PreferenceHelper's file, and
 * changePassword both checks against and writes that key. Every attempt, accepted or not, empties
 * all twelve digit fields and puts focus back on the first.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;

import p001a.p002b.iptvplayerbase.Utils.NetworkUtils;

/**
 * Account data saved by the splash, the parental-control password read by the live player, and
 * clearing of the movie/series watch history. Back closes the screen.
 */
public class SettingsActivity extends BaseActivity {

    private SharedPreferences mSharedPreferences;

    /**
     * mMessage reports the outcome of the last password change attempt; the other three are filled
     * once by showAccount.
     */
    private TextView mDeviceId, mServer, mValidity, mMessage;
    // Current password, new password, new password again: four one-digit fields each.
    private EditText[] mCurrent, mNew, mRepeat;
    private Button mChangePassword, mClearHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupFullscreen();

        // The same store and key the live player reads the password from.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        mDeviceId = findViewById(R.id.account_device_id);
        mServer = findViewById(R.id.servers_current);
        mValidity = findViewById(R.id.validity);
        mMessage = findViewById(R.id.text_success);
        mCurrent = new EditText[]{findViewById(R.id.passChar1Dialog), findViewById(R.id.passChar2Dialog),
                findViewById(R.id.passChar3Dialog), findViewById(R.id.passChar4Dialog)};
        mNew = new EditText[]{findViewById(R.id.passChar1), findViewById(R.id.passChar2),
                findViewById(R.id.passChar3), findViewById(R.id.passChar4)};
        mRepeat = new EditText[]{findViewById(R.id.passChar5), findViewById(R.id.passChar6),
                findViewById(R.id.passChar7), findViewById(R.id.passChar8)};
        mChangePassword = findViewById(R.id.btn_change_password);
        mClearHistory = findViewById(R.id.clear_watch_history_btn);

        // showAccount runs only here, so the account text reflects what was stored when the screen
        // opened.
        showAccount();
        // setupPasswordFocus puts mChangePassword at the end of the focus chain, so it must run
        // after the button lookup above.
        setupPasswordFocus();

        mChangePassword.setOnClickListener(v -> changePassword());
        mClearHistory.setOnClickListener(v -> {
            // The toast follows the clearing call directly, with no result taken from it.
            VodResumeHelper.clearAllVodSeriesHistory(this, ((App) getApplication()).getPlayerIptvInstance(this));
            Toast.makeText(this, R.string.success, Toast.LENGTH_SHORT).show();
        });

        mCurrent[0].requestFocus();
    }

    private void showAccount() {
        String deviceId;
        try {
            // Any exception from the identifier lookup leaves the label with an empty id instead
            // of failing onCreate.
            deviceId = NetworkUtils.getPreferredIdentifierFormatted(this);
        } catch (Exception e) {
            deviceId = "";
        }
        mDeviceId.setText("ID do dispositivo: " + deviceId);
        mServer.setText("Servidor: " + PreferenceHelper.getString("current_server_name", ""));
        // The Xtream login's exp_date is Unix seconds; a panel's expiry is date text already.
        String expiry = PreferenceHelper.getString("expire_date", "");
        // Only an all-digit value is converted: digits N become N*1000 milliseconds, formatted
        // day/month/year. An empty value fails the regex and shows as empty, and text with
        // separators is shown unchanged.
        if (expiry.matches("\\d+")) expiry = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(Long.parseLong(expiry) * 1000L));
        mValidity.setText("Vencimento: " + expiry);
    }

    /**
     * The new password is saved only when the current one matches and the new one is 4 digits,
     * typed the same twice; otherwise nothing changes.
     */
    private void changePassword() {
        String current = read(mCurrent);
        String newPassword = read(mNew);
        String repeat = read(mRepeat);

        // With no password ever saved the expected value is 0000, so that is the current password
        // accepted on first use.
        if (!current.equals(mSharedPreferences.getString("parentalControlPassword", "0000"))) {
            mMessage.setText(R.string.wrong_password);
        } else if (!newPassword.matches("\\d{4}") || !newPassword.equals(repeat)) {
            mMessage.setText(R.string.change_parental_password_fail);
        } else {
            mSharedPreferences.edit().putString("parentalControlPassword", newPassword).apply();
            mMessage.setText(R.string.change_parental_password_success);
        }

        // Each field is set to empty text; the focus watcher ignores any length other than 1, so
        // this reset does not move focus along the chain.
        for (EditText[] fields : new EditText[][]{mCurrent, mNew, mRepeat}) {
            for (EditText field : fields) field.setText("");
        }
        mCurrent[0].requestFocus();
    }

    /**
     * Joins the fields in array order; empty fields add nothing, so a partly filled group gives a
     * shorter string that fails the four-digit and equality checks.
     */
    private static String read(EditText[] fields) {
        StringBuilder sb = new StringBuilder();
        for (EditText field : fields) sb.append(field.getText().toString());
        return sb.toString();
    }

    /** Once a digit is typed, focus moves to the next field, and after the last to the button. */
    private void setupPasswordFocus() {
        // The twelve digit fields in on-screen sequence with the button last; focus goes from
        // entry i to entry i+1.
        final View[] order = {mCurrent[0], mCurrent[1], mCurrent[2], mCurrent[3], mNew[0], mNew[1], mNew[2],
                mNew[3], mRepeat[0], mRepeat[1], mRepeat[2], mRepeat[3], mChangePassword};
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a field that now holds exactly one character advances; clearing it or any
                // other length leaves focus where it is.
                if (s.length() != 1) return;
                // One watcher serves every field, so it finds the current one by scanning for the
                // focused view; the loop stops before the button, the last entry, which has no
                // successor.
                for (int i = 0; i < order.length - 1; i++) {
                    if (order[i].hasFocus()) {
                        order[i + 1].requestFocus();
                        return;
                    }
                }
            }
        };
        // The button is excluded both because it is not an EditText, which the cast needs, and
        // because it ends the chain.
        for (int i = 0; i < order.length - 1; i++) ((EditText) order[i]).addTextChangedListener(watcher);
    }
}
