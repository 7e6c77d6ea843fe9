/*
 * Callback receiving the position of a clicked channel in a list.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface MainListChannelsListener {
    void channelClicked(int position);
}
