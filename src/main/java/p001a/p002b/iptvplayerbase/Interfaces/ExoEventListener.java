/*
 * Single-method callback that passes a player state, as an integer, to its implementer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface ExoEventListener {
    void mudouState(int playerState);
}
