/*
 * Holds a static date-selection hook whose body ignores its listener and date.
 */
package app.widget;

import com.lorvetec.common.view.CalendarList;

import java.util.Date;

public final class CalendarDates {

	/**
	 * 空实现，不做任何处理
	 */
	public static void selectDate(CalendarList.OnDateSelectedListener listener, Date date) {
	}
}
