/*
 * Keeps the mini player's channel name and current programme as bindable strings, and routes
 * fullscreen requests to the listener given at construction. restartChannelDataMiniPlayer clears
 * both to null, raising one notification per property.
 */
package br.com.fenvitia.jshtv.models.fragments;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.interfaces.LiveFragmentListener;

public class LiveFragmentModel extends BaseObservable {

    private String channelActualName;
    private String actualProgramme;
    private LiveFragmentListener liveFragmentListener;

    public LiveFragmentModel(LiveFragmentListener liveFragmentListener) {
        this.liveFragmentListener = liveFragmentListener;
    }

    /**
     * Calls the listener with no null check, so the constructor argument must not be null.
     */
    public void toggleFullscreen(){
        liveFragmentListener.openFullscreenLivePlayer();
    }

    @Bindable
    public String getChannelActualName() {
        return channelActualName;
    }

    public void setChannelActualName(String channelActualName) {
        this.channelActualName = channelActualName;
        notifyPropertyChanged(BR.channelActualName);
    }

    @Bindable
    public String getActualProgramme() {
        return actualProgramme;
    }

    public void setActualProgramme(String actualProgramme) {
        this.actualProgramme = actualProgramme;
        notifyPropertyChanged(BR.actualProgramme);
    }

    public void restartChannelDataMiniPlayer(){
        setActualProgramme(null);
        setChannelActualName(null);
    }
}
