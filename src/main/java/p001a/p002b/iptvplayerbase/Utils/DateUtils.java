package p001a.p002b.iptvplayerbase.Utils;

import java.util.Date;

public class DateUtils {
    /** Whole minutes from start to end (negative when end is before start). */
    public static long diffInMinutes(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 60000L;
    }

    /**
     * How far now is between start and end, in percent: 0 before start, 100 after end.
     */
    public static int obterPorcentagemEntreDatas(Date start, Date end) {
        if (start == null || end == null) return 0;
        long total = end.getTime() - start.getTime();
        long elapsed = System.currentTimeMillis() - start.getTime();
        if (total <= 0) return elapsed >= 0 ? 100 : 0;
        return (int) Math.max(0, Math.min(100, elapsed * 100 / total));
    }
}
