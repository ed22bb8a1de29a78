/* Stand-in for the Countly SDK's Countly in the form this package's older fork calls (the served SDK, 20.11
 * and later, has another API): the clock readings that events are stamped with. */
package ly.count.android.sdk;

import java.util.Calendar;

public class Countly {
    static long currentTimestampMs() {
        return System.currentTimeMillis();
    }

    static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 0 for Sunday to 6 for Saturday.
     */
    static int currentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }
}
