/*
 * Runs the launch sequence: it identifies the device, logs in to the panel with that identifier,
 * picks an IPTV server from the panel's playlist, authenticates against it, downloads all content
 * lists and then opens MainActivity with the chosen credentials. Control runs from onCreate to
 * startLoginFlow, resolveBestServerAndAuthenticate, chooseBestServer, authenticateAndDownloadFull,
 * downloadAllAndEnter and finally goToMain, each step calling the next from its success callback
 * on the main thread. Most failure paths call scheduleRetry, which restarts startLoginFlow after
 * three seconds; failedServerIds lives across those retries so the next choice skips servers that
 * already failed. The splash slider and support QR are first shown from SharedPreferences and then
 * refreshed from the panel in parallel with the login. Every Rx subscription goes into one
 * CompositeDisposable, and the handler carries both retries and status updates posted from
 * background threads; onDestroy clears both.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.SplashBackgroundSliderAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.databinding.ActivitySplashScreenBinding;
import br.com.fenvitia.jshtv.models.activities.SplashScreenModel;
import br.com.fenvitia.jshtv.utils.PanelBrandingHelper;
import br.com.fenvitia.jshtv.utils.PanelConfig;
import br.com.fenvitia.jshtv.utils.PanelNoticeHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import p001a.p002b.iptvplayerbase.Data.IApi;
import p001a.p002b.iptvplayerbase.Data.ISevenApi;
import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.NetworkUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = "SplashScreenActivity";
    /**
     * Sent as-is in the login query string that buildE assembles, together with the app-mobile
     * flag below.
     */
    private static final String PANEL_TOKEN = "YOUR_PANEL_TOKEN";
    private static final String PANEL_UUID  = "YOUR_PANEL_UUID";
    private static final String PANEL_APP_MOBILE = "0";
    /**
     * Default SharedPreferences keys holding the last fetched note JSON and slider JSON, so the
     * next launch can show them before any network reply arrives.
     */
    private static final String PREF_SUPPORT_NOTE_JSON = "panel_support_note_json";
    private static final String PREF_SPLASH_SLIDER_JSON = "panel_splash_slider_json";

    private ActivitySplashScreenBinding mBinding;
    private SplashScreenModel mModel;

    /**
     * Bound to the main looper so it can both delay retries and carry status updates from io and
     * computation threads onto the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the single pending retry, so scheduleRetry can cancel it before posting a new one and
     * at most one restart is queued.
     */
    private Runnable retryRunnable;
    /**
     * Guards goToMain, because both the success and the error branch of the final download call it
     * and MainActivity must be started only once.
     */
    private boolean alreadyGoToMain = false;

    /**
     * Serializes the authentication response and every downloaded list into the JSON strings kept
     * on App; the date format applies to Date fields written out.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Collects every subscription started here so onDestroy can dispose in-flight requests before
     * their callbacks touch a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null when the layout has no slider view or its setup throws; applySplashSliderImages
     * then ignores every image list.
     */
    private SplashBackgroundSliderAdapter splashSliderAdapter;

    /**
     * Keys of servers whose authentication failed during this activity's life, each being the
     * candidate id or else dns|user|pass; chooseBestServer skips them on retries, and a successful
     * login empties the set.
     */
    private final HashSet<String> failedServerIds = new HashSet<>();

    /**
     * Shared by every Retrofit instance and the direct note.json request, so all calls get a 30
     * second connect timeout, 60 second read and write timeouts and retry on connection failure.
     */
    private final OkHttpClient okHttp = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * Binding and layout come first because later steps look up views; the package check runs
     * before any network call; cached slider and QR are restored before their fetches so old
     * content shows at once and a fresh reply overwrites it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Raise the CursorWindow size limit to 100 MB
        try {
            // The field is static, so it is set with a null target; any failure, such as the field
            // not existing on this platform, is swallowed and the default window size stays.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024);
        } catch (Exception e) {
        }

        Log.d(TAG, "onCreate() - Splash Mode: BIN (Full Download + Fast Connect + AppCache)");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
        mModel = new SplashScreenModel();
        mBinding.setModel(mModel);
        PanelBrandingHelper.applyBackground(SplashScreenActivity.this, R.id.splash_root, R.drawable.bg_home);
        PanelBrandingHelper.applyLogo(SplashScreenActivity.this, findViewById(R.id.splash_logo), R.drawable.icon_home_app);

        // On a package mismatch finishAffinity closes the task and the return skips every later
        // step, so no request is made.
        if (!PanelConfig.isPackageAllowed(SplashScreenActivity.this)) {
            Log.e(TAG, "PACKAGE_NAME_INVALID current=" + getPackageName() + " expected=" + PanelConfig.getAllowedPackageName());
            finishAffinity();
            return;
        }

        // The adapter has to exist before restoreCachedSplashSlider runs, otherwise the cached
        // images are dropped against a null adapter.
        setupSplashSlider();
        restoreCachedSplashSlider();
        restoreSupportQrFromCache();
        fetchSplashSliderFromPanel();
        fetchSupportQrFromPanel();
        animateSplashLogo();
        // Starts each launch with no servers marked as failed.
        failedServerIds.clear();

        startLoaderAnimationIfAny();
        setupFullscreen();
        showFormattedID();
        // Runs last, after the status text is bound, because it immediately writes status messages
        // through the model.
        startLoginFlow();
    }


    /**
     * Clearing the disposables before super.onDestroy cancels pending requests, and removing all
     * handler messages stops a queued retry from running on a finished activity.
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        try {
            SliderView sliderView = findViewById(R.id.splash_slider);
            if (sliderView != null) sliderView.stopAutoCycle();
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }


    /**
     * Looks for an AnimationDrawable first in the background and then in the image source; stop,
     * selectDrawable(0) and start restart it from its first frame even if it was already running.
     */
    private void startLoaderAnimationIfAny() {
        try {
            ImageView loader = findViewById(R.id.imageView18);
            if (loader == null) return;
            if (loader.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) loader.getBackground();
                anim.stop();
                anim.selectDrawable(0);
                anim.start();
            } else {
                if (loader.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) loader.getDrawable();
                    anim.stop();
                    anim.selectDrawable(0);
                    anim.start();
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * The slider cycles automatically every 4 seconds; any failure is logged and leaves
     * splashSliderAdapter null.
     */
    private void setupSplashSlider() {
        try {
            SliderView sliderView = findViewById(R.id.splash_slider);
            if (sliderView == null) return;

            splashSliderAdapter = new SplashBackgroundSliderAdapter(SplashScreenActivity.this);
            sliderView.setSliderAdapter(splashSliderAdapter);
            sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(2);
            sliderView.setScrollTimeInSec(4);
            sliderView.setAutoCycle(true);
            sliderView.startAutoCycle();
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao iniciar slider da splash", t);
        }
    }

    /**
     * The logo starts at 92% scale and opacity and animates to full size and opacity over 900 ms;
     * a missing binding or view skips it.
     */
    private void animateSplashLogo() {
        try {
            if (mBinding == null || mBinding.splashLogo == null) return;
            mBinding.splashLogo.setScaleX(0.92f);
            mBinding.splashLogo.setScaleY(0.92f);
            mBinding.splashLogo.setAlpha(0.92f);
            mBinding.splashLogo.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(900)
                    .start();
        } catch (Throwable ignored) {}
    }

    /**
     * An absent cache entry reads as an empty string, which extracts to an empty list and so
     * clears the adapter's items.
     */
    private void restoreCachedSplashSlider() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this);
            String raw = prefs.getString(PREF_SPLASH_SLIDER_JSON, "");
            applySplashSliderImages(extractSplashSliderUrls(raw));
        } catch (Throwable ignored) {}
    }

    /**
     * The map step runs on an io thread because body.string() blocks; the result is only cached
     * and shown when at least one URL is extracted, so an empty or unreadable reply keeps the
     * cached slider.
     */
    private void fetchSplashSliderFromPanel() {
        try {
            ISevenApi sevenApi = createSevenApi();
            disposables.add(
                    sevenApi.getSplashSlider()
                            .subscribeOn(Schedulers.io())
                            .map(body -> {
                                String raw = body != null ? body.string() : null;
                                // A top-level array passes through untouched, since
                                // sanitizeJsonResponse would cut [{"a":1},{"b":2}] down to
                                // {"a":1},{"b":2}, which is not valid JSON.
                                if (raw != null && raw.trim().startsWith("[")) return raw.trim();
                                return sanitizeJsonResponse(raw);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(rawJson -> {
                                List<String> images = extractSplashSliderUrls(rawJson);
                                if (images.isEmpty()) return;
                                PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this)
                                        .edit()
                                        .putString(PREF_SPLASH_SLIDER_JSON, rawJson)
                                        .apply();
                                applySplashSliderImages(images);
                            }, error -> Log.w(TAG, "Splash slider do painel indisponível", error))
            );
        } catch (Throwable t) {
            Log.w(TAG, "Não foi possível consultar o slider da splash", t);
        }
    }

    /**
     * Shows the note saved by the last successful fetch; with no cache the empty string makes
     * applySupportQrConfig hide the whole support block.
     */
    private void restoreSupportQrFromCache() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this);
            String raw = prefs.getString(PREF_SUPPORT_NOTE_JSON, "");
            applySupportQrConfig(raw);
        } catch (Throwable ignored) {}
    }

    /**
     * Fetches note.json with a blocking OkHttp call wrapped in Single.fromCallable; a non-2xx
     * status throws, so only the error handler runs and the cached note stays on screen. The
     * try-with-resources closes the response on every path.
     */
    private void fetchSupportQrFromPanel() {
        try {
            String url = buildPanelAssetUrl("note.json");

            disposables.add(
                    Single.<String>fromCallable(() -> {
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        try (Response response = okHttp.newCall(request).execute()) {
                            if (!response.isSuccessful()) {
                                throw new IllegalStateException("HTTP " + response.code());
                            }
                            ResponseBody body = response.body();
                            String raw = body != null ? body.string() : null;
                            return sanitizeJsonResponse(raw);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(rawJson -> {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this);
                                // A null reply is cached as an empty string, which on the next
                                // launch hides the support block.
                                prefs.edit().putString(PREF_SUPPORT_NOTE_JSON, safeStr(rawJson)).apply();
                                applySupportQrConfig(rawJson);
                            }, error -> Log.w(TAG, "QR de suporte indisponível", error))
            );
        } catch (Throwable t) {
            Log.w(TAG, "Não foi possível consultar o note.json", t);
        }
    }

    private String buildPanelAssetUrl(String fileName) {
        return PanelConfig.buildPanelUrl(SplashScreenActivity.this, fileName);
    }

    /**
     * Hands the raw note to PanelNoticeHelper before any view lookup, so the notice is saved even
     * when these views are absent. An empty note hides all three views; JSON that is not an object
     * throws in getAsJsonObject and is only logged, leaving the views as they were.
     */
    private void applySupportQrConfig(String rawJson) {
        try {
            PanelNoticeHelper.saveNoticeFromRaw(SplashScreenActivity.this, rawJson);
            TextView titleView = findViewById(R.id.textSupportQrTitle);
            TextView messageView = findViewById(R.id.textSupportQrMessage);
            ImageView qrView = findViewById(R.id.imageViewSupportQr);

            if (titleView == null || messageView == null || qrView == null) return;

            if (rawJson == null || rawJson.trim().isEmpty()) {
                titleView.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                qrView.setVisibility(View.GONE);
                return;
            }

            JsonObject obj = JsonParser.parseString(rawJson).getAsJsonObject();
            // Title and content each fall back to a built-in text when the note lacks them or
            // holds only a blank or literal "null".
            String title = firstNonEmpty(
                    readString(obj, "title"),
                    "Fale com seu Representante"
            );
            String content = firstNonEmpty(
                    readString(obj, "content"),
                    "Htv Project e apenas um player, nao temos lista"
            );
            // The per-device redirect URL takes priority; the note's support_url, supportUrl or
            // url fields are read, in that order, only when the device identifier is empty.
            String supportUrl = buildDynamicSupportQrUrl();
            if (supportUrl == null || supportUrl.isEmpty()) {
                supportUrl = firstNonEmpty(
                        readString(obj, "support_url"),
                        readString(obj, "supportUrl"),
                        readString(obj, "url")
                );
            }

            titleView.setText(title);
            messageView.setText(content);
            titleView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);

            if (supportUrl == null || supportUrl.isEmpty()) {
                qrView.setImageBitmap(null);
                qrView.setVisibility(View.GONE);
                return;
            }

            // Requests a 132 dp square; a null bitmap from a failed encode hides the QR view.
            Bitmap qr = buildQrBitmap(supportUrl, dpToPx(132));
            if (qr != null) {
                qrView.setImageBitmap(qr);
                qrView.setVisibility(View.VISIBLE);
            } else {
                qrView.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao aplicar QR de suporte", t);
        }
    }

    /**
     * Encodes the content as a QR code with a 2-module margin and UTF-8 text, then copies the
     * matrix row by row into a pixel array where index y*width+x is black for set modules and
     * white otherwise; for width 264, module (3,1) lands at index 267. Returns null on any
     * encoding failure.
     */
    private Bitmap buildQrBitmap(String content, int sizePx) {
        try {
            // Keeps the side at least 132 dp in pixels, whatever the caller asks for.
            int safeSize = Math.max(sizePx, dpToPx(132));
            EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 2);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            BitMatrix matrix = new MultiFormatWriter()
                    .encode(content, BarcodeFormat.QR_CODE, safeSize, safeSize, hints);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao gerar bitmap do QR", t);
            return null;
        }
    }

    private int dpToPx(int dp) {
        // Rounds dp times screen density and never returns below 1; at density 2.0, 132 dp gives
        // 264 px, and 0 dp still gives 1.
        return Math.max(1, Math.round(dp * getResources().getDisplayMetrics().density));
    }

    /**
     * Builds the support_redirect.php URL with the device identifier URL-encoded, so AA:BB becomes
     * AA%3ABB; returns an empty string for a blank identifier or any failure, which makes the
     * caller fall back to the note's URL fields.
     */
    private String buildDynamicSupportQrUrl() {
        try {
            String mac = getDeviceIdentifier();
            if (mac == null || mac.trim().isEmpty()) return "";
            return buildPanelAssetUrl("support_redirect.php?mac=" + URLEncoder.encode(mac.trim(), "UTF-8"));
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao montar URL dinâmica do QR", t);
            return "";
        }
    }

    /**
     * A null adapter makes this a no-op, and an empty list resets the slider to no items;
     * exceptions from the adapter are only logged.
     */
    private void applySplashSliderImages(List<String> imageUrls) {
        try {
            if (splashSliderAdapter == null) return;
            if (imageUrls.isEmpty()) {
                splashSliderAdapter.renewItems(Collections.emptyList());
                return;
            }
            splashSliderAdapter.renewItems(imageUrls);
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao aplicar imagens da splash", t);
        }
    }

    /**
     * Accepts a bare JSON array, or an object holding the array under splash_slider or else
     * images. String items are taken as URLs with escaped slashes undone; object items must pass
     * the active check, so {"is_active":"0","image_url":"x"} is skipped while
     * {"status":"ACTIVE","url":"y"} is kept. A parse failure is logged and the URLs gathered so
     * far are returned.
     */
    private List<String> extractSplashSliderUrls(String rawJson) {
        ArrayList<String> urls = new ArrayList<>();
        try {
            if (rawJson == null || rawJson.trim().isEmpty()) return urls;
            JsonElement root = JsonParser.parseString(rawJson);
            JsonArray array = null;

            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                if (obj.has("splash_slider") && obj.get("splash_slider").isJsonArray()) {
                    array = obj.getAsJsonArray("splash_slider");
                } else if (obj.has("images") && obj.get("images").isJsonArray()) {
                    array = obj.getAsJsonArray("images");
                }
            }

            if (array == null) return urls;

            for (JsonElement el : array) {
                if (el == null || el.isJsonNull()) continue;
                if (el.isJsonPrimitive()) {
                    String value = safeStr(el.getAsString()).replace("\\/", "/");
                    if (!value.isEmpty()) urls.add(value);
                    continue;
                }
                if (!el.isJsonObject()) continue;
                JsonObject obj = el.getAsJsonObject();
                // A missing status field counts as active
                String active = safeStr(readString(obj, "is_active", "active", "status"));
                if (!active.isEmpty()
                        && !"1".equals(active)
                        && !"true".equalsIgnoreCase(active)
                        && !"active".equalsIgnoreCase(active)) {
                    continue;
                }
                // The first non-blank field among image_url, url, background_url, image and src,
                // in that order, becomes the URL.
                String imageUrl = safeStr(readString(obj, "image_url", "url", "background_url", "image", "src"));
                if (!imageUrl.isEmpty()) urls.add(imageUrl);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao ler lista do slider da splash", t);
        }
        return urls;
    }


    /**
     * Cancels any queued retry before posting a new one, so several failure paths firing close
     * together still restart the login flow only once, 3 seconds later.
     */
    private void scheduleRetry() {
        if (retryRunnable != null) handler.removeCallbacks(retryRunnable);
        retryRunnable = this::startLoginFlow;
        handler.postDelayed(retryRunnable, 3000);
    }

    /**
     * Returns the preferred identifier trimmed and upper-cased with the default locale, or an
     * empty string on null or failure; an empty result makes startLoginFlow wait and retry.
     */
    private String getDeviceIdentifier() {
        try {
            String preferred = NetworkUtils.getPreferredIdentifierFormatted(SplashScreenActivity.this);
            return preferred == null ? "" : preferred.trim().toUpperCase();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Returns the Android ID trimmed, or an empty string when it is missing or unreadable;
     * startLoginFlow uses it as the second choice for the login key.
     */
    private String getAndroidIdRaw() {
        try {
            String androidId = Settings.Secure.getString(
                    SplashScreenActivity.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            return androidId == null ? "" : androidId.trim();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Appends the identifier line only when one is available, so the first status is just the
     * starting message on devices without one.
     */
    private void showFormattedID() {
        String displayId = getDeviceIdentifier();
        updateStatus("Iniciando aplicativo..." + (!displayId.isEmpty() ? "\nID: " + displayId : ""));
    }

    /**
     * The model is touched only on the main thread; calls from the doOnSubscribe and doOnSuccess
     * hooks of the downloads run on worker threads and are posted through the handler.
     */
    private void updateStatus(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mModel.setStatus(message);
        } else {
            handler.post(() -> mModel.setStatus(message));
        }
    }

    /**
     * Builds a new Retrofit client on each call, with its base URL read from PanelConfig at that
     * moment and the shared OkHttp client.
     */
    private ISevenApi createSevenApi() {
        return new Retrofit.Builder()
                .baseUrl(PanelConfig.getPanelBaseUrl(SplashScreenActivity.this))
                .client(okHttp)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ISevenApi.class);
    }

    /**
     * Retrofit requires a base URL ending in a slash, so the server address is passed through
     * ensureEndsWithSlash first.
     */
    private IApi createApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(ensureEndsWithSlash(baseUrl))
                .client(okHttp)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IApi.class);
    }

    private String ensureEndsWithSlash(String value) {
        String clean = (value == null) ? "" : value.trim();
        return clean.endsWith("/") ? clean : clean + "/";
    }

    /**
     * Concatenates the login parameters in a fixed order with the current time in milliseconds and
     * an empty IP; values are inserted as given, and startLoginFlow passes the display identifier
     * as the wifi value.
     */
    private String buildE(String wifiMac, String lanMac, String key) {
        long t = System.currentTimeMillis();
        return "UUID=" + PANEL_UUID
                + "&token=" + PANEL_TOKEN
                + "&IP="
                + "&time=" + t
                + "&wifi=" + wifiMac
                + "&lan=" + lanMac
                + "&key=" + key
                + "&appMobile=" + PANEL_APP_MOBILE;
    }


    /**
     * Requires a device identifier and retries every 3 seconds until one exists. The login key
     * falls back from the app key to the Android ID to the identifier without colons, so AA:BB:CC
     * gives AABBCC. The connected server is cleared before the panel call so a failed run leaves
     * no stale credentials behind.
     */
    private void startLoginFlow() {
        String displayId = getDeviceIdentifier();

        if (displayId.isEmpty()) {
            updateStatus("Aguardando identificação do aparelho...");
            scheduleRetry();
            return;
        }

        String lanMac = "";
        try {
            lanMac = NetworkUtils.getMacEthernet(SplashScreenActivity.this);
        } catch (Throwable ignored) {
        }

        String key = PanelConfig.getAppKey();
        if (key.isEmpty()) key = getAndroidIdRaw();
        if (key.isEmpty()) key = displayId.replace(":", "");

        String e = buildE(displayId, lanMac, key);

        clearConnectedServerState();
        updateStatus("Verificando conta...\nID: " + displayId);

        ISevenApi sevenApi = createSevenApi();

        disposables.add(
                sevenApi.loginMac(e, getPackageName(), PanelConfig.getAppKey())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(auth -> {
                                    // A missing or unsuccessful reply shows the panel's message
                                    // when it has one, read by reflection, else a waiting text,
                                    // and keeps retrying.
                                    if (auth == null || !safeBool(auth.isSuccess())) {
                                        String msg = safeStr(tryGetMessage(auth));
                                        updateStatus((msg.isEmpty() ? "Aguardando ativação..." : msg) + "\nID: " + displayId);
                                        scheduleRetry();
                                        return;
                                    }

                                    // A rejected handshake shows its error and schedules no retry,
                                    // so the flow stops here until the activity is started again.
                                    if (!PanelConfig.isServerHandshakeValid(SplashScreenActivity.this, auth)) {
                                        Log.e(TAG, "SECURE_HANDSHAKE_INVALID auth panel response rejected");
                                        updateStatus(PanelConfig.getHandshakeErrorMessage());
                                        return;
                                    }

                                    // Status and expiry are stored before the server fields are
                                    // checked, so the home text is updated even when the server
                                    // data turns out incomplete.
                                    savePanelStatusAndExpire(auth);
                                    String dns = safeStr(auth.getServer());
                                    String usuario = safeStr(auth.getUsername());
                                    String senha = safeStr(auth.getPassword());

                                    // All three server fields must be non-blank; they also serve
                                    // as the fallback server when the playlist query gives nothing
                                    // usable.
                                    if (dns.isEmpty() || usuario.isEmpty() || senha.isEmpty()) {
                                        updateStatus("Dados do painel incompletos.");
                                        scheduleRetry();
                                        return;
                                    }

                                    resolveBestServerAndAuthenticate(
                                            sevenApi,
                                            displayId,
                                            normalizeServerBaseUrl(dns),
                                            usuario.trim(),
                                            senha.trim()
                                    );
                                },
                                error -> {
                                    Log.e(TAG, "Painel ERROR", error);
                                    updateStatus("Erro de conexão com o painel.\nTentando novamente...");
                                    scheduleRetry();
                                })
        );
    }

    /**
     * Asks the panel for the device's playlists, upper-casing the identifier with the root locale
     * and allowing 20 seconds. A reply goes through chooseBestServer; a failure or timeout builds
     * a server from the panel login fields and the last saved name and expiry, and authenticates
     * against it straight away.
     */
    private void resolveBestServerAndAuthenticate(
            ISevenApi sevenApi,
            String displayId,
            String fallbackDns,
            String fallbackUser,
            String fallbackPass
    ) {
        updateStatus("Consultando listas do painel...\nProcurando servidor válido.");

        String deviceKey = displayId.trim().toUpperCase(Locale.ROOT);

        disposables.add(
                sevenApi.getPlaylists(deviceKey, getPackageName(), PanelConfig.getAppKey())
                        .timeout(20, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                body -> {
                                    ServerCandidate selected = chooseBestServer(
                                            body,
                                            fallbackDns,
                                            fallbackUser,
                                            fallbackPass
                                    );

                                    // No usable server means previous credentials and cached
                                    // content are wiped before the retry, so nothing from an old
                                    // server stays visible.
                                    if (selected == null || !selected.isValid()) {
                                        clearConnectedServerState();
                                        clearOldContentState();

                                        updateStatus(
                                                "Nenhum servidor válido disponível.\n" +
                                                        "Verifique o vencimento no painel."
                                        );
                                        scheduleRetry();
                                        return;
                                    }

                                    updateStatus(
                                            "Servidor válido encontrado...\n" +
                                                    "Conectando em " + safeName(selected.name) + "."
                                    );

                                    authenticateAndDownloadFull(selected);
                                },
                                error -> {
                                    Log.w(TAG, "Falha ao consultar playlists. Usando fallback do painel.", error);

                                    // This fallback skips the validity and failed-server checks
                                    // that chooseBestServer applies to its own fallback.
                                    ServerCandidate fallback = new ServerCandidate();
                                    fallback.baseUrl = normalizeServerBaseUrl(fallbackDns);
                                    fallback.username = fallbackUser;
                                    fallback.password = fallbackPass;
                                    fallback.id = fallback.baseUrl + "|" + fallback.username;
                                    fallback.name = firstNonEmpty(
                                            PreferenceHelper.getString("selected_server_name", null),
                                            "Servidor padrão"
                                    );
                                    fallback.rawExpireDate = PreferenceHelper.getString("selected_server_expire_raw", null);
                                    authenticateAndDownloadFull(fallback);
                                }
                        )
        );
    }


    /**
     * Tries candidates in three passes: the server saved from a previous run, then the one
     * matching the panel login fields, then the first usable one; usable means not expired and not
     * in failedServerIds. Every pick is persisted before it is returned. Only when all passes fail
     * is a server built from the panel fields, and null is returned when that one is invalid or
     * already failed.
     */
    private ServerCandidate chooseBestServer(
            ResponseBody body,
            String fallbackDns,
            String fallbackUser,
            String fallbackPass
    ) {
        List<ServerCandidate> candidates = parsePlaylistCandidates(body);

        String lastDns = normalizeServerBaseUrl(PreferenceHelper.getString("selected_server_dns", ""));
        String lastUser = safeStr(PreferenceHelper.getString("selected_server_user", "")).trim();
        String lastPass = safeStr(PreferenceHelper.getString("selected_server_pass", "")).trim();

        // Prefer the previously selected server while it is still usable
        if (!lastDns.isEmpty() && !lastUser.isEmpty() && !lastPass.isEmpty()) {
            for (ServerCandidate candidate : candidates) {
                if (!sameServer(candidate, lastDns, lastUser, lastPass)) continue;
                // break rather than continue: once the saved server is found unusable the search
                // for it ends and the second pass takes over; with candidates A expired and saved,
                // B matching the panel fields, B is returned.
                if (candidate.isExpired() || isServerMarkedFailed(candidate)) break;

                saveSelectedServerState(candidate);
                // Marks that the saved server was reused; authenticateAndDownloadFull clears this
                // flag after a successful login.
                PreferenceHelper.putString("force_selected_server", "1");
                return candidate;
            }
        }

        for (ServerCandidate candidate : candidates) {
            if (!sameServer(candidate, fallbackDns, fallbackUser, fallbackPass)) continue;
            if (candidate.isExpired() || isServerMarkedFailed(candidate)) continue;

            saveSelectedServerState(candidate);
            return candidate;
        }

        for (ServerCandidate candidate : candidates) {
            if (candidate.isExpired() || isServerMarkedFailed(candidate)) continue;
            saveSelectedServerState(candidate);
            return candidate;
        }

        ServerCandidate fallback = new ServerCandidate();
        fallback.baseUrl = normalizeServerBaseUrl(fallbackDns);
        fallback.username = fallbackUser;
        fallback.password = fallbackPass;
        fallback.id = fallback.baseUrl + "|" + fallback.username;
        fallback.name = firstNonEmpty(
                PreferenceHelper.getString("selected_server_name", null),
                "Servidor padrão"
        );
        return fallback.isValid() && !isServerMarkedFailed(fallback) ? fallback : null;
    }


    /**
     * Reads the body once, trims it to its outer braces and requires a JSON object, so any other
     * shape throws and yields an empty list. Branding in the same reply is saved before the urls
     * array is read, and only entries that produce a valid candidate are kept.
     */
    private List<ServerCandidate> parsePlaylistCandidates(ResponseBody body) {
        ArrayList<ServerCandidate> result = new ArrayList<>();

        try {
            String raw = body != null ? body.string() : null;
            String json = sanitizeJsonResponse(raw);
            if (json == null || json.trim().isEmpty()) return result;

            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            saveBrandingFromPanel(root);
            JsonArray urls = null;

            if (root.has("urls") && root.get("urls").isJsonArray()) {
                urls = root.getAsJsonArray("urls");
            }

            if (urls == null) return result;

            for (JsonElement el : urls) {
                if (!el.isJsonObject()) continue;
                ServerCandidate candidate = parseServerCandidate(el.getAsJsonObject());
                if (candidate != null && candidate.isValid()) result.add(candidate);
            }
        } catch (Exception e) {
            Log.w(TAG, "Não foi possível ler lista de servidores do painel", e);
        }

        return result;
    }



    /**
     * The playlist reply can carry a splash_slider array; it is cached and shown the same way as
     * the dedicated slider fetch, and branding is saved even when it is absent.
     */
    private void saveBrandingFromPanel(JsonObject root) {
        try {
            PanelBrandingHelper.saveFromPanelJson(SplashScreenActivity.this, root);
            if (root != null && root.has("splash_slider") && root.get("splash_slider").isJsonArray()) {
                String rawJson = root.getAsJsonArray("splash_slider").toString();
                PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this)
                        .edit()
                        .putString(PREF_SPLASH_SLIDER_JSON, rawJson)
                        .apply();
                applySplashSliderImages(extractSplashSliderUrls(rawJson));
            }
        } catch (Throwable ignored) {}
    }

    private ServerCandidate parseServerCandidate(JsonObject obj) {
        try {
            String url = readString(obj, "url");
            String username = firstNonEmpty(
                    readString(obj, "username"),
                    getQueryParam(url, "username")
            );
            String password = firstNonEmpty(
                    readString(obj, "password"),
                    getQueryParam(url, "password")
            );
            String baseUrl = extractBaseUrl(url);
            if (baseUrl == null || username == null || password == null) return null;

            ServerCandidate candidate = new ServerCandidate();
            candidate.baseUrl = normalizeServerBaseUrl(baseUrl);
            candidate.username = username.trim();
            candidate.password = password.trim();
            candidate.id = firstNonEmpty(
                    readString(obj, "id"),
                    candidate.baseUrl + "|" + candidate.username
            );
            candidate.name = firstNonEmpty(
                    readString(obj, "playlist_name"),
                    readString(obj, "title"),
                    "Servidor"
            );
            candidate.rawExpireDate = firstNonEmpty(
                    readString(obj, "expire_date"),
                    readString(obj, "expiration_date"),
                    readString(obj, "exp_date"),
                    readString(obj, "expires_at"),
                    readString(obj, "due_date")
            );
            candidate.expireAtMillis = parseExpireFromJson(obj);
            candidate.explicitExpired = isExpiredFromJson(obj, candidate.expireAtMillis);
            return candidate;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same key formula as markServerAsFailed, the id when present else dns|user|pass, so
     * a marked server is always found again.
     */
    private boolean isServerMarkedFailed(ServerCandidate candidate) {
        if (candidate == null) return false;
        String key = firstNonEmpty(candidate.id, buildServerKey(candidate.baseUrl, candidate.username, candidate.password));
        return key != null && failedServerIds.contains(key);
    }

    /**
     * Also sets explicitExpired, so this same object reports isExpired true even without a lookup.
     */
    private void markServerAsFailed(ServerCandidate candidate) {
        if (candidate == null) return;
        String key = firstNonEmpty(candidate.id, buildServerKey(candidate.baseUrl, candidate.username, candidate.password));
        if (key != null) failedServerIds.add(key);
        candidate.explicitExpired = true;
    }

    private String buildServerKey(String dns, String user, String pass) {
        return normalizeServerBaseUrl(dns) + "|" + safeStr(user).trim() + "|" + safeStr(pass).trim();
    }

    /**
     * Writes the selected_server_* keys that chooseBestServer reads back as the saved server on
     * the next run, and also sets panel_dns and the stored credentials; an invalid candidate
     * writes nothing.
     */
    private void saveSelectedServerState(ServerCandidate candidate) {
        if (candidate == null || !candidate.isValid()) return;

        PreferenceHelper.putString("selected_server_id", candidate.id);
        PreferenceHelper.putString("selected_server_name", candidate.name);
        PreferenceHelper.putString("selected_server_dns", candidate.baseUrl);
        PreferenceHelper.putString("selected_server_user", candidate.username);
        PreferenceHelper.putString("selected_server_pass", candidate.password);
        PreferenceHelper.putString("selected_server_expire_raw", firstNonEmpty(candidate.rawExpireDate));

        PreferenceHelper.putString("panel_dns", candidate.baseUrl);
        PreferenceHelper.saveCredentials(candidate.username, candidate.password);
    }

    private boolean sameServer(ServerCandidate candidate, String dns, String user, String pass) {
        if (candidate == null) return false;

        // URLs are compared after normalization and are case-sensitive; user and password are
        // trimmed and compared ignoring case.
        return normalizeServerBaseUrl(candidate.baseUrl).equals(normalizeServerBaseUrl(dns))
                && safeEqualsSimple(candidate.username, user)
                && safeEqualsSimple(candidate.password, pass);
    }

    // Strips anything outside the outermost JSON object braces
    private String sanitizeJsonResponse(String rawResponse) {
        // Example: "xx{\"a\":1}yy" becomes {"a":1}; text without a matching brace pair is returned
        // trimmed, and null stays null.
        if (rawResponse == null) return null;
        try {
            String t = rawResponse.trim();
            int first = t.indexOf('{');
            int last = t.lastIndexOf('}');
            if (first >= 0 && last > first) return t.substring(first, last + 1);
            return t;
        } catch (Exception e) {
            return rawResponse;
        }
    }

    /**
     * Treats everything after the first '?' as the query, or the whole string when there is none;
     * names match ignoring case, values are returned without URL decoding, and the split limit
     * keeps later '=' signs, so "a=b=c" gives "b=c" for a.
     */
    private String getQueryParam(String url, String key) {
        if (url == null) return null;
        try {
            int qm = url.indexOf('?');
            String query = qm >= 0 ? url.substring(qm + 1) : url;
            String[] parts = query.split("&");
            for (String part : parts) {
                String[] kv = part.split("=", 2);
                if (kv.length == 2 && key.equalsIgnoreCase(kv[0])) {
                    return kv[1];
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    private String extractBaseUrl(String url) {
        if (url == null) return null;
        try {
            url = cleanJsonUrl(url);
            if (url == null) return null;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            int getPos = url.indexOf("/get.php");
            if (getPos > 0) return url.substring(0, getPos + 1);
            int playerPos = url.indexOf("/player_api.php");
            if (playerPos > 0) return url.substring(0, playerPos + 1);
            int queryPos = url.indexOf('?');
            String clean = queryPos > 0 ? url.substring(0, queryPos) : url;
            return ensureEndsWithSlash(clean);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries the date fields first and then a day count; a count of 30 gives now plus 2,592,000,000
     * ms, a count of zero or less gives 0L, which isExpiredFromJson treats as expired, and a
     * non-numeric count or no data gives null.
     */
    private Long parseExpireFromJson(JsonObject obj) {
        String raw = firstNonEmpty(
                readString(obj, "expire_date"),
                readString(obj, "expiration_date"),
                readString(obj, "exp_date"),
                readString(obj, "expires_at"),
                readString(obj, "due_date")
        );

        Long parsed = parseExpirationToMillis(raw);
        if (parsed != null) {
            return parsed;
        }

        String daysRaw = firstNonEmpty(
                readString(obj, "validity_days"),
                readString(obj, "remaining_days"),
                readString(obj, "days"),
                readString(obj, "dias")
        );

        if (daysRaw != null) {
            try {
                long days = Long.parseLong(daysRaw.trim());
                if (days <= 0) return 0L;
                return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days);
            } catch (Exception ignored) {}
        }

        return null;
    }

    /**
     * Checks status text first, then the active and enabled flags, then the parsed expiry. Expired
     * words are tested before active words because "inactive" contains "active" and "inativo"
     * contains "ativo"; in the other order "Inativo" would read as active.
     */
    private boolean isExpiredFromJson(JsonObject obj, Long parsedExpire) {
        String status = firstNonEmpty(
                readString(obj, "status"),
                readString(obj, "status_text"),
                readString(obj, "message")
        );

        if (status != null) {
            String normalized = status.trim().toLowerCase(Locale.ROOT);
            if (normalized.contains("venc")
                    || normalized.contains("expir")
                    || normalized.contains("expired")
                    || normalized.contains("inactive")
                    || normalized.contains("inativo")
                    || normalized.contains("blocked")
                    || normalized.contains("bloque")) {
                return true;
            }
            if (normalized.contains("active") || normalized.contains("ativo") || normalized.contains("dispon")) {
                return false;
            }
        }

        String active = firstNonEmpty(
                readString(obj, "active"),
                readString(obj, "enabled")
        );

        if (active != null) {
            String v = active.trim().toLowerCase(Locale.ROOT);
            if ("0".equals(v) || "false".equals(v) || "no".equals(v)) {
                return true;
            }
        }

        // A parsed expiry of 0 or any positive time before now means expired; null means no date,
        // which counts as not expired.
        return parsedExpire != null && parsedExpire == 0L || (parsedExpire != null && parsedExpire > 0 && parsedExpire < System.currentTimeMillis());
    }

    /**
     * Empty, "0" and "null" mean no date. Purely numeric values of 10 to 13 digits are read as
     * milliseconds at 13 digits and as seconds otherwise, so 1234567890 becomes 1234567890000.
     * Other text tries each pattern in order, non-lenient, in the device time zone.
     */
    private Long parseExpirationToMillis(String raw) {
        if (raw == null) return null;

        try {
            String clean = raw.trim();
            if (clean.isEmpty() || "0".equals(clean) || "null".equalsIgnoreCase(clean)) return null;

            // Unix timestamp in seconds (10 digits) or milliseconds (13 digits)
            if (clean.matches("^\\d{10,13}$")) {
                long valueLong = Long.parseLong(clean);
                return clean.length() == 13 ? valueLong : valueLong * 1000L;
            }

            String[] patterns = new String[]{
                    "yyyy-MM-dd",
                    "dd/MM/yyyy",
                    "yyyy/MM/dd",
                    "yyyy-MM-dd HH:mm:ss",
                    "dd-MM-yyyy"
            };

            for (String pattern : patterns) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
                    sdf.setLenient(false);
                    // parse(String) reads only a leading part of the text, so a value with a
                    // trailing time is already matched by the first pattern and its time of day is
                    // dropped.
                    Date d = sdf.parse(clean);
                    if (d != null) return d.getTime();
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}

        return null;
    }

    /**
     * Returns the first argument that is non-blank and not the literal "null", trimmed, or null
     * when none qualify; (null, " ", "x ") gives "x".
     */
    private String firstNonEmpty(String... values) {
        if (values == null) return null;
        for (String v : values) {
            if (v != null) {
                String t = v.trim();
                if (!t.isEmpty() && !"null".equalsIgnoreCase(t)) return t;
            }
        }
        return null;
    }

    /**
     * Blank or null names are shown as the word servidor in status messages.
     */
    private String safeName(String value) {
        String s = safeStr(value).trim();
        return s.isEmpty() ? "servidor" : s;
    }


    /**
     * Empties the RAM cache and the App JSON fields so lists from a previous or rejected server
     * are not shown; each setter has its own try so one failure does not stop the rest.
     */
    private void clearOldContentState() {
        try {
            AppCache.getInstance().processarDados(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
        } catch (Throwable ignored) {}

        try { App.getInstance().setLiveJson("[]"); } catch (Throwable ignored) {}
        try { App.getInstance().setVodJson("[]"); } catch (Throwable ignored) {}
        try { App.getInstance().setSeriesJson("[]"); } catch (Throwable ignored) {}
        try { App.getInstance().setCatLiveJson("[]"); } catch (Throwable ignored) {}
        try { App.getInstance().setCatVodJson("[]"); } catch (Throwable ignored) {}
        try { App.getInstance().setCatSeriesJson("[]"); } catch (Throwable ignored) {}
        try { App.getInstance().setLoginInfoJson(null); } catch (Throwable ignored) {}
    }

    /**
     * Authenticates against the chosen server with a 20 second limit. A missing user info, a
     * status other than ACTIVE, or an error marks the server as failed, wipes state and retries,
     * and the next pass of chooseBestServer then skips it. On success it saves the connection,
     * configures the player and starts the full download.
     */
    private void authenticateAndDownloadFull(ServerCandidate selected) {
        String dns = selected != null ? selected.baseUrl : null;
        String usuario = selected != null ? selected.username : null;
        String senha = selected != null ? selected.password : null;

        updateStatus("Autenticando acesso no servidor...");

        IApi api = createApi(dns);

        disposables.add(
                api.authentication(usuario, senha)
                        .timeout(20, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(authentication -> {

                                    if (authentication == null || authentication.getUserInfo() == null) {
                                        Log.w(TAG, "Servidor sem userInfo válido: " + safeName(selected != null ? selected.name : null));
                                        markServerAsFailed(selected);
                                        clearConnectedServerState();
                                        clearOldContentState();
                                        updateStatus("Login inválido neste servidor.\nTentando próximo...");
                                        scheduleRetry();
                                        return;
                                    }

                                    String status = authentication.getUserInfo().getStatus();
                                    if (status == null || !"ACTIVE".equalsIgnoreCase(status.trim())) {
                                        Log.w(TAG, "Servidor inativo/expirado: status=" + safeStr(status));
                                        markServerAsFailed(selected);
                                        clearConnectedServerState();
                                        clearOldContentState();
                                        updateStatus("Conta expirada ou inativa.\nTentando próximo servidor...");
                                        scheduleRetry();
                                        return;
                                    }

                                    // Old content is cleared before the new login JSON is stored,
                                    // so no list from the previous server mixes with this one.
                                    clearOldContentState();

                                    App.getInstance().setLoginInfoJson(gson.toJson(authentication));
                                    PreferenceHelper.putString("panel_dns", dns);
                                    saveConnectedServerState(dns, usuario, senha);
                                    if (selected != null) {
                                        PreferenceHelper.putString("current_server_id", selected.id);
                                        PreferenceHelper.putString("current_server_name", selected.name);
                                        PreferenceHelper.putString("current_server_expire_raw", firstNonEmpty(selected.rawExpireDate));
                                        PreferenceHelper.putString("selected_server_expire_raw", firstNonEmpty(selected.rawExpireDate));
                                    }
                                    try {
                                        PlayerIptv.setApiUrl(SplashScreenActivity.this, ensureEndsWithSlash(dns));
                                        PlayerIptv.setUsername(SplashScreenActivity.this, usuario);
                                        PlayerIptv.setPassword(SplashScreenActivity.this, senha);
                                    } catch (Throwable ignored) {}
                                    // Clears the reuse flag that chooseBestServer sets, and the
                                    // failed set is emptied so later launches or retries may try
                                    // those servers again.
                                    PreferenceHelper.putString("force_selected_server", null);
                                    failedServerIds.clear();

                                    try {
                                        if (authentication.getUserInfo() != null) {
                                            // The panel's raw expiry takes priority over the
                                            // server's own exp_date. When neither is present
                                            // nothing is stored, and the surrounding catch keeps
                                            // any failure here from stopping the download.
                                            String rawExpire = firstNonEmpty(
                                                    selected != null ? selected.rawExpireDate : null,
                                                    safeStr(authentication.getUserInfo().getExpDate())
                                            );
                                            if (!rawExpire.isEmpty()) {
                                                PreferenceHelper.putString("panel_expire_date", rawExpire);
                                                PreferenceHelper.putString("expire_date", rawExpire);
                                                PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this)
                                                        .edit()
                                                        .putString("panel_expire_date", rawExpire)
                                                        .putString("expire_date", rawExpire)
                                                        .apply();
                                                PlayerIptv.setExpirationDate(SplashScreenActivity.this, rawExpire);
                                            }
                                        }
                                    } catch (Throwable ignored) {}

                                    downloadAllAndEnter(api, usuario, senha);
                                },
                                error -> {
                                    Log.e(TAG, "Auth Error", error);
                                    markServerAsFailed(selected);
                                    clearConnectedServerState();
                                    clearOldContentState();
                                    updateStatus("Falha ao conectar no servidor.\nTentando próximo...");
                                    scheduleRetry();
                                })
        );
    }



    /**
     * Builds seven requests, each with its own status messages, timeout and empty-list fallback,
     * so one failing or slow endpoint gives an empty list instead of aborting the rest. They are
     * zipped into a FullPack, processed on a computation thread, and both success and error lead
     * to MainActivity.
     */
    private void downloadAllAndEnter(IApi api, String usuario, String senha) {
        updateStatus("Preparando cache inicial...\nPreparando canais, filmes e séries...");

        // The timeout sits after the status hooks, so it covers the whole request; live and
        // categories get 45 seconds, VOD and series 90, and the other categories 60.
        Single<ArrayList<Stream>> liveSingle = api.getLiveStreams(usuario, senha)
                .doOnSubscribe(d -> updateStatus("Etapa 1/7\nPreparando os canais ao vivo..."))
                .doOnSuccess(list -> updateStatus("Etapa 1/7 concluída\nCanais: " + (list != null ? list.size() : 0)))
                .timeout(45, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>());

        Single<ArrayList<Category>> liveCatSingle = api.getLiveCategories(usuario, senha)
                .doOnSubscribe(d -> updateStatus("Etapa 2/7\nPreparando categorias de canais..."))
                .doOnSuccess(list -> updateStatus("Etapa 2/7 concluída\nCategorias TV: " + (list != null ? list.size() : 0)))
                .timeout(45, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>());

        Single<ArrayList<Stream>> vodSingle = api.getVodStreams(usuario, senha)
                .doOnSubscribe(d -> updateStatus("Etapa 3/7\nPreparando os Filmes..."))
                .doOnSuccess(list -> updateStatus("Etapa 3/7 concluída\nFilmes: " + (list != null ? list.size() : 0)))
                .timeout(90, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>());

        Single<ArrayList<Category>> vodCatSingle = api.getVodCategories(usuario, senha)
                .doOnSubscribe(d -> updateStatus("Etapa 4/7\nPreparando categorias de filmes..."))
                .doOnSuccess(list -> updateStatus("Etapa 4/7 concluída\nCategorias filmes: " + (list != null ? list.size() : 0)))
                .timeout(60, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>());

        // Uses the raw-then-typed series fetch; its failures are logged here before turning into
        // an empty list.
        Single<ArrayList<Series>> seriesSingle = fetchSeriesRobust(api, usuario, senha)
                .doOnSubscribe(d -> updateStatus("Etapa 5/7\nPreparando as séries..."))
                .doOnSuccess(list -> {
                    Log.d(TAG, "Etapa séries concluída via fetchSeriesRobust. size=" + (list != null ? list.size() : 0));
                    updateStatus("Etapa 5/7 concluída\nSéries: " + (list != null ? list.size() : 0));
                })
                .timeout(90, TimeUnit.SECONDS)
                .onErrorReturn(throwable -> {
                    Log.e(TAG, "Falha final ao baixar séries", throwable);
                    return new ArrayList<>();
                });

        Single<ArrayList<Category>> seriesCatSingle = api.getSeriesCategories(usuario, senha)
                .doOnSubscribe(d -> updateStatus("Etapa 6/7\nPreparando categorias de séries..."))
                .doOnSuccess(list -> updateStatus("Etapa 6/7 concluída\nCategorias séries: " + (list != null ? list.size() : 0)))
                .timeout(60, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>());

        // Builds the EPG request through the player library, which reads the server address and
        // credentials set on PlayerIptv after authentication.
        PlayerIptv xIptv = new PlayerIptv(SplashScreenActivity.this);

        Single<List<EpgDb>> epgSingle = xIptv.getEpg()
                .doOnSubscribe(d -> updateStatus("Etapa 7/7\nPreparando o EPG..."))
                .doOnSuccess(list -> updateStatus("Etapa 7/7 concluída\nEPG: " + (list != null ? list.size() : 0)))
                .timeout(45, TimeUnit.SECONDS)
                .onErrorReturn(throwable -> {
                    Log.w(TAG, "Falha ao carregar EPG na splash", throwable);
                    return new ArrayList<>();
                });

        // Because every source has an error fallback, the zip normally succeeds; the error branch
        // still moves on to MainActivity so the user is never left on the splash.
        disposables.add(
                Single.zip(
                                liveSingle, vodSingle, seriesSingle,
                                liveCatSingle, vodCatSingle, seriesCatSingle,
                                epgSingle,
                                (live, vod, series, catLive, catVod, catSeries, epg) ->
                                        new FullPack(live, vod, series, catLive, catVod, catSeries, epg)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(pack -> {
                            Log.d(TAG, "DOWNLOAD COMPLETO: Live: " + pack.live.size() + ", Vod: " + pack.vod.size() + ", Series: " + pack.series.size() + ", Epg: " + (pack.epg != null ? pack.epg.size() : 0));

                            // Series are also cached as streams of type "series"
                            ArrayList<Stream> seriesItems = new ArrayList<>();
                            if (pack.series != null) {
                                for (Series s : pack.series) {
                                    // Each series becomes a Stream with the series id as stream id
                                    // and the cover as icon, so the cache can hold series next to
                                    // live and VOD items.
                                    Stream item = new Stream();
                                    item.setStreamId(s.getSeriesId());
                                    item.setName(s.getName());
                                    item.setStreamIcon(s.getCover());
                                    item.setCategoryId(s.getCategoryId());
                                    item.setStreamType("series");
                                    seriesItems.add(item);
                                }
                            }
                            // Runs on a computation thread, so the status update is posted to the
                            // main thread through the handler.
                            updateStatus("Processando dados e montando cache local...");
                            // Argument order is VOD, series, live, series categories, the same
                            // four-list call clearOldContentState makes with empty lists.
                            AppCache.getInstance().processarDados(pack.vod, seriesItems, pack.live, pack.catSeries);
                            AppCache.getInstance().updateEpg(pack.epg);
                            Log.d(TAG, "CACHE RAM: Dados processados e prontos para uso.");

                            // Also keeps every list as JSON on App; FullPack has already replaced
                            // nulls with empty lists, so each field gets at least "[]".
                            App.getInstance().setLiveJson(gson.toJson(pack.live));
                            App.getInstance().setVodJson(gson.toJson(pack.vod));
                            App.getInstance().setSeriesJson(gson.toJson(pack.series));
                            App.getInstance().setCatLiveJson(gson.toJson(pack.catLive));
                            App.getInstance().setCatVodJson(gson.toJson(pack.catVod));
                            App.getInstance().setCatSeriesJson(gson.toJson(pack.catSeries));
                            App.getInstance().setEpgJson(gson.toJson(pack.epg));

                            return true;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ok -> {
                            updateStatus("Tudo pronto!\nRedirecionando para  tela inicial...");
                            goToMain(usuario, senha);
                        }, error -> {
                            Log.e(TAG, "Erro no download completo", error);
                            goToMain(usuario, senha);
                        })
        );
    }


    /**
     * First requests the raw get_series action and parses it leniently; any failure, including
     * malformed JSON, falls back to the typed getSeries call, whose null result becomes an empty
     * list.
     */
    private Single<ArrayList<Series>> fetchSeriesRobust(IApi api, String usuario, String senha) {
        return api.getSeriesRaw(usuario, senha, "get_series")
                .subscribeOn(Schedulers.io())
                .map(this::parseSeriesBody)
                .onErrorResumeNext(e -> {
                    Log.w(TAG, "getSeriesRaw falhou, tentando getSeries tipado", e);
                    return api.getSeries(usuario, senha)
                            .map(list -> {
                                if (list != null) return list;
                                return new ArrayList<>();
                            });
                });
    }

    /**
     * Reads the body once; empty text, "[]" and "null" give an empty list. The items may be a root
     * array or sit under a known key. Each item needs a positive integer id and a non-blank name,
     * so {"stream_id":"12","title":"X"} gives series 12 named X; malformed JSON throws so the
     * caller falls back.
     */
    private ArrayList<Series> parseSeriesBody(ResponseBody body) throws Exception {
        ArrayList<Series> out = new ArrayList<>();
        if (body == null) return out;

        String raw = body.string();
        if (raw == null) return out;

        raw = raw.trim();
        Log.d(TAG, "getSeriesRaw body length=" + raw.length());

        if (raw.isEmpty() || "[]".equals(raw) || "null".equalsIgnoreCase(raw)) {
            Log.w(TAG, "Resposta bruta de séries vazia: " + raw);
            return out;
        }

        JsonElement rootEl = JsonParser.parseString(raw);
        JsonArray arr = extractJsonArray(rootEl);

        if (arr == null) {
            Log.w(TAG, "Resposta de séries sem array reconhecível.");
            return out;
        }

        for (JsonElement el : arr) {
            if (el == null || !el.isJsonObject()) continue;

            JsonObject obj = el.getAsJsonObject();

            Integer seriesId = readInt(obj, "series_id", "stream_id", "id", "vod_id");
            if (seriesId == null || seriesId <= 0) continue;

            String name = readString(obj, "name", "title");
            if (name == null || name.trim().isEmpty()) continue;

            Series s = new Series();
            s.setSeriesId(seriesId);
            s.setName(name);
            s.setCover(cleanJsonUrl(readString(obj, "cover", "cover_big", "poster", "image", "thumbnail", "stream_icon")));
            s.setCategoryId(readString(obj, "category_id", "categoryId", "category"));
            s.setPlot(readString(obj, "plot", "overview", "description", "synopsis"));
            s.setCast(readString(obj, "cast", "actors", "starring"));
            s.setDirector(readString(obj, "director", "directors", "creator"));
            s.setGenre(readString(obj, "genre", "genres", "category_name"));
            s.setReleaseDate(readString(obj, "releaseDate", "release_date", "first_air_date", "air_date"));
            s.setLastModified(readString(obj, "last_modified", "lastModified", "updated_at", "last_update"));
            s.setRating(readString(obj, "rating", "vote_average", "imdb_rating"));

            out.add(s);
        }

        Log.d(TAG, "parseSeriesBody() size=" + out.size());
        return out;
    }

    /**
     * Accepts a root array, or the first array found under data, items, results, series or list in
     * that order; anything else returns null.
     */
    private JsonArray extractJsonArray(JsonElement rootEl) {
        if (rootEl == null || rootEl.isJsonNull()) return null;
        if (rootEl.isJsonArray()) return rootEl.getAsJsonArray();
        if (!rootEl.isJsonObject()) return null;

        JsonObject obj = rootEl.getAsJsonObject();
        String[] arrayKeys = {"data", "items", "results", "series", "list"};
        for (String key : arrayKeys) {
            JsonElement el = obj.get(key);
            if (el != null && el.isJsonArray()) {
                return el.getAsJsonArray();
            }
        }

        return null;
    }

    /**
     * Returns the first key whose value parses as an int; "12.0" or non-primitive values fail and
     * the next key is tried, and null means no key worked.
     */
    private Integer readInt(JsonObject obj, String... keys) {
        for (String key : keys) {
            JsonElement el = obj.get(key);
            if (el == null || el.isJsonNull()) continue;
            try {
                String value = el.getAsString();
                if (value == null) continue;
                value = value.trim();
                if (value.isEmpty() || "null".equalsIgnoreCase(value)) continue;
                return Integer.parseInt(value);
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Returns the first key holding a non-blank value that is not the literal "null", trimmed;
     * values that cannot be read as a string are skipped.
     */
    private String readString(JsonObject obj, String... keys) {
        for (String key : keys) {
            JsonElement el = obj.get(key);
            if (el == null || el.isJsonNull()) continue;
            try {
                String value = el.getAsString();
                if (value == null) continue;
                value = value.trim();
                if (value.isEmpty() || "null".equalsIgnoreCase(value)) continue;
                return value;
            } catch (Exception ignored) {}
        }
        return null;
    }

    private String cleanJsonUrl(String url) {
        if (url == null) return null;
        String value = url.trim();
        if (value.isEmpty()) return null;
        return value.replace("\\/", "/");
    }

    private boolean safeBool(Boolean value) {
        return value != null && value;
    }

    private String safeStr(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads getMessage by reflection, so any response type with such a public method works; a
     * missing method or a null auth gives an empty string through the catch.
     */
    private String tryGetMessage(Object auth) {
        try {
            Object out = auth.getClass().getMethod("getMessage").invoke(auth);
            return out == null ? "" : String.valueOf(out).trim();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Saves the panel status text under four keys in both the default preferences and
     * PreferenceHelper, taking the message when there is no status text, and the expiry under two
     * keys plus the player library; all default-preference writes go out in one apply.
     */
    private void savePanelStatusAndExpire(Object auth) {
        try {
            String statusText = safeStr(tryGetStringMethod(auth, "getStatusText"));
            String expireDate = safeStr(tryGetStringMethod(auth, "getExpireDate"));

            if (statusText.isEmpty()) statusText = safeStr(tryGetMessage(auth));

            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this).edit();

            if (!statusText.isEmpty()) {
                editor.putString("home_status_text", statusText);
                editor.putString("status_text", statusText);
                editor.putString("welcome_text", statusText);
                editor.putString("status", statusText);

                PreferenceHelper.putString("home_status_text", statusText);
                PreferenceHelper.putString("status_text", statusText);
                PreferenceHelper.putString("welcome_text", statusText);
                PreferenceHelper.putString("status", statusText);
            }

            if (!expireDate.isEmpty()) {
                editor.putString("panel_expire_date", expireDate);
                PreferenceHelper.putString("panel_expire_date", expireDate);
                editor.putString("expire_date", expireDate);
                PreferenceHelper.putString("expire_date", expireDate);
                try {
                    PlayerIptv.setExpirationDate(SplashScreenActivity.this, expireDate);
                } catch (Throwable ignored) {}
            }

            editor.apply();
        } catch (Throwable ignored) {}
    }

    /**
     * Calls a no-argument method by name and returns its trimmed string value, or an empty string
     * for a null target, a missing method, a failure or a null result.
     */
    private String tryGetStringMethod(Object target, String methodName) {
        if (target == null) return "";
        try {
            Object out = target.getClass().getMethod(methodName).invoke(target);
            return out == null ? "" : String.valueOf(out).trim();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Passes the credentials to MainActivity as extras and finishes the splash so Back does not
     * return to it.
     */
    private void goToMain(String usuario, String senha) {
        if (alreadyGoToMain) return;
        alreadyGoToMain = true;

        Intent it = new Intent(SplashScreenActivity.this, MainActivity.class);
        it.putExtra("username", usuario);
        it.putExtra("password", senha);
        startActivity(it);
        finish();
    }

    /**
     * Server choice built from the panel's playlist or from the panel login fields; id is the key
     * used in failedServerIds.
     */
    private static class ServerCandidate {
        String id;
        String name;
        String baseUrl;
        String username;
        String password;
        Long expireAtMillis;
        String rawExpireDate;
        boolean explicitExpired;

        boolean isValid() {
            // All three connection fields must be non-blank; the id, name and expiry fields are
            // not checked.
            return baseUrl != null && !baseUrl.trim().isEmpty() &&
                    username != null && !username.trim().isEmpty() &&
                    password != null && !password.trim().isEmpty();
        }

        boolean isExpired() {
            // explicitExpired comes from the panel's status fields or from markServerAsFailed;
            // otherwise only a positive time before now counts, so null and 0 are not expired
            // here.
            if (explicitExpired) return true;
            return expireAtMillis != null && expireAtMillis > 0L && expireAtMillis < System.currentTimeMillis();
        }
    }

    /**
     * Forgets the current-server record and both raw expiry values, and blanks the player
     * library's address and credentials so nothing can stream from the previous server.
     */
    private void clearConnectedServerState() {
        PreferenceHelper.clearCurrentServer();
        PreferenceHelper.putString("current_server_expire_raw", null);
        PreferenceHelper.putString("selected_server_expire_raw", null);

        try {
            PlayerIptv.setApiUrl(SplashScreenActivity.this, "");
            PlayerIptv.setUsername(SplashScreenActivity.this, "");
            PlayerIptv.setPassword(SplashScreenActivity.this, "");
        } catch (Throwable ignored) {}
    }

    /**
     * Saves the connected server; the selected id and name are kept only when dns, user and
     * password match the saved selection, so after a fallback login that differs from it the
     * record gets null id and name.
     */
    private void saveConnectedServerState(String dns, String username, String password) {
        String cleanDns = normalizeServerBaseUrl(dns);

        PreferenceHelper.putString("panel_dns", cleanDns);
        PreferenceHelper.saveCredentials(username, password);

        String selectedId = PreferenceHelper.getString("selected_server_id", null);
        String selectedName = PreferenceHelper.getString("selected_server_name", null);

        String selectedDns = normalizeServerBaseUrl(PreferenceHelper.getString("selected_server_dns", null));
        String selectedUser = PreferenceHelper.getString("selected_server_user", null);
        String selectedPass = PreferenceHelper.getString("selected_server_pass", null);

        boolean sameSelectedServer =
                normalizeServerBaseUrl(cleanDns).equals(selectedDns)
                        && safeEqualsSimple(username, selectedUser)
                        && safeEqualsSimple(password, selectedPass);

        if (!sameSelectedServer) {
            selectedId = null;
            selectedName = null;
        }

        PreferenceHelper.saveCurrentServer(selectedId, selectedName, cleanDns, username, password);
    }

    private String normalizeServerBaseUrl(String value) {
        if (value == null) return "";

        String out = value.trim();
        if (out.isEmpty()) return "";

        if (!out.startsWith("http://") && !out.startsWith("https://")) {
            out = "http://" + out;
        }

        if (!out.endsWith("/")) {
            out += "/";
        }

        return out;
    }

    /**
     * Result of the seven zipped downloads; the constructor replaces each null list with an empty
     * one, so later size() calls and JSON writes need no null checks.
     */
    static class FullPack {
        final ArrayList<Stream> live;
        final ArrayList<Stream> vod;
        final ArrayList<Series> series;

        final ArrayList<Category> catLive;
        final ArrayList<Category> catVod;
        final ArrayList<Category> catSeries;

        final List<EpgDb> epg;

        FullPack(
                ArrayList<Stream> live,
                ArrayList<Stream> vod,
                ArrayList<Series> series,
                ArrayList<Category> catLive,
                ArrayList<Category> catVod,
                ArrayList<Category> catSeries,
                List<EpgDb> epg
        ) {
            this.live = live != null ? live : new ArrayList<>();
            this.vod = vod != null ? vod : new ArrayList<>();
            this.series = series != null ? series : new ArrayList<>();
            this.catLive = catLive != null ? catLive : new ArrayList<>();
            this.catVod = catVod != null ? catVod : new ArrayList<>();
            this.catSeries = catSeries != null ? catSeries : new ArrayList<>();
            this.epg = epg != null ? epg : new ArrayList<>();
        }
    }

    /**
     * Both null counts as equal, one null as different; otherwise values are trimmed and compared
     * ignoring case, so " Bob" equals "bob".
     */
    private boolean safeEqualsSimple(String left, String right) {
        if (left == null && right == null) return true;
        if (left == null || right == null) return false;
        return left.trim().equalsIgnoreCase(right.trim());
    }
}
