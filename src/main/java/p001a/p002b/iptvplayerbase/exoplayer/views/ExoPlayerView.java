/*
 * Subclass of the ExoPlayer library's PlayerView that adds no behaviour; each constructor forwards
 * its arguments unchanged to the matching super constructor.
 */
package p001a.p002b.iptvplayerbase.exoplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

public class ExoPlayerView extends PlayerView {
    public ExoPlayerView(Context context) {
        super(context);
    }

    /**
     * The attribute set form lets layout XML inflate this view.
     */
    public ExoPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Passing defStyleAttr through lets a theme's default style apply.
     */
    public ExoPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
