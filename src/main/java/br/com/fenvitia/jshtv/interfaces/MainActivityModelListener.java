/*
 * Callback receiving the menu, as an int, when it changes.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface MainActivityModelListener {
    void menuChanged(int menu);
}
