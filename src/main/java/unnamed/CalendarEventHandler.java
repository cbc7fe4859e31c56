package unnamed;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

/**
 * Both the constructor and the day event handler currently do nothing.
 */
public class CalendarEventHandler {

    public CalendarEventHandler(CalendarOwner owner, CompactCalendarView calendarView) {

    }

    public void onDayEvent(CompactCalendarView.b dayEvent) {

    }
}
