/*
 * Single-method hook for back presses that returns a boolean to its caller.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

public interface IOnBackPressed {
    boolean backPressed();
}
