/*
 * Supplies OkHttp host lookups through dnsjava and returns one address per host. On the first
 * lookup it replaces dnsjava's process-wide default resolver with one that queries three fixed
 * servers plus the previous default. When LIVE_API_HOST fails to resolve, a fixed address is
 * returned instead of the error.
 */
package p001a.p002b.iptvplayerbase.Utils;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

import org.xbill.DNS.Address;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

public class EasyDns implements Dns {

    private static final String LIVE_API_HOST = "live-api.example";
    private static final String LIVE_API_IP = "203.0.113.64";
    /**
     * Set once init has run, whether or not its steps succeeded, so setup is never retried.
     */
    private boolean mInitialized;
    private InetAddress mLiveApiStaticIpAddress;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        init();
        try {
            // Address.getByName yields a single address, so callers always get a one-element list.
            return Collections.singletonList(Address.getByName(hostname));
        } catch (UnknownHostException e){
            // Only LIVE_API_HOST has a fallback, and only when the fixed IP parsed during init;
            // any other host rethrows the original exception.
            if(LIVE_API_HOST.equals((hostname)) && mLiveApiStaticIpAddress != null)
                return Collections.singletonList(mLiveApiStaticIpAddress);
            throw e;
        }

    }

    /**
     * Synchronized so that concurrent first lookups run this setup only once before any of them
     * resolves.
     */
    private synchronized void init(){
        if(mInitialized)
            return;

        mInitialized = true;

        try {
            // A literal IP address is parsed without a network query.
            mLiveApiStaticIpAddress = InetAddress.getByName(LIVE_API_IP);
        } catch (UnknownHostException e) {
            Log.w("dns", "Couldn't initialize static IP address");
        }

        try {
            Resolver cloudflare = new SimpleResolver("1.0.0.1");
            Resolver google1 = new SimpleResolver("8.8.8.8");
            Resolver google2 = new SimpleResolver("8.8.4.4");
            // The previous default resolver is read before it is replaced, so the system-derived
            // resolver remains one of the choices.
            ExtendedResolver resolver = new ExtendedResolver(new Resolver[]{
                    cloudflare,
                    google1,
                    google2,
                    Lookup.getDefaultResolver()
            });
            // Changes the default for every dnsjava Lookup in the process, not only lookups made
            // through this class.
            Lookup.setDefaultResolver(resolver);
        } catch (UnknownHostException e) {
            Log.w("dns", "Couldn't initialize custom resolvers");
        }
    }
}
