/*
 * Callback receiving the stream id of a clicked recommendation.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface IRecommendationListener {
    void recommendationClicked(int streamId);
}
