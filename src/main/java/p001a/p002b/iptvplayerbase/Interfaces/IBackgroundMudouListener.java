/*
 * Single-method callback through which a Bitmap is delivered to its implementer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

import android.graphics.Bitmap;

public interface IBackgroundMudouListener {
    public void bitmapDoBackgroundMudou(Bitmap bitmap);
}
