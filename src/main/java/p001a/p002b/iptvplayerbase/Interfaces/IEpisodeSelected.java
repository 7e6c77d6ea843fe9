/*
 * Single-method callback that reports a selected episode as an integer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface IEpisodeSelected {
    public void episodeSelected(int episodeSelected);
}
