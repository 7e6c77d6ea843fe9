/*
 * Key-down hook taking an Android key code and its KeyEvent, returning a boolean.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

import android.view.KeyEvent;

public interface IOnKeyDown {
    public boolean onKeyDown(int keyCode, KeyEvent event);
}
