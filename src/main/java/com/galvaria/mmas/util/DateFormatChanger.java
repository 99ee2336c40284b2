package com.galvaria.mmas.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatChanger {

    /**
     * Locale.ENGLISH lets English month names in the input parse on any device, and a fresh
     * formatter per call shares no state between threads.
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
    }

    // month 1-12 to its name
    public static String MonthChanger(int month) {
        // The array is 0-based, hence month - 1: 1 gives January, 12 gives December, and 0 throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }
}
