package p001a.p002b.iptvplayerbase.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * Factories for PlayerIptvExoplayer.
 */
public class Utils {
    /**
     * Data sources for local and http(s) URIs. userAgent names the app in the requests; null uses
     * "PlayerIptv". Redirects between http and https are followed.
     */
    public static DataSource.Factory getDataSourceFactory(Context context, String userAgent) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, userAgent == null ? "PlayerIptv" : userAgent))
                .setAllowCrossProtocolRedirects(true);
        return new DefaultDataSource.Factory(context.getApplicationContext(), http);
    }

    /** The default renderers, with extension renderers first when preferExtensionRenderer. */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }
}
