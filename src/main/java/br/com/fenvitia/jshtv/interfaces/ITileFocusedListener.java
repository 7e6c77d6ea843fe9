/*
 * Callback receiving the position of the tile that gained focus.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface ITileFocusedListener {
    void tileFocused(int position);
}
