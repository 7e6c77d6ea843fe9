/*
 * Callback with one method, asking to open the fullscreen live player.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface LiveFragmentListener {
    void openFullscreenLivePlayer();
}
