/*
 * Observable view-model for the main screen that holds the active menu section, the focused menu
 * box, a status text, the activity binding, and the player's fullscreen and channel-bar flags,
 * each setter notifying data binding. The starting section and focus come from the show_live
 * boolean resource. Static binding adapters attach behaviour to layout views: a menu box gaining
 * focus calls setActualFragment, which reports real changes to the listener, and then recolours
 * all five menu labels. Other adapters pick the connectivity icon, set a start margin, and open
 * the search, settings, favourites and history screens.
 */
package br.com.fenvitia.jshtv.models.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.FavoritesActivity;
import br.com.fenvitia.jshtv.activities.HistoryActivity;
import br.com.fenvitia.jshtv.activities.SearchStreamActivity;
import br.com.fenvitia.jshtv.activities.SettingsActivity;
import br.com.fenvitia.jshtv.databinding.ActivityMainBinding;
import br.com.fenvitia.jshtv.interfaces.MainActivityModelListener;

/**
 * Classe Model para a tela principal
 */
public class MainActivityModel extends BaseObservable {

    /**
     * The five section codes are consecutive ints from 512 to 516 and are only compared for
     * equality, in setActualFragment and in the menuFocus adapter.
     */
    public static final int FRAGMENT_LIVE = 512;
    public static final int FRAGMENT_VOD = 513;
    public static final int FRAGMENT_SERIES = 514;
    public static final int FRAGMENT_KIDS = 515;
    public static final int FRAGMENT_SOAP = 516;

    private Context mContext;
    private String status;
    private int menuFocus, mActualFragment;
    private ActivityMainBinding mBinding;
    private boolean showLive;
    private boolean isPlayerFullscreen = false;
    private boolean isChannelBarVisible = true;
    private MainActivityModelListener mMainActivityModelListener;

    public MainActivityModel(Context context, MainActivityModelListener listener) {
        this.mContext = context;

        // With show_live true the screen starts on the TV box and FRAGMENT_LIVE; with false it
        // starts on the movies box and FRAGMENT_VOD.
        showLive = mContext.getResources().getBoolean(R.bool.show_live);
        menuFocus = showLive ? R.id.menu_tv_box : R.id.menu_movies_box;
        mActualFragment = showLive ? FRAGMENT_LIVE : FRAGMENT_VOD;

        // The listener receives menuChanged from setActualFragment, which focus changes on the
        // menu boxes call.
        this.mMainActivityModelListener = listener;
    }

    /**
     * Reads versionName from the package manager for this app's own package; if that lookup throws
     * NameNotFoundException, the fixed "v1.0.0" is returned instead.
     */
    public String appVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return "v1.0.0";
    }

    public String searchHintText() {
        // The hint is whatever is stored under "randomStreamTitle" in the default shared
        // preferences, or the fixed title when that key is unset.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getString("randomStreamTitle", "A espera de um milagre");
    }

    /**
     * Getters and setters
     */

    @Bindable
    public int getActualFragment() {
        return mActualFragment;
    }

    public void setActualFragment(int actualFragment) {
        // The listener is told only when the section really changes, so focusing the already
        // active box again does not call menuChanged; the field is stored and observers are
        // notified on every call regardless.
        if (actualFragment != mActualFragment) {
            mMainActivityModelListener.menuChanged(actualFragment);
        }

        mActualFragment = actualFragment;
        notifyPropertyChanged(BR.actualFragment);
    }

    @Bindable
    public int getMenuFocus() {
        return menuFocus;
    }

    public void setMenuFocus(int menuFocus) {
        this.menuFocus = menuFocus;
        notifyPropertyChanged(BR.menuFocus);
    }

    @Bindable
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public ActivityMainBinding getBinding() {
        return mBinding;
    }

    public void setBinding(ActivityMainBinding binding) {
        this.mBinding = binding;
        notifyPropertyChanged(BR.binding);
    }

    @Bindable
    public boolean isShowLive() {
        return showLive;
    }

    @Bindable
    public boolean isPlayerFullscreen() {
        return isPlayerFullscreen;
    }

    public void setPlayerFullscreen(boolean playerFullscreen) {
        isPlayerFullscreen = playerFullscreen;
        notifyPropertyChanged(BR.playerFullscreen);
    }

    @Bindable
    public boolean isChannelBarVisible() {
        return isChannelBarVisible;
    }

    public void setChannelBarVisible(boolean channelBarVisible) {
        isChannelBarVisible = channelBarVisible;
        notifyPropertyChanged(BR.channelBarVisible);
    }

    /**
     * Data binding
     */

    @BindingAdapter("connectivityIconTop")
    public static void connectivityIcon(ImageView imageView, boolean ignored) {
        // The boolean argument is not read; binding the attribute to an expression makes data
        // binding call this adapter again whenever that value changes, which refreshes the icon.
        ConnectivityManager cm = (ConnectivityManager) imageView.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected. Ethernet shows net_work_on and
        // Wi-Fi shows a signal icon; any other connected type leaves the current image unchanged.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                imageView.setImageDrawable(imageView.getContext().getDrawable(R.drawable.net_work_on));
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager mWifiManager = (WifiManager) imageView.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                // With 5 levels calculateSignalLevel maps the RSSI to 0..4; level 4 reaches the
                // default branch and shows ic_wifi_level_4.
                int level = WifiManager.calculateSignalLevel(
                        mWifiManager.getConnectionInfo().getRssi(), 5
                );

                int source;
                switch (level) {
                    case 0:
                        source = R.drawable.ic_wifi_level_0;
                        break;
                    case 1:
                        source = R.drawable.ic_wifi_level_1;
                        break;
                    case 2:
                        source = R.drawable.ic_wifi_level_2;
                        break;
                    case 3:
                        source = R.drawable.ic_wifi_level_3;
                        break;
                    default:
                        source = R.drawable.ic_wifi_level_4;
                        break;
                }

                imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(source));
            }
        } else {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.net_work_off));
        }
    }

    /**
     * Data binding applies this adapter only to views that set all three attributes.
     */
    @BindingAdapter(value = {"activityBinding", "vm", "fragmentType"})
    public static void menuFocus(
            final View view, final ActivityMainBinding activityMainBinding,
            final MainActivityModel mainActivityModel, final int fragmentType) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The section is selected before the colours are worked out, so on focus gain the
                // active test below already sees this view's section.
                if (hasFocus) {
                    mainActivityModel.setActualFragment(fragmentType);
                }

                // A label is highlighted only when it belongs to this view's section, that section
                // is active, and the view has just lost focus; all other labels are reset to
                // white. For example, moving focus from the movies box to another view while VOD
                // is active turns menuMoviesTxt color_4169E1 and the others white, while gaining
                // focus makes all five white.
                boolean active = mainActivityModel.getActualFragment() == fragmentType;
                activityMainBinding.menuTvTxt.setTextColor(
                        view.getContext().getResources().getColor(
                                (fragmentType == FRAGMENT_LIVE && !hasFocus && active) ?
                                        R.color.color_4169E1 : android.R.color.white));
                activityMainBinding.menuMoviesTxt.setTextColor(
                        view.getContext().getResources().getColor(
                                (fragmentType == FRAGMENT_VOD && !hasFocus && active) ?
                                        R.color.color_4169E1 : android.R.color.white));
                activityMainBinding.menuSeriesTxt.setTextColor(
                        view.getContext().getResources().getColor(
                                (fragmentType == FRAGMENT_SERIES && !hasFocus && active) ?
                                        R.color.color_4169E1 : android.R.color.white));
                activityMainBinding.menuKidsTxt.setTextColor(
                        view.getContext().getResources().getColor(
                                (fragmentType == FRAGMENT_KIDS && !hasFocus && active) ?
                                        R.color.color_4169E1 : android.R.color.white));
                activityMainBinding.menuSoapTxt.setTextColor(
                        view.getContext().getResources().getColor(
                                (fragmentType == FRAGMENT_SOAP && !hasFocus && active) ?
                                        R.color.color_4169E1 : android.R.color.white));
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only moves focus, so clicks and D-pad focus both select the section
                // through the focus listener above.
                v.requestFocus();
            }
        });
    }

    @BindingAdapter("startMargin")
    public static void marginMoviesBox(View view, boolean menuMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        float px;
        if (menuMargin) {
            // getDimension returns pixels; dividing by density gives the dp figure, which
            // setMargins then applies as pixels, so a 24dp dimension at density 2.0 gives 48 / 2 =
            // 24px.
            px = view.getResources().getDimension(R.dimen.margin_start_main_menu) / view.getResources().getDisplayMetrics().density;
        } else {
            px = view.getResources().getDimension(R.dimen.margin_start_fist_main_menu) / view.getResources().getDisplayMetrics().density;
        }

        // Only the start (left) margin changes; the other three are copied from the current layout
        // params, which are modified in place.
        params.setMargins((int) px,
                params.topMargin,
                params.rightMargin,
                params.bottomMargin);
    }

    @BindingAdapter("startSearchActivity")
    public static void searchBehaviour(final View view, boolean ignored) {
        ((EditText) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The search screen opens from beforeTextChanged, so the first edit to the field
                // starts it, and every later edit starts it again.
                startSearchActivity(view.getContext());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignore
            }
        });
    }

    public static void startSearchActivity(Context context) {
        Intent mIntent = new Intent(context, SearchStreamActivity.class);
        // The search screen is always opened with streamType "movie", whichever menu section is
        // active.
        mIntent.putExtra("streamType", "movie");
        context.startActivity(mIntent);
    }

    @BindingAdapter("goToSetting")
    public static void goToSetting(View view, boolean ignored) {
        // The boolean is not read; binding the attribute only attaches the click listener. The
        // favourites and history adapters below follow the same pattern.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), SettingsActivity.class));
            }
        });
    }

    @BindingAdapter("goToFavorite")
    public static void goToFavorite(View view, boolean ignored) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), FavoritesActivity.class));
            }
        });
    }

    @BindingAdapter("goToHistory")
    public static void goToHistory(View view, boolean ignored) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), HistoryActivity.class));
            }
        });
    }
}
