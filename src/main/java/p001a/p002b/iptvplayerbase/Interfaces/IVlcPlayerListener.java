/*
 * Single-method callback that hands two SurfaceView instances to its implementer.
 */
package p001a.p002b.iptvplayerbase.Interfaces;

import android.view.SurfaceView;

public interface IVlcPlayerListener {
    public void informarSurfacesAoVlc(SurfaceView svVideoLayout, SurfaceView imageCubicVlc);
}
