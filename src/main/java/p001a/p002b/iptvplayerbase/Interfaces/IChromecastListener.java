/*
 * Single-method callback that passes an integer session status to its implementer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface IChromecastListener {
    public void chromecastMudouStatus(int sessionStatus);
}
