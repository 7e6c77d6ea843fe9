/*
 * Callback asking to change episode, given a type and a number.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface IChangeEpisodeListener {
    void changeEpisode(String type, int number);
}
