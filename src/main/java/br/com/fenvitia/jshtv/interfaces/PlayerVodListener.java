/*
 * Callbacks for the aspect and subtitles controls of a video player.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface PlayerVodListener {
    void aspectClicked();

    void subtitlesClicked();
}
