/*
 * Bindable model for one channel row in the fullscreen player's channel list, holding the stream
 * identity, display fields, current programme, timeshift days, favourite state and category
 * position. Focus and click on the row are reported to a LiveFullscreenListener that is set after
 * construction; until it is set, both are ignored. toItemMainLiveListModel converts it to the main
 * list model, and ItemMainLiveListModel.toItemChannelListPlayerModel converts back. A round trip
 * loses the fields that model lacks and resets them to fixed values.
 */
package br.com.fenvitia.jshtv.models.adapters;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;

import java.util.Date;

/**
 * Classe Model para cada item a lista de canais e epg na tela Full Screen
 */
public class ItemChannelListPlayerModel extends BaseObservable {

    /**
     * The no-argument constructor sets -1; the full constructor leaves it at 0.
     */
    private int focusLeft;
    private int channelNum;
    private int streamId;
    private String iconUrl;
    private String title;
    private String actualProgramme;
    private String epgId;
    private String streamUrl;
    private String categoryName;
    private boolean hasFocus;
    private boolean isPlayingNow;
    private LiveFullscreenListener liveFullscreenListener;
    private int daysTimeshift = 0;
    private int dbId;
    private Date endProgramme;
    private int categoryPosition;
    private boolean isFavorite = false;

    /**
     * Starts with the "Sem informação" placeholder programme, channel number 0, no timeshift and
     * not favourite.
     */
    public ItemChannelListPlayerModel() {
        this.focusLeft = -1;
        this.channelNum = 0;
        this.daysTimeshift = 0;
        this.isFavorite = false;
        this.actualProgramme = "Sem informação";
    }

    public ItemChannelListPlayerModel(int streamId,
                                      int daysTimeshift,
                                      boolean isPlayingNow,
                                      int channelNum,
                                      String iconUrl,
                                      String streamUrl,
                                      String title,
                                      String actualProgramme,
                                      String epgId,
                                      String categoryName,
                                      int categoryPosition,
                                      boolean isFavorite) {
        this.streamId = streamId;
        this.daysTimeshift = daysTimeshift;
        this.isPlayingNow = isPlayingNow;
        this.channelNum = channelNum;
        this.iconUrl = iconUrl;
        this.streamUrl = streamUrl;
        this.title = title;
        // The constructor's placeholder is "Sem informação" and it tests isEmpty without trimming,
        // so "  " is kept; setActualProgramme trims and uses "Sem guia de programação" instead.
        this.actualProgramme = actualProgramme == null || actualProgramme.isEmpty() ?
                "Sem informação" : actualProgramme;
        this.epgId = epgId;
        this.categoryName = categoryName;
        this.categoryPosition = categoryPosition;
        this.isFavorite = isFavorite;
    }

    /**
     * Only the identity, display and category fields are copied; timeshift days, playing state,
     * category position, favourite flag, dbId and end time are dropped.
     */
    public ItemMainLiveListModel toItemMainLiveListModel() {
        return new ItemMainLiveListModel(streamId, channelNum, iconUrl, title,
                getActualProgramme(), streamUrl, epgId, categoryName);
    }

    @Bindable
    public int getFocusLeft() {
        return focusLeft;
    }

    public void setFocusLeft(int focusLeft) {
        this.focusLeft = focusLeft;
        notifyPropertyChanged(BR.focusLeft);
    }

    /**
     * Gets and sets
     */

    public void setLiveFullscreenListener(LiveFullscreenListener liveFullscreenListener) {
        this.liveFullscreenListener = liveFullscreenListener;
    }

    @Bindable
    public boolean isHasTimeshift() {
        // Timeshift is available only when daysTimeshift is above 0; setDaysTimeshift does not
        // notify, so a bound view picks up a new value only when it is rebound.
        return this.daysTimeshift > 0;
    }

    @Bindable
    public boolean isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        notifyPropertyChanged(BR.hasFocus);

        // Only gaining focus reports this row as selected; losing focus just updates the flag.
        if (hasFocus && this.liveFullscreenListener != null) {
            liveFullscreenListener.selectedChannel(this);
        }
    }

    @Bindable
    public boolean isPlayingNow() {
        return isPlayingNow;
    }

    public void setPlayingNow(boolean playingNow) {
        isPlayingNow = playingNow;
        notifyPropertyChanged(BR.playingNow);
    }

    @Bindable
    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
        notifyPropertyChanged(BR.channelNum);
    }

    @Bindable
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        notifyPropertyChanged(BR.iconUrl);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getActualProgramme() {
        return actualProgramme;
    }

    public void setActualProgramme(String actualProgramme) {
        // Blank or null programme text becomes "Sem guia de programação", so getActualProgramme
        // does not return null after this setter.
        this.actualProgramme = actualProgramme == null || actualProgramme.trim().isEmpty() ?
                "Sem guia de programação" : actualProgramme;
        notifyPropertyChanged(BR.actualProgramme);
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * Interface
     */

    public void onClickChannel() {
        // A click is dropped when no listener has been set.
        if (this.liveFullscreenListener != null) {
            liveFullscreenListener.channelClicked(this);
        }
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public Date getEndProgramme() {
        return endProgramme;
    }

    public void setEndProgramme(Date endProgramme) {
        this.endProgramme = endProgramme;
    }

    public int getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getDaysTimeshift() {
        return daysTimeshift;
    }

    public void setDaysTimeshift(int daysTimeshift) {
        this.daysTimeshift = daysTimeshift;
    }
}
