package p001a.p002b.iptvplayerbase.Utils;

public class StringUtils {
    /** True for null and for "". */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
