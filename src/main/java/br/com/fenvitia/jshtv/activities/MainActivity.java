/*
 * Runs the home screen of a TV-style app, where a row of menu boxes swaps one of five cached
 * content fragments into a shared frame. onCreate wires the data-binding model and starts a dotted
 * loading animation. It then shows the first fragment and focuses its menu box, and posts a
 * throttled update check that may open a download dialog. The model calls back into menuChanged,
 * toggleFullscreen and focusBackToMenu through the listener interfaces, and dispatchKeyEvent lets
 * the visible fragment consume remote-control keys first. onResume re-applies keep-screen-on, the
 * throttled update check, the status text and the clock shortcuts. onDestroy clears the screen
 * flag, the pending callbacks and the update subscription.
 */
package br.com.fenvitia.jshtv.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.databinding.ActivityMainBinding;
import br.com.fenvitia.jshtv.databinding.DialogUpdateBinding;
import br.com.fenvitia.jshtv.fragments.KidsFragment;
import br.com.fenvitia.jshtv.fragments.LiveFragment;
import br.com.fenvitia.jshtv.fragments.SeriesFragment;
import br.com.fenvitia.jshtv.fragments.SoapFragment;
import br.com.fenvitia.jshtv.fragments.VodFragment;
import br.com.fenvitia.jshtv.interfaces.KeyPressedListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityModelListener;
import br.com.fenvitia.jshtv.models.activities.MainActivityModel;
import br.com.fenvitia.jshtv.models.dialog.DialogUpdateModel;
import br.com.fenvitia.jshtv.utils.PanelBrandingHelper;

import com.dcastalia.localappupdate.DownloadApk;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import p001a.p002b.iptvplayerbase.Data.ApiManager;
import p001a.p002b.iptvplayerbase.Model.Update;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.exoplayer.PlayerIptvExoplayer;

public class MainActivity extends BaseActivity implements MainActivityListener, MainActivityModelListener {

    /**
     * Kept so showUpdateDialog can skip when a dialog is already showing, and so the dialog
     * model's dismiss callback can close it.
     */
    Dialog dialogUpdate;
    /**
     * The fragment last passed to showFragment. dispatchKeyEvent forwards keys to it, and the
     * delayed LiveFragment focus runnable re-reads it to check it is still current.
     */
    private Fragment mActualFragment;
    private MainActivityModel mModel;
    private ActivityMainBinding mBinding;
    /**
     * Created once in onCreate and handed only to LiveFragment.newInstance.
     */
    private PlayerIptv mPlayerIptv;
    /**
     * Each checkUpdate overwrites this with the newest subscription, and onDestroy disposes
     * whichever one is current.
     */
    private Disposable mUpdateDisposable;

    /**
     * -1 means "not captured yet"; the first fragmentFullscreen call records the frame's original
     * top margin here.
     */
    private int marginTopFragment = -1;
    /**
     * Captured on the first fragmentFullscreen call. It is the same params object the frame
     * already holds, not a copy taken by this code, and leaving fullscreen re-anchors it below the
     * kids menu box.
     */
    private ConstraintLayout.LayoutParams withoutFullscreenLayoutParams = null;
    /**
     * Starts false, so the first toggleFullscreen call enters fullscreen and the next one leaves
     * it.
     */
    private boolean isFragmentFullscreen = false;
    private SharedPreferences mSharedPreferences;

    // Loading (setinhas)
    private ImageView loadingImageView;
    private TextView loadingTextView;
    private AnimationDrawable loadingAnimation;
    /**
     * Ensures the animation start is posted only once, even if setupLoadingAnimation runs again.
     */
    private boolean loadingStarted = false;
    /**
     * Created lazily in setupFragments. The runnable is kept so that a new timeout can remove the
     * old one, and so onDestroy can cancel it.
     */
    private Handler loadingHandler;
    private Runnable loadingTimeoutRunnable;

    /**
     * Filled lazily by getCachedFragmentForMenu, so switching menus reuses the same instance, and
     * its state, instead of building a new fragment each time.
     */
    private LiveFragment liveFragment;
    private VodFragment vodFragment;
    private SeriesFragment seriesFragment;
    private KidsFragment kidsFragment;
    private SoapFragment soapFragment;

    // Adia a checagem de update para depois da abertura da tela
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Starting at 0 means the first unforced check always passes the 15-minute gate, because now
     * minus 0 is far larger than the interval.
     */
    private long lastUpdateCheckAt = 0L;

    // Controle de tela ligada -> reaplicar sempre
    private boolean keepScreenOnApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPlayerIptv must exist before setupFragments, because LiveFragment.newInstance receives
        // it there.
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mModel = new MainActivityModel(this, this);
        mModel.setBinding(mBinding);
        mBinding.setModel(mModel);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        PanelBrandingHelper.applyBackground(this, R.id.main_layout, R.drawable.bg_home);
        PanelBrandingHelper.applyLogo(this, findViewById(R.id.imageView), R.drawable.icon_home_app);
        mPlayerIptv = new PlayerIptv(this);

        // setinhas (loading)
        setupLoadingAnimation();

        // rápido: telas / foco
        applyKeepScreenOn();
        setupFullscreen();
        setupFragments();
        setupMenuClicks();

        // lento: checagem de update adiada
        scheduleInitialWork();

        // mensagem de status da home
        initHomeStatus();

        // relógio da Home abre o menu de relógios
        setupClockShortcut();
    }


    /**
     * Keeps the display awake in three ways: the window flag, the decor view and the binding root.
     * Each setting holds only while its window or view is visible. Exceptions are printed rather
     * than thrown, so onCreate and onResume continue. Because onResume calls this again, returning
     * to the foreground re-asserts the setting.
     */
    private void applyKeepScreenOn() {
        try {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            View decor = getWindow().getDecorView();
            if (decor != null) decor.setKeepScreenOn(true);

            if (mBinding != null && mBinding.getRoot() != null) {
                mBinding.getRoot().setKeepScreenOn(true);
            }

            keepScreenOnApplied = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of applyKeepScreenOn; it is called only from onDestroy.
     */
    private void clearKeepScreenOn() {
        // Libera a flag e desliga KeepScreenOn nas views
        try {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            View decor = getWindow().getDecorView();
            if (decor != null) decor.setKeepScreenOn(false);

            if (mBinding != null && mBinding.getRoot() != null) {
                mBinding.getRoot().setKeepScreenOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ===================== SETINHAS (LOADING) ===================== */

    private void setupLoadingAnimation() {
        try {
            loadingImageView = findViewById(R.id.imageView18);
            loadingTextView = findViewById(R.id.tv_loading);

            if (loadingImageView == null) return;

            loadingImageView.setVisibility(View.VISIBLE);
            if (loadingTextView != null) loadingTextView.setVisibility(View.VISIBLE);

            // The drawable is stored only when the resource yields an AnimationDrawable. Otherwise
            // the dots stay a still image and loadingStarted remains false.
            loadingImageView.setImageResource(R.drawable.load_dots_anim);
            Drawable d = loadingImageView.getDrawable();
            if (d instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) d;

                if (!loadingStarted) {
                    loadingStarted = true;
                    // The start is posted to the view's queue because AnimationDrawable.start can
                    // have no effect while the view is not yet attached to a window during
                    // onCreate.
                    loadingImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadingAnimation != null) loadingAnimation.start();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and it posts to the main looper, so it can be called from any thread. Calling it
     * more than once is harmless: it stops the animation only while it is running, and sets GONE
     * again. setupFragments calls it either at once or through the 8-second timeout.
     */
    public void hideLoading() {
        // Sempre na UI thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingImageView != null) {
                        if (loadingAnimation != null && loadingAnimation.isRunning()) {
                            loadingAnimation.stop();
                        }
                        loadingImageView.setVisibility(View.GONE);
                    }
                    if (loadingTextView != null) loadingTextView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted on uiHandler so that onDestroy's removeCallbacksAndMessages(null) cancels it if the
     * activity closes within 350 ms. In practice onResume, which runs before the delay ends, makes
     * the first real check, so this post then finds less than 15 minutes have passed and returns.
     */
    private void scheduleInitialWork() {
        // Joga o update pra depois de 350 ms
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdateIfNeeded(false);
            }
        }, 350L);
    }

    /**
     * The timestamp is stored before the request is made, so even a failed request blocks another
     * try for 15 minutes. Example: a check at t=0 runs; onResume at 10 min sees 600000 < 900000
     * and returns; at 16 min the check runs again. Passing force=true skips the gate.
     */
    private void checkUpdateIfNeeded(boolean force) {
        long now = System.currentTimeMillis();
        // Evita ficar consultando toda hora
        if (!force && (now - lastUpdateCheckAt) < 15L * 60L * 1000L) return; // 15 min
        lastUpdateCheckAt = now;
        checkUpdate();
    }

    /**
     * Unknown menu values return null. showFragment ignores null, and menuChanged then shows
     * nothing. LiveFragment alone receives the player; the others get this activity twice through
     * getInstance.
     */
    private Fragment getCachedFragmentForMenu(int menu) {
        switch (menu) {
            case MainActivityModel.FRAGMENT_LIVE:
                if (liveFragment == null) liveFragment = LiveFragment.newInstance(mPlayerIptv, this);
                return liveFragment;

            case MainActivityModel.FRAGMENT_VOD:
                if (vodFragment == null) vodFragment = VodFragment.getInstance(this, this);
                return vodFragment;

            case MainActivityModel.FRAGMENT_SERIES:
                if (seriesFragment == null) seriesFragment = SeriesFragment.getInstance(this, this);
                return seriesFragment;

            case MainActivityModel.FRAGMENT_KIDS:
                if (kidsFragment == null) kidsFragment = KidsFragment.getInstance(this, this);
                return kidsFragment;

            case MainActivityModel.FRAGMENT_SOAP:
                if (soapFragment == null) soapFragment = SoapFragment.getInstance(this, this);
                return soapFragment;

            default:
                return null;
        }
    }

    /**
     * Hides every added fragment except the target. If the target is not yet added, it adds it
     * into contentFrame, tagged with its class simple name. Only one instance per fragment class
     * is cached, so each tag maps to one fragment.
     */
    private void showFragment(Fragment target, boolean animate) {
        if (target == null || isFinishing()) return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        if (animate) tx.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);

        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded()) {
                if (f == target) tx.show(f);
                else tx.hide(f);
            }
        }


        if (!target.isAdded()) {
            tx.add(mBinding.contentFrame.getId(), target, target.getClass().getSimpleName());
        } else {
            tx.show(target);
        }

        // Set before the commit, which runs asynchronously, so key dispatch goes to the new
        // fragment immediately.
        mActualFragment = target;

        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState. The catch is that the transaction may be lost if state is restored
        // later.
        tx.commitAllowingStateLoss();

        // Quando entra em Aovivo, joga o foco direto pra lista de categorias
        if (target instanceof LiveFragment) {
            // Delayed so the fragment's views exist after the asynchronous commit. The inner
            // instanceof check means that if the user switched menus within 220 ms, focus is not
            // pulled back into the live category list.
            mBinding.contentFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActualFragment instanceof LiveFragment) {
                        ((LiveFragment) mActualFragment).focusCategoryListOnStart();
                    }
                }
            }, 220L);
        }
    }

    /**
     * subscribeOn moves the request onto the computation scheduler. observeOn delivers doOnSuccess
     * and doOnError on the main thread, where the dialog may be shown. Logging happens in
     * doOnError. The empty error consumer in subscribe keeps the error from reaching RxJava's
     * global handler as an unhandled-error crash.
     */
    private void checkUpdate() {
        mUpdateDisposable = ApiManager.getInstanceSeven(this)
                .update()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .doOnSuccess(new Consumer<Update>() {
                    @Override
                    public void accept(final Update update) {
                        if (versionChecker(update.getLatestVersion()))
                            showUpdateDialog(update.getUpdateURL());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) {
                        CLog.errorWithThrowable(MainActivity.this.getClass().getSimpleName(), "checkUpdate", (e.getMessage() != null) ? e.getMessage() : "Error ", e);

                    }
                }).subscribe(u -> {}, e -> {});
    }

    /**
     * Removes the dots and compares the versions as plain numbers. Example: "1.0.27" becomes 1027,
     * which is greater than 1026, so it returns true; "1.0.26" is equal, so it returns false. Null
     * or non-numeric input throws, is caught, and returns false, so no dialog appears.
     */
    private boolean versionChecker(String update) {
        try {
            double actualVersion = Double.parseDouble("1.0.26".replace(".", ""));
            double newVersion = Double.parseDouble(update.replace(".", ""));
            return actualVersion < newVersion;
        } catch (Exception ignored) {
        }
        return false;
    }

    private void showUpdateDialog(String url) {
        // Prevents stacking a second dialog if another successful check arrives while one is still
        // open.
        if (dialogUpdate != null && dialogUpdate.isShowing()) return;

        dialogUpdate = new Dialog(this);
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialogUpdate.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutInflater inflater = LayoutInflater.from(this);
        DialogUpdateBinding dialogUpdateBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_update, null, false);
        DialogUpdateModel dialogUpdateModel = new DialogUpdateModel();
        dialogUpdateModel.setListener(new DialogUpdateModel.DialogUpdateListener() {
            @Override
            public void doUpdate() {
                // The APK download starts only after Dexter confirms WRITE_EXTERNAL_STORAGE. A
                // denial shows an explanatory AlertDialog instead.
                Dexter.withContext(MainActivity.this)
                        .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                new DownloadApk(MainActivity.this).startDownloadingApk(url);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle(R.string.unable_update)
                                        .setMessage(R.string.need_permission_to_update)
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continues straight to the system permission prompt without
                                // showing any custom rationale first.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }

            @Override
            public void dismiss() {
                // Closes whichever dialog the field holds at that moment.
                dialogUpdate.dismiss();
            }
        });
        dialogUpdateBinding.setModel(dialogUpdateModel);
        dialogUpdate.setContentView(dialogUpdateBinding.getRoot());
        dialogUpdate.show();
    }

    /**
     * Verifica se há dados de TV ao vivo em RAM (AppCache).
     * Serve para não deixar a HOME presa no "Loading" quando já existem dados.
     */
    private boolean hasAnyLiveDataInRam() {
        try {
            // getInstance and getLiveStreams are called twice. Any exception along the way counts
            // as "no data".
            return AppCache.getInstance().getLiveStreams() != null
                    && !AppCache.getInstance().getLiveStreams().isEmpty();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The same R.bool.show_live resource that setupFragments uses chooses between the live box and
     * the movies box, so focus lands on the menu of the fragment that was shown.
     */
    private void firstFocus() {
        if (this.getResources().getBoolean(R.bool.show_live))
            mBinding.menuTvBox.requestFocus();
        else
            mBinding.menuMoviesBox.requestFocus();
    }

    /**
     * With show_live off, hasLiveData stays false, so the loading indicator always waits for the
     * timeout. Example: show_live is true and AppCache already holds streams, so hideLoading runs
     * and no timer is set; in every other case an 8-second timer hides it.
     */
    private void setupFragments() {
        boolean hasLiveData = false;

        if (this.getResources().getBoolean(R.bool.show_live)) {
            mActualFragment = getCachedFragmentForMenu(MainActivityModel.FRAGMENT_LIVE);
            hasLiveData = hasAnyLiveDataInRam();
        } else {
            mActualFragment = getCachedFragmentForMenu(MainActivityModel.FRAGMENT_VOD);
        }

        showFragment(mActualFragment, false);

        firstFocus();

        // HOME: só mostra "Loading" se ainda estiver aguardando dados
        if (hasLiveData) {
            hideLoading();
            return;
        }

        // agenda timeout (se não chegar nada em RAM, some o Loading sozinho)
        if (loadingHandler == null) loadingHandler = new Handler(Looper.getMainLooper());
        // Removing the previous runnable keeps at most one timeout pending at a time.
        if (loadingTimeoutRunnable != null) loadingHandler.removeCallbacks(loadingTimeoutRunnable);

        loadingTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        };

        // timeout de 8s
        loadingHandler.postDelayed(loadingTimeoutRunnable, 8000L);
    }

    /**
     * HOME STATUS:
     * Mostra a primeira mensagem não vazia salva nas preferências, ou um texto padrão.
     * Marquee (fica rolando se o texto for maior que a tela) por causa do "selected=true".
     */
    private void initHomeStatus() {

        // Keys are tried in a fixed order, and the first value that is not blank wins: this app's
        // default prefs, then PlayerIptv's prefs, then PreferenceHelper, then randomStreamTitle
        // from both pref files. It runs again on every onResume, so a status changed elsewhere
        // appears when the user returns.
        try {
            SharedPreferences own = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences iptv = PlayerIptv.getSharedPreferences(this);

            String st = firstNonEmpty(
                    getStringSafe(own, "home_status_text"),
                    getStringSafe(own, "status_text"),
                    getStringSafe(own, "welcome_text"),
                    getStringSafe(own, "status"),
                    getStringSafe(iptv, "home_status_text"),
                    getStringSafe(iptv, "status_text"),
                    getStringSafe(iptv, "welcome_text"),
                    getStringSafe(iptv, "status"),
                    PreferenceHelper.getString("home_status_text", null),
                    PreferenceHelper.getString("status_text", null),
                    PreferenceHelper.getString("welcome_text", null),
                    PreferenceHelper.getString("status", null),
                    getStringSafe(own, "randomStreamTitle"),
                    getStringSafe(iptv, "randomStreamTitle")
            );

            if (st == null) st = "Bem-vindo! Explore canais, filmes, s\u00e9ries, infantil e esportes.";

            // The status is written both to the model and directly to the TextView.
            // setSelected(true) is what lets a marquee TextView scroll.
            mModel.setStatus(st);

            // Força marquee (só funciona se ficar "selecionado")
            if (mBinding != null) {
                if (mBinding.status != null) {
                    mBinding.status.setSelected(true);
                    mBinding.status.setText(st);
                }

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for a null prefs object, or when getString throws, for example the
     * ClassCastException raised when the key holds a value that is not a String.
     */
    private String getStringSafe(SharedPreferences sp, String key) {
        try {
            return (sp != null) ? sp.getString(key, null) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Skips null, blank and literal "null" values (in any letter case), and returns the winner
     * trimmed. Example: (null, "  ", "NULL", " Hi ") returns "Hi"; if nothing qualifies, it
     * returns null.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) return null;
        for (String v : values) {
            if (v == null) continue;
            v = v.trim();
            if (v.isEmpty()) continue;
            if ("null".equalsIgnoreCase(v)) continue;
            return v;
        }
        return null;
    }


    private void setupMenuClicks() {
        // All five content boxes are registered through MainActivityModel.menuFocus with their
        // fragment constants; searchBehaviour prepares the search view.
        MainActivityModel.menuFocus(mBinding.menuTvBox, mBinding, mModel, MainActivityModel.FRAGMENT_LIVE);
        MainActivityModel.menuFocus(mBinding.menuMoviesBox, mBinding, mModel, MainActivityModel.FRAGMENT_VOD);
        MainActivityModel.menuFocus(mBinding.menuSeriesBox, mBinding, mModel, MainActivityModel.FRAGMENT_SERIES);
        MainActivityModel.menuFocus(mBinding.menuKidsBox, mBinding, mModel, MainActivityModel.FRAGMENT_KIDS);
        MainActivityModel.menuFocus(mBinding.menuSoapBox, mBinding, mModel, MainActivityModel.FRAGMENT_SOAP);
        MainActivityModel.searchBehaviour(mBinding.search, true);

        // Menu Jogos / Resultados
        if (mBinding.menuGamesBox != null) {
            try {
                // The games box is made focusable and linked left and right to the soap box, so
                // the remote's D-pad can move between them in both directions.
                mBinding.menuGamesBox.setFocusable(true);
                mBinding.menuGamesBox.setClickable(true);
                mBinding.menuGamesBox.setFocusableInTouchMode(true);

                // Navegação no controle remoto entre Novelas e Jogos nos dois sentidos.
                mBinding.menuGamesBox.setNextFocusLeftId(R.id.menu_soap_box);
                mBinding.menuSoapBox.setNextFocusRightId(R.id.menu_games_box);
            } catch (Exception ignored) {
            }

            mBinding.menuGamesBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(MainActivity.this, CanaisJogosActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mBinding.menuGamesBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        if (mBinding.menuGamesTxt != null) {
                            // While focused, the text turns to the blue color resource, and the
                            // box and icon scale to 118% over 160 ms; losing focus restores white
                            // and 100%.
                            mBinding.menuGamesTxt.setTextColor(getResources().getColor(hasFocus ? R.color.color_4169E1 : android.R.color.white));
                        }
                        float s = hasFocus ? 1.18f : 1f;
                        v.animate().scaleX(s).scaleY(s).setDuration(160).start();
                        if (mBinding.menuGamesIcon != null) {
                            mBinding.menuGamesIcon.animate().scaleX(s).scaleY(s).setDuration(160).start();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        // linearLayout2 abre as configurações
        if (mBinding.linearLayout2 != null) {
            // A click opens SettingsActivity; start failures are printed and the home screen
            // stays.
            mBinding.linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * O relógio da tela inicial abre diretamente o menu de relógios.
     */
    private void setupClockShortcut() {
        // Three views open the clock menu: jsTextClock, imageView5 and imageView4. This method
        // also runs from onResume; setOnClickListener replaces the previous listener, so repeated
        // calls do not stack handlers.
        try {
            if (mBinding != null && mBinding.jsTextClock != null) {
                // Deixa o relógio navegável no controle remoto.
                mBinding.jsTextClock.setFocusable(true);
                mBinding.jsTextClock.setClickable(true);
                mBinding.jsTextClock.setFocusableInTouchMode(true);

                mBinding.jsTextClock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openClockMenu();
                    }
                });
            }

            if (mBinding != null && mBinding.imageView5 != null) {
                mBinding.imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openClockMenu();
                    }
                });
            }

            /*
             * Logo central: garante que fique visível e clicável;
             * o clique abre o menu de relógios.
             */
            if (mBinding != null && mBinding.imageView4 != null) {
                mBinding.imageView4.setVisibility(View.VISIBLE);
                mBinding.imageView4.setFocusable(true);
                mBinding.imageView4.setClickable(true);
                mBinding.imageView4.setFocusableInTouchMode(true);

                mBinding.imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openClockMenu();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start failures, such as ActivityNotFoundException, are only printed.
     */
    private void openClockMenu() {
        try {
            startActivity(new Intent(MainActivity.this, ClockMenuActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Yes" dismisses the dialog and calls finishAffinity, which finishes this activity and those
     * below it in the task that share its affinity. "No" only dismisses.
     */
    private void showExitDialog() {
        try {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(MainActivity.this).create();
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_main, null, false);
            dialog.setView(view);
            dialog.setCancelable(true);

            final android.widget.TextView btnYes = view.findViewById(R.id.btn_yes);
            final android.widget.TextView btnNo = view.findViewById(R.id.btn_no);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finishAffinity();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            // Focus is requested after show(), once the views are attached, so the remote's OK
            // button lands on "No" by default.
            if (btnNo != null) btnNo.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
            // If building the dialog fails, for example because a button is missing, Back still
            // exits the app.
            finishAffinity();
        }
    }

    /**
     * In fullscreen, the frame's top is pinned to main_layout with zero margin and a black
     * background. Leaving fullscreen re-anchors the top below menu_kids_box, unsets topToTop and
     * restores a transparent background. The model's fullscreen flag is what dispatchKeyEvent
     * checks before opening search.
     */
    private void fragmentFullscreen(boolean fullscreen) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.contentFrame.getLayoutParams();
        if (withoutFullscreenLayoutParams == null)
            withoutFullscreenLayoutParams = params;
        if (marginTopFragment == -1)
            marginTopFragment = params.topMargin;
        mModel.setPlayerFullscreen(fullscreen);
        if (fullscreen) {
            params.topToTop = R.id.main_layout;
            params.topMargin = 0;
            mBinding.contentFrame.setLayoutParams(params);
        } else {
            withoutFullscreenLayoutParams.topToBottom = R.id.menu_kids_box;
            withoutFullscreenLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            mBinding.contentFrame.setLayoutParams(withoutFullscreenLayoutParams);
        }
        mBinding.contentFrame.setBackgroundColor(fullscreen ? android.graphics.Color.BLACK : android.graphics.Color.TRANSPARENT);
    }

    @Override
    public void setupFullscreen() {
    }

    @Override
    public void toggleFullscreen() {
        isFragmentFullscreen = !isFragmentFullscreen;
        fragmentFullscreen(isFragmentFullscreen);
    }

    /**
     * Returns focus to the menu box matching the model's current fragment. An unknown value leaves
     * focus where it is.
     */
    @Override
    public void focusBackToMenu() {
        switch (mModel.getActualFragment()) {
            case MainActivityModel.FRAGMENT_LIVE:
                mBinding.menuTvBox.requestFocus();
                break;
            case MainActivityModel.FRAGMENT_VOD:
                mBinding.menuMoviesBox.requestFocus();
                break;
            case MainActivityModel.FRAGMENT_SERIES:
                mBinding.menuSeriesBox.requestFocus();
                break;
            case MainActivityModel.FRAGMENT_KIDS:
                mBinding.menuKidsBox.requestFocus();
                break;
            case MainActivityModel.FRAGMENT_SOAP:
                mBinding.menuSoapBox.requestFocus();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Enter or play/pause pressed down on the focused search box opens search unless the
        // player is fullscreen. This branch does not return, so the event still reaches the
        // fragment and super.
        if (mBinding.search.hasFocus()
                && event.getAction() == android.view.KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                && !mModel.isPlayerFullscreen()) {
            MainActivityModel.startSearchActivity(this);
        }
        // A current fragment implementing KeyPressedListener can consume the event by returning
        // true, which skips the default dispatch.
        if (mActualFragment instanceof KeyPressedListener
                && ((KeyPressedListener) mActualFragment).keyPressed(event))
            return true;
        return super.dispatchKeyEvent(event);
    }



    // Busca o player do Application customizado via reflexão.
    private PlayerIptvExoplayer getExoFromApplicationSafe() {
        try {
            Application app = getApplication();
            if (app == null) return null;

            java.lang.reflect.Method m = app.getClass().getMethod("getPlayerIptvExoplayerInstance");
            Object exo = m.invoke(app);
            if (exo instanceof PlayerIptvExoplayer) {
                return (PlayerIptvExoplayer) exo;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void menuChanged(int menu) {
        Fragment newFragment = getCachedFragmentForMenu(menu);
        if (!(newFragment instanceof LiveFragment)) {
            try {
                PlayerIptvExoplayer exo = getExoFromApplicationSafe();
                if (exo != null) {
                    exo.stop();
                    exo.releasePlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newFragment != null) {
            showFragment(newFragment, true);
        }
    }

    @Override
    public void onBackPressed() {
        // While the activity is not already finishing, Back always opens the exit dialog; the
        // default handling runs only when it is already finishing.
        if (!isFinishing()) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate before the 350 ms post fires, the first update check
        // of a launch is made here.
        applyKeepScreenOn();

        // Quando volta em foreground, só checa update se passou do intervalo
        checkUpdateIfNeeded(false);

        initHomeStatus();

        // Mantém o atalho do relógio sempre funcionando.
        setupClockShortcut();
    }

    @Override
    protected void onDestroy() {
        // Não impede a tela de bloquear ao sair da Activity
        clearKeepScreenOn();
        try {
            if (loadingHandler != null && loadingTimeoutRunnable != null) {
                loadingHandler.removeCallbacks(loadingTimeoutRunnable);
            }
            uiHandler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
        if (mUpdateDisposable != null) mUpdateDisposable.dispose();
        super.onDestroy();
    }
}
