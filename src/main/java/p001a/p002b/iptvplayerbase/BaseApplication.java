/*
 * Application class that lazily builds and caches the single OkHttpClient that ApiManager's
 * factories share. Each request passes through a logging interceptor set to log nothing, then a
 * credential interceptor, then ApiManager's response-normalizing interceptor. The credential
 * interceptor may add an activation header and may append username and password query parameters
 * for the configured API and panel hosts. The client keeps cookies in a process-wide cookie
 * manager, follows redirects and reports connection and call failures through CLog.
 */
package p001a.p002b.iptvplayerbase;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.dnsoverhttps.DnsOverHttps;
import okhttp3.logging.HttpLoggingInterceptor;

import p001a.p002b.iptvplayerbase.Data.ApiManager;
import p001a.p002b.iptvplayerbase.Utils.CLog;

public class BaseApplication extends MultiDexApplication {
    private OkHttpClient mOkHttpClient;
    private final static CookieManager DEFAULT_COOKIE_MANAGER;
    private boolean forcedDownload = false;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // Static, so one cookie store lasts for the whole process. ACCEPT_ORIGINAL_SERVER stores a
        // cookie only when its domain matches the server that sent it.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns the cached client, building it on the first call. The base context captured on that
     * call serves the interceptor and listener for every later request. Interceptors run in the
     * order they are added, so the credential step rewrites the request before the normalizing
     * interceptor forwards it.
     */
    public OkHttpClient getOkHttpClient() {
        final Context baseContext = getBaseContext();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Settings are read from PlayerIptv on every request, so changes to them
                        // apply without rebuilding the client.
                        Request origin = chain.request();
                        Request.Builder requestBuilder = origin.newBuilder();
                        if (PlayerIptv.getActivation(baseContext)) {
                            requestBuilder.addHeader("activation", "0");
                        }

                        // Credentials are appended only when both are non-null and the request
                        // host matches the host of the API URL or of the panel URL.
                        // addQueryParameter appends rather than replaces, so a URL that already
                        // has a username gets a second one.
                        if(PlayerIptv.getUsername(baseContext) != null && PlayerIptv.getPassword(baseContext) != null
                                && (isSameHost(origin.url(), PlayerIptv.getApiUrl(baseContext))
                                || isSameHost(origin.url(), PlayerIptv.getSevenPanel(baseContext)))) {
                            HttpUrl httpUrl = origin.url().newBuilder()
                                    .addQueryParameter("username", PlayerIptv.getUsername(baseContext))
                                    .addQueryParameter("password", PlayerIptv.getPassword(baseContext))
                                    .build();
                            requestBuilder.url(httpUrl);
                        }
                        return chain.proceed(requestBuilder.build());
                    }
                }).addInterceptor(new ApiManager.ResponseNormalizingInterceptor());
        okhttp3.OkHttpClient client = new OkHttpClient();
        DnsOverHttps dns = new DnsOverHttps.Builder().client(client)
                .url(HttpUrl.get("https://dns.google.com/experimental"))
                .build();
        // Only the builder from the first call is used; later calls return this same instance and
        // ignore their freshly made builder.
        if (mOkHttpClient == null) {
            mOkHttpClient = okClientBuilder
                    .cookieJar(new JavaNetCookieJar(DEFAULT_COOKIE_MANAGER))
                    .readTimeout(60, TimeUnit.MINUTES) // read timeout
                    .connectTimeout(60, TimeUnit.MINUTES) // connect timeout
                    .retryOnConnectionFailure(true)
                    .followSslRedirects(true)
                    .followRedirects(true)
                    .eventListener(new EventListener() {
                        @Override
                        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
                            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
                            // Failures whose exception has no message are not logged.
                            if(ioe.getMessage() != null) {
                                CLog.errorWithContext(baseContext, getClass().getSimpleName(), "getOkHttpClient", ioe.getMessage(), ioe);
                            }
                        }

                        @Override
                        public void callFailed(Call call, IOException ioe) {
                            super.callFailed(call, ioe);
                            if(ioe.getMessage() != null) {
                                CLog.errorWithContext(baseContext, getClass().getSimpleName(), "getOkHttpClient", ioe.getMessage(), ioe);
                            }
                        }
                    })
                    .build();
        }

        return mOkHttpClient;
    }

    /**
     * Compares hosts only, case-insensitively, and ignores scheme, port and path. The base is
     * turned into a string first. A null base, or a value HttpUrl cannot parse (for example one
     * without an http or https scheme), gives false.
     */
    private static boolean isSameHost(HttpUrl url, Object base) {
        if (base == null) {
            return false;
        }
        HttpUrl baseUrl = HttpUrl.parse(String.valueOf(base));
        return baseUrl != null && baseUrl.host().equalsIgnoreCase(url.host());
    }

}
