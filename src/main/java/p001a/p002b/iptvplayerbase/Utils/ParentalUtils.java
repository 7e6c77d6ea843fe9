/*
 * Each public test folds the text once and returns true at the first term of its own fixed list
 * that it finds as a substring; empty text is treated like null.
 */
package p001a.p002b.iptvplayerbase.Utils;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Keyword tests on names of streams and categories, ignoring case and accents. null never matches.
 */
public class ParentalUtils {
    /**
     * Terms must stay uppercase and unaccented, the form the input is folded to; any other term
     * could never match.
     */
    private static final String[] ADULT_TERMS = {"ADULT", "XXX", "+18", "18+", "EROTIC", "EROTIK", "PORN", "SEXY", "PLAYBOY", "HOT CHANNEL"};
    private static final String[] KIDS_TERMS = {"KIDS", "INFANTI", "CRIANCA", "DESENHO", "DISNEY", "CARTOON", "NICKELODEON", "NICK JR", "GLOOB", "ANIMACAO"};
    private static final String[] NEW_CONTENT_TERMS = {"LANCAMENTO", "ESTREIA", "NOVIDADE", "RECEM ADICIONADO"};

    public static boolean hasAdultTerms(String text) {
        return hasAny(text, ADULT_TERMS);
    }

    public static boolean hasKidsTerms(String text) {
        return hasAny(text, KIDS_TERMS);
    }

    public static boolean hasNewContentTerm(String text) {
        return hasAny(text, NEW_CONTENT_TERMS);
    }

    private static boolean hasAny(String text, String[] terms) {
        if (text == null || text.isEmpty()) return false;
        // Example: "Criança" decomposes to "Crianc", a combining cedilla and "a"; removing the
        // mark and uppercasing gives "CRIANCA", which is a kids term.
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toUpperCase(Locale.ROOT);
        for (String term : terms) {
            // Substring only: "INFANTI" also hits "INFANTIL".
            if (plain.contains(term)) return true;
        }
        return false;
    }
}
