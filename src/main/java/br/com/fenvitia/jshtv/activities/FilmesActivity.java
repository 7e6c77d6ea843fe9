/*
 * Movie browser built on StreamBrowserActivity, with a static helper that launches it and passes
 * the browsing options as intent extras.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.Intent;
import android.os.Bundle;

public class FilmesActivity extends StreamBrowserActivity {

    /**
     * Starts this screen from the given activity. The stream type is fixed to "movie", and the
     * flags and order pass through under the keys shown.
     */
    public static void open(
            BaseActivity mainActivity,
            String categorySelected,
            boolean isKids,
            boolean isSoap,
            int order) {
        Intent intent = new Intent(mainActivity, FilmesActivity.class);
        intent.putExtra("streamType", "movie");
        intent.putExtra("categorySelected", categorySelected);
        intent.putExtra("isKid", isKids);
        intent.putExtra("isSoap", isSoap);
        intent.putExtra("order", order);
        mainActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Default to movies when no stream type was passed in
        if (intent != null) {
            // A missing bundle and a missing key both get the default, and putExtra creates the
            // bundle when there is none. This runs before super.onCreate, so the extra is already
            // in place during the parent's setup.
            if (intent.getExtras() == null || !intent.hasExtra("streamType")) {
                intent.putExtra("streamType", "movie");
            }
        }

        super.onCreate(savedInstanceState);
    }
}
