/*
 * Holds the bindable on-screen display state of the fullscreen live player and turns
 * remote-control keys into visibility changes on the channel bar, channel list, side menu, EPG
 * panel and search bar. Each setter stores its value and calls notifyChange, so every view bound
 * to the model rebinds. osdOnEnterKey, osdOnBack and osdHorizontalControl read the current flags
 * and the focus in the binding to pick the next state. Work that needs data, such as loading an
 * EPG panel, searching or jumping to a typed channel number, goes out through the listener.
 * Delayed steps run on main-looper handlers, so they execute on the UI thread.
 */
package br.com.fenvitia.jshtv.models.activities;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.MenuPlayerAdapter;
import br.com.fenvitia.jshtv.databinding.ActivityLiveFullscreenBinding;
import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import p001a.p002b.iptvplayerbase.Utils.DateUtils;

public class LiveFullscreenModel extends BaseObservable {

    /**
     * Direction codes understood by osdHorizontalControl. Any other direction makes it return false.
     */
    public static final int MOVIMENT_OSD_HORIZONTAL_LEFT = 564;
    public static final int MOVIMENT_OSD_HORIZONTAL_RIGHT = 566;

    /**
     * Kept in step with isSideMenuExpanded by setSideMenuExpanded.
     */
    private MenuPlayerAdapter mMenuPlayerAdapter;
    private ActivityLiveFullscreenBinding mBinding;
    private Context mContext;
    /**
     * Last channel passed to setSelectedChannel; read by the right-key handler, and compared by
     * reference in the delayed EPG load to drop requests for a channel that is no longer selected.
     */
    private ItemChannelListPlayerModel mSelectedChannel;
    private LiveFullscreenListener mLiveFullscreenListener;

    public LiveFullscreenModel(Context context, MenuPlayerAdapter menuPlayerAdapter, ActivityLiveFullscreenBinding activityLiveFullscreenBinding, LiveFullscreenListener liveFullscreenListener) {
        this.mContext = context;
        this.mMenuPlayerAdapter = menuPlayerAdapter;
        this.mBinding = activityLiveFullscreenBinding;
        this.mLiveFullscreenListener = liveFullscreenListener;
    }

    /**
     * Returns true when the key was consumed, and does nothing while the channel list is hidden.
     * Left from the channel list expands the side menu and moves focus to it 100 ms later. Left
     * from a collapsed side menu only expands it. Right from the side menu collapses it and gives
     * focus back to the list. Right from the list, with the menu collapsed and the selected
     * channel carrying an EPG id, loads that channel's EPG panel at once.
     */
    public boolean osdHorizontalControl(int direction) {
        if (!isChannelListVisible())
            return false;

        if (direction == MOVIMENT_OSD_HORIZONTAL_LEFT) {
            if (mBinding.channelList.hasFocus()) {
                setSideMenuExpanded(true);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.sideMenu.requestFocus();

                    }
                }, 100);

                return true;

            } else if (mBinding.sideMenu.hasFocus()) {
                // A side menu that is already expanded falls through to return false, so the key
                // is left unconsumed.
                if (!isSideMenuExpanded) {
                    setSideMenuExpanded(true);
                    return true;
                }
            }
        } else if (direction == MOVIMENT_OSD_HORIZONTAL_RIGHT) {
            if (mBinding.sideMenu.hasFocus()) {
                setSideMenuExpanded(false);
                mBinding.channelList.requestFocus();
                return true;

            } else if (mBinding.channelList.hasFocus()) {
                if (!isSideMenuExpanded()) {
                    if (mSelectedChannel != null && mSelectedChannel.getEpgId() != null) {
                        // Recording the id lets setSelectedChannel skip a reload if this same
                        // channel is selected again.
                        lastEpgId = mSelectedChannel.getEpgId();
                        mLiveFullscreenListener.loadEpgPanel(lastEpgId, false, true, mSelectedChannel.getDaysTimeshift());
                        setEpgTitle(mSelectedChannel.getTitle());
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * -1 stands for no progress; setActualEpg and restartChannelDataMiniPlayer reset it to -1.
     */
    private int actualProgress = -1;
    /**
     * Only channelSelector starts as an empty string, which setChannelSelector(int) appends to;
     * the other strings start null.
     */
    private String channelActualName, channelPosition, icon, actualEpg, nextEpg,
            date, listChannelTitle, epgTitle, channelSelector = "";

    private boolean isChannelBarVisible = false,
            isPlayerOsdVisible = false,
            isSideMenuExpanded = false,
            isChannelListVisible = false,
            isEpgDaysVisible = false,
            isEpgVisible = false,
            isSearchVisible = false,
            isBuffering = false;

    private Date lastEnterPressedDate = null;
    /**
     * Id of the last EPG panel requested, compared in setSelectedChannel before a delayed load is
     * posted.
     */
    private String lastEpgId = "";

    /**
     * Holds at most one pending changeEpgRunnable, because setSelectedChannel removes the previous
     * one before posting another.
     */
    private Handler changeEpgHandler = new Handler(Looper.getMainLooper());
    private Runnable changeEpgRunnable;

    private TextWatcher searchTextWatcher;

    private Handler autoHideChannelBarHandler = new Handler(Looper.getMainLooper());
    /**
     * Hides the bar without passing bridge, so hiding does not arm another timer.
     */
    private Runnable autoHideChannelBarRunnable = new Runnable() {
        @Override
        public void run() {
            setChannelBarVisible(false, false);
        }
    };

    @Bindable
    public boolean isChannelListVisible() {
        return isChannelListVisible;
    }

    /**
     * Showing the list also moves focus to it after 500 ms, guarded against a null binding or
     * list. Hiding does not move focus anywhere.
     */
    public void setChannelListVisible(boolean channelListVisible) {
        isChannelListVisible = channelListVisible;
        notifyChange();

        if (channelListVisible) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mBinding != null && mBinding.channelList != null) {
                        mBinding.channelList.requestFocus();
                    }
                }
            }, 500);
        }
    }

    @Bindable
    public boolean isEpgDaysVisible() {
        return isEpgDaysVisible;
    }

    public void setEpgDaysVisible(boolean epgDaysVisible) {
        isEpgDaysVisible = epgDaysVisible;
        notifyChange();
    }

    /**
     * Clears the current and next EPG lines and the progress, and clears the channel name only
     * when name is true. actualEpg and nextEpg are set directly, so the final notifyChange
     * refreshes them.
     */
    public void restartChannelDataMiniPlayer(boolean name) {
        if (name)
            setChannelActualName(null);

        actualEpg = null;
        nextEpg = null;

        setActualProgress(-1);

        notifyChange();
    }

    /**
     * Closes every panel whatever the current state; the player OSD, search and buffering flags
     * are left unchanged.
     */
    public void hideAllOsd() {
        setChannelBarVisible(false, false);
        setChannelListVisible(false);
        setEpgDaysVisible(false);
        setEpgVisible(false);
        setSideMenuExpanded(false);
    }

    /**
     * With nothing shown, Enter stamps lastEnterPressedDate and opens the channel bar with its
     * 4-second auto-hide. With the bar shown, Enter swaps it for the channel list. With only the
     * list shown, it returns false and leaves the key unconsumed.
     */
    public boolean osdOnEnterKey() {

        if (isChannelListVisible() || isChannelBarVisible()) {
            if (isChannelBarVisible()) {
                setChannelListVisible(true);
                setChannelBarVisible(false, false);
                return true;

            } else {
                return false;
            }

        } else {
            lastEnterPressedDate = new Date();
            setChannelBarVisible(true, true);
            return true;
        }
    }

    /**
     * Back closes the channel bar first. If only the list is open, it closes the list together
     * with the EPG, day picker and side menu. Otherwise it returns false so the caller handles
     * Back.
     */
    public boolean osdOnBack() {
        if (isChannelBarVisible()) {
            setChannelBarVisible(false, false);
            return true;

        }
        else if (isChannelListVisible()) {
            setChannelBarVisible(false, false);
            setChannelListVisible(false);
            setEpgDaysVisible(false);
            setEpgVisible(false);
            setSideMenuExpanded(false);

            return true;

        } else {
            return false;

        }
    }

    /**
     * Debounces EPG loading while the list is browsed with the EPG panel open. The argument must
     * be non-null. Each call cancels the pending load and, only when the id differs from
     * lastEpgId, posts a new one for 2 s later. Example: with A loaded, moving to B and back to A
     * within 2 s cancels B's load and posts nothing, so A is not reloaded. Scrolling past B, C and
     * D within 2 s loads only D.
     */
    public void setSelectedChannel(final ItemChannelListPlayerModel itemChannelListPlayerModel) {
        mSelectedChannel = itemChannelListPlayerModel;

        if (isEpgVisible && itemChannelListPlayerModel.getEpgId() != null) {
            if (changeEpgRunnable != null) {
                changeEpgHandler.removeCallbacks(changeEpgRunnable);
            }

            if (!mSelectedChannel.getEpgId().equals(lastEpgId)) {
                changeEpgRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The channel may have changed, or the panel closed, during the 2 s wait.
                        if (!isEpgVisible || mSelectedChannel != itemChannelListPlayerModel)
                            return;
                        lastEpgId = itemChannelListPlayerModel.getEpgId();
                        mLiveFullscreenListener.loadEpgPanel(lastEpgId, false, false, itemChannelListPlayerModel.getDaysTimeshift());
                        setEpgTitle(itemChannelListPlayerModel.getTitle());
                    }
                };
                changeEpgHandler.postDelayed(changeEpgRunnable, 2000);
            }
        }
    }

    private void activateAutoHideChannelBar() {
        /*
         * retriggerable auto-hide of the Channel Bar
         */
        autoHideChannelBarHandler.removeCallbacks(autoHideChannelBarRunnable);
        // Removing the callback first keeps only one hide pending, so each call restarts the 4000
        // ms countdown.
        autoHideChannelBarHandler.postDelayed(autoHideChannelBarRunnable, 4000);
    }

    /**
     * Search visibility and buffering are not counted here.
     */
    public boolean isOSDTottalyHidden() {
        return !isChannelBarVisible() &&
                !isPlayerOsdVisible() &&
                !isSideMenuExpanded() &&
                !isEpgVisible() &&
                !isChannelListVisible() &&
                !isEpgDaysVisible()
                ;
    }

    @Bindable
    public boolean isChannelBarVisible() {
        return isChannelBarVisible;
    }

    /**
     * bridge arms the auto-hide only when the bar is being shown; hiding leaves any pending
     * auto-hide in place, which would only hide the bar again.
     */
    public void setChannelBarVisible(boolean channelBarVisible, boolean bridge) {
        isChannelBarVisible = channelBarVisible;
        notifyChange();

        if (channelBarVisible && bridge) {
            activateAutoHideChannelBar();
        }
    }

    @Bindable
    public boolean isPlayerOsdVisible() {
        return isPlayerOsdVisible;
    }

    public void setPlayerOsdVisible(boolean playerOsdVisible) {
        isPlayerOsdVisible = playerOsdVisible;
        notifyChange();
    }

    @Bindable
    public boolean isSideMenuExpanded() {
        return isSideMenuExpanded;
    }

    /**
     * The adapter is updated before views rebind, and collapsing also asks the listener to reset
     * the side menu's position.
     */
    public void setSideMenuExpanded(boolean sideMenuExpanded) {
        isSideMenuExpanded = sideMenuExpanded;
        mMenuPlayerAdapter.setExpanded(sideMenuExpanded);

        if (!sideMenuExpanded) {
            mLiveFullscreenListener.restartSideMenuPosition();
        }

        notifyChange();
    }

    @Bindable
    public boolean isEpgVisible() {
        return isEpgVisible;
    }

    public void setEpgVisible(boolean epgVisible) {
        isEpgVisible = epgVisible;
        notifyChange();
    }

    @Bindable
    public String getChannelActualName() {
        return channelActualName;
    }

    public void setChannelActualName(String channelActualName) {
        this.channelActualName = channelActualName;
        notifyChange();
    }

    @Bindable
    public String getChannelPosition() {
        return channelPosition;
    }

    public void setChannelPosition(int channelPosition) {
        this.channelPosition = String.valueOf(channelPosition);
        notifyChange();
    }

    @Bindable
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
        notifyChange();
    }

    @Bindable
    public String getActualEpg() {
        return actualEpg;
    }

    /**
     * Builds the current-programme line with times formatted as HH:mm in the default locale, and
     * sets progress to the percentage DateUtils computes between start and end. Example: "News"
     * from 20:00 to 21:00 gives "Atual: News (20:00-21:00)". If any argument is null, the no-guide
     * text is shown and progress stays -1.
     */
    public void setActualEpg(String epgTitle, Date dateStart, Date dateEnd) {
        actualEpg = null;

        setActualProgress(-1);

        if (epgTitle != null && dateStart != null && dateEnd != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            actualEpg = String.format(Locale.getDefault(), "Atual: %s (%s-%s)", epgTitle, sdf.format(dateStart), sdf.format(dateEnd));

            int porcentagem = DateUtils.obterPorcentagemEntreDatas(dateStart, dateEnd);
            setActualProgress(porcentagem);
        } else {
            actualEpg = "Sem guia de programação";
        }
        notifyChange();
    }

    @Bindable
    public String getNextEpg() {
        return nextEpg;
    }

    /**
     * If any argument is null, nextEpg stays null; setActualEpg shows a placeholder text in that
     * case instead.
     */
    public void setNextEpg(String epgTitle, Date dateStart, Date dateEnd) {
        nextEpg = null;

        if (epgTitle != null && dateStart != null && dateEnd != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            nextEpg = String.format(Locale.getDefault(), "próximo: %s (%s-%s)", epgTitle, sdf.format(dateStart), sdf.format(dateEnd));
        }

        notifyChange();
    }

    /**
     * Until setDate is called, this returns today's date as yyyy-MM-dd, computed again on each
     * read and never stored.
     */
    @Bindable
    public String getDate() {
        if (date == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date());
        }

        return date;
    }

    public void setDate(Date dateEpg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = sdf.format(dateEpg);
        notifyChange();
    }

    @Bindable
    public int getActualProgress() {
        return actualProgress;
    }

    public void setActualProgress(int actualProgress) {
        this.actualProgress = actualProgress;
        notifyChange();
    }

    @Bindable
    public String getListChannelTitle() {
        // Loaded from the string resources on first read and cached, so a title set earlier takes
        // priority.
        if (listChannelTitle == null) {
            listChannelTitle = mContext.getResources().getString(R.string.list_of_channels);
        }
        return listChannelTitle;
    }

    public void setListChannelTitle(String listChannelTitle) {
        this.listChannelTitle = listChannelTitle;
        notifyChange();
    }

    @Bindable
    public String getEpgTitle() {
        return epgTitle;
    }

    public void setEpgTitle(String epgTitle) {
        this.epgTitle = epgTitle;
        notifyChange();
    }

    @Bindable
    public boolean isSearchVisible() {
        return isSearchVisible;
    }

    /**
     * Showing the search bar focuses it and installs a fresh TextWatcher after removing the
     * previous one, so each edit sends exactly one streamSearch with the full current text. Hiding
     * the bar leaves the watcher attached.
     */
    public void setSearchVisible(boolean searchVisible) {
        isSearchVisible = searchVisible;
        notifyChange();

        if (searchVisible) {
            mBinding.searchBar.requestFocus();

            if (searchTextWatcher != null)
                mBinding.searchBar.removeTextChangedListener(searchTextWatcher);

            searchTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mLiveFullscreenListener.streamSearch(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            mBinding.searchBar.addTextChangedListener(searchTextWatcher);
        }
    }

    @Bindable
    public boolean isBuffering() {
        return isBuffering;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
        notifyChange();
    }

    @Bindable
    public String getChannelSelector() {
        return channelSelector;
    }

    /**
     * Appends a typed digit, starting over once four digits are held, and reports the whole string
     * to the listener after each digit. Example: after 1, 2, 3 and 4 the selector is 1234; a fifth
     * digit 5 clears it and leaves 5. An int outside 0 to 9 is appended as its full decimal text.
     */
    public void setChannelSelector(int digit) {
        if (channelSelector.length() == 4)
            channelSelector = "";

        channelSelector += digit;
        mLiveFullscreenListener.channelEntered(channelSelector);
        notifyChange();
    }

    /**
     * Sets the text directly without calling the listener, for example to clear it.
     */
    public void setChannelSelector(String channelSelector) {
        this.channelSelector = channelSelector;
        notifyChange();
    }

    /**
     * Starts or stops the ImageView's drawable animation; the drawable must be an
     * AnimationDrawable, or the cast throws ClassCastException.
     */
    public static void animateDrawable(ImageView imageView, boolean animate) {
        AnimationDrawable atv_loading = (AnimationDrawable) imageView.getDrawable();

        if (animate)
            atv_loading.start();

        else
            atv_loading.stop();

    }
}
