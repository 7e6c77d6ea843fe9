/*
 * Single-method callback that passes an integer state to its implementer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface IPlayerListener {
    public void changeState(int state);
}
