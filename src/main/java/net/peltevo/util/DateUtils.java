/*
 * Holiday checks on the month and day that CalendarGetter captured when it loaded, so a
 * long-running session keeps the answer it first got. isChristmas passes the day to
 * MathReferences.betweenInclusive with 20 and 31. isNewYear and isHalloween each cover the last
 * day of one month and the first day of the next.
 */
package net.peltevo.util;

public class DateUtils {
	public static boolean isChristmas() {
		return CalendarGetter.getMonth() == 12 && MathReferences.betweenInclusive(CalendarGetter.getDay(), 20, 31);
	}

	public static boolean isNewYear() {
		return (CalendarGetter.getMonth() == 12 && CalendarGetter.getDay() == 31) || (CalendarGetter.getMonth() == 1 && CalendarGetter.getDay() == 1);
	}

	public static boolean isAprilFools() {
		return CalendarGetter.getMonth() == 4 && CalendarGetter.getDay() == 1;
	}

	public static boolean isHalloween() {
		return (CalendarGetter.getMonth() == 10 && CalendarGetter.getDay() == 31) || (CalendarGetter.getMonth() == 11 && CalendarGetter.getDay() == 1);
	}

	public static boolean isDateOfCreation() {
		return CalendarGetter.getDay() == 6 && CalendarGetter.getMonth() == 10 && CalendarGetter.getYear() == 2024;
	}
}
