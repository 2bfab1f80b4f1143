package com.wellelia.irita.utility.util;

import java.util.Date;

public class DateUtils {

    /**
     * Unix time in seconds to a Date; null stays null.
     */
    public static Date parseDateFromUnixTime(Long unixTime) {
        return unixTime == null ? null : new Date(unixTime * 1000L);
    }
}
