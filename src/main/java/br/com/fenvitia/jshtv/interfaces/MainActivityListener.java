/*
 * Callbacks to toggle fullscreen and move focus back to the menu.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface MainActivityListener {
    void toggleFullscreen();

    void focusBackToMenu();
}
