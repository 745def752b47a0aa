/*
 * Sets year, month and day on Calendar values at midnight and counts days from today's midnight.
 * It takes either int fields or a "y-m-d" string, which parse converts to the 0-based month form.
 */
package com.day.befor.before;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/** Calendar arithmetic for the countdowns. Months are 0-based in the int forms, 1-based in "y-m-d". */
public class DayCalculator {
    /**
     * A double, so the division below is not truncated.
     */
    private static final double DAY_MILLIS = 24 * 60 * 60 * 1000;

    /** Whole calendar days from today to the date, whatever the time of day; -1 for a date before today. */
    public static long daysUntil(int year, int month, int date) {
        Calendar now = Calendar.getInstance();
        Calendar today = midnight(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Rounding absorbs daylight-saving shifts: a span holding a 23-hour day is 47/24 ≈ 1.96
        // days and rounds to 2.
        long days = Math.round((midnight(year, month, date).getTimeInMillis() - today.getTimeInMillis()) / DAY_MILLIS);
        return days < 0 ? -1 : days;
    }

    public static long daysUntil(String yearMonthDay) {
        Calendar calendar = parse(yearMonthDay);
        return daysUntil(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Calendar.DAY_OF_WEEK of the date, 1 being Sunday. */
    public static int dayOfWeek(String yearMonthDay) {
        return parse(yearMonthDay).get(Calendar.DAY_OF_WEEK);
    }

    /** The weekday's name, 0 being Sunday. */
    public static String weekName(int weekday) {
        // Calendar.SUNDAY is 1 and getWeekdays is indexed by those constants, so 0 maps to Sunday.
        return new DateFormatSymbols().getWeekdays()[weekday + 1];
    }

    private static Calendar parse(String yearMonthDay) {
        // Each part must be an integer; a part that is not throws NumberFormatException, and fewer
        // than three parts throw ArrayIndexOutOfBoundsException.
        String[] parts = yearMonthDay.split("-");
        return midnight(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    private static Calendar midnight(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day, so both sides of daysUntil sit at midnight;
        // Calendar's default leniency rolls an out-of-range day into the next month.
        calendar.clear();
        calendar.set(year, month, date);
        return calendar;
    }
}
