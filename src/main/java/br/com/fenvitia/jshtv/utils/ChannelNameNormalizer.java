package br.com.fenvitia.jshtv.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * One name for all the qualities of a channel: "ESPN HD", "ESPN FHD", "ESPN 4K" and "ESPN [SD]"
 * all give "ESPN". The result is both the grouping key and the name shown for the group.
 */
public final class ChannelNameNormalizer {

    private static final Pattern BRACKETS = Pattern.compile("[\\[\\](){}]");
    private static final Pattern QUALITY = Pattern.compile(
            "\\b(4K|UHD|FHD|FULL\\s*HD|HDR|HD|SD|H\\.?26[45]|HEVC|\\d{3,4}P|\\d{2}\\s*FPS)\\b");
    private static final Pattern EDGE_SEPARATORS = Pattern.compile("^[\\s|:_\\-]+|[\\s|:_\\-]+$");
    private static final Pattern SPACES = Pattern.compile("\\s+");

    private ChannelNameNormalizer() {
    }

    /** Never null. */
    public static String normalize(String name) {
        if (name == null) return "";
        String upper = SPACES.matcher(name.trim().toUpperCase(Locale.ROOT)).replaceAll(" ");
        String out = BRACKETS.matcher(upper).replaceAll(" ");
        out = QUALITY.matcher(out).replaceAll(" ");
        out = SPACES.matcher(out).replaceAll(" ");
        out = EDGE_SEPARATORS.matcher(out).replaceAll("");
        return out.isEmpty() ? upper : out;
    }
}
