package br.com.fenvitia.jshtv.utils;

import java.util.Locale;

import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;

/**
 * One name for all the qualities of a channel, by the live player's rule: "ESPN HD", "ESPN FHD"
 * and "ESPN [SD]" all give "ESPN". The result is both the grouping key and the name shown for the
 * group.
 */
public final class ChannelNameNormalizer {

    private ChannelNameNormalizer() {
    }

    /** Never null. */
    public static String normalize(String name) {
        return LiveFullscreenActivity.normalizeChannelName(name).toUpperCase(Locale.ROOT);
    }
}
