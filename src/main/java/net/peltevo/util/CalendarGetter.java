/*
 * Reads today's date from the system clock once, when the class loads, and hands out its year,
 * month and day from then on.
 */
package net.peltevo.util;

import java.time.LocalDate;

public class CalendarGetter {

	/**
	 * Never refreshed, so a process running past midnight keeps the earlier date.
	 */
	private static final LocalDate localdate = LocalDate.now();
	private static final int day = localdate.getDayOfMonth();
	private static final int month = localdate.getMonthValue();
	private static final int year = localdate.getYear();

	public static LocalDate getLocaldate() {
		return localdate;
	}

	public static int getYear() {
		return year;
	}

	public static int getMonth() {
		return month;
	}

	public static int getDay() {
		return day;
	}
}
