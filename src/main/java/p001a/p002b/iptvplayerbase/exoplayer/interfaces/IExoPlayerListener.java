/*
 * Callback interface whose only method receives a boolean buffering state from the code holding
 * it.
 */
package p001a.p002b.iptvplayerbase.exoplayer.interfaces;

public interface IExoPlayerListener {

    void setBuffering(boolean buffering);

}
