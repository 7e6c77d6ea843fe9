package br.com.fenvitia.jshtv.data;

/**
 * Room type converters of HTVDatabase: booleans are stored as 1 and 0.
 */
public class Converters {
    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /** Any value but 0 reads as true. */
    public static boolean fromBoolean(int value) {
        return value != 0;
    }
}
