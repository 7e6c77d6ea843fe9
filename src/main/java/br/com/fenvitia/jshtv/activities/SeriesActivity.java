/*
 * Shows series by reusing StreamBrowserActivity with streamType fixed to "series". The type is set
 * either through the extras built by open or injected into the launching intent before the
 * parent's onCreate runs.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.Intent;
import android.os.Bundle;

public class SeriesActivity extends StreamBrowserActivity {

    /**
     * Packs the category, kid/soap flags and sort order as extras and starts this activity from
     * the given one.
     */
    public static void open(BaseActivity activity, String selectedCategoryId,
                            boolean isKid, boolean isSoap, int sortOrder) {
        Intent i = new Intent(activity, SeriesActivity.class);
        i.putExtra("streamType", "series");
        i.putExtra("categorySelected", selectedCategoryId);
        i.putExtra("isKid", isKid);
        i.putExtra("isSoap", isSoap);
        i.putExtra("order", sortOrder);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Define o streamType como series quando o Intent não o traz
        Intent intent = getIntent();
        // Added before super.onCreate so the extra is already on the intent when the parent's
        // onCreate runs. An explicit streamType is left untouched.
        if (intent != null && (intent.getExtras() == null || !intent.hasExtra("streamType"))) {
            intent.putExtra("streamType", "series");
        }
        super.onCreate(savedInstanceState);
    }
}
