/*
 * Callback that receives a KeyEvent and answers it with a boolean.
 */
package br.com.fenvitia.jshtv.interfaces;

import android.view.KeyEvent;

public interface KeyPressedListener {
    boolean keyPressed(KeyEvent keyEvent);
}
