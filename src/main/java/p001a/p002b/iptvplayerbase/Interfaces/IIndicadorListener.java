/*
 * Single-method notification hook with no arguments and no result.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface IIndicadorListener {
    void indicadorJaDespareceu();
}
