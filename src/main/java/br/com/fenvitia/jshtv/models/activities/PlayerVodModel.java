/*
 * Observable state for the video player screen: a title and a buffering flag bound to the layout,
 * plus two click handlers that forward to the PlayerVodListener given to the constructor.
 */
package br.com.fenvitia.jshtv.models.activities;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.interfaces.PlayerVodListener;

/**
 * Sub Classe Model para a tela de videos
 */
public class PlayerVodModel extends BaseObservable {

    private String title;
    private boolean isBuffering = false;
    private PlayerVodListener listener;

    public PlayerVodModel(PlayerVodListener listener) {
        this.listener = listener;
    }

    /**
     * Gets and Sets
     */

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public boolean isBuffering() {
        return isBuffering;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
        notifyPropertyChanged(BR.buffering);
    }

    /**
     * Interface implementation
     */

    public void aspectClicked() {
        listener.aspectClicked();
    }

    /**
     * Forwards to the listener's subtitlesClicked, whose name differs slightly from this method's.
     */
    public void subtitleClicked() {
        listener.subtitlesClicked();
    }
}
