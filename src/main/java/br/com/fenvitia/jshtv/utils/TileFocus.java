package br.com.fenvitia.jshtv.utils;

import android.view.View;

/**
 * Focus zoom of a tile: it grows and rises above its neighbours while focused, and goes back
 * when focus leaves.
 */
public final class TileFocus {

    private static final float FOCUSED_SCALE = 1.1f;
    private static final float NORMAL_SCALE = 1.0f;
    private static final long DURATION_MS = 150;

    private TileFocus() {
    }

    public static void expand(View view, boolean hasFocus) {
        if (view == null) return;
        float scale = hasFocus ? FOCUSED_SCALE : NORMAL_SCALE;
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
        // Drawn above its siblings while focused, without changing the layout order.
        view.setTranslationZ(hasFocus ? 1f : 0f);
    }
}
