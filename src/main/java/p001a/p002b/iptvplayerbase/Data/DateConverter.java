package p001a.p002b.iptvplayerbase.Data;

import java.util.Date;

/**
 * Room type converter: a Date is stored as epoch milliseconds; null stays null.
 */
public class DateConverter {
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }
}
