package com.google.android.material.datepicker;

/**
 * Public door to MaterialCalendar's package-private day/year selector toggle (the header toggle's
 * click, RoutedClickListener route 19).
 */
public final class CalendarToggles {
    private CalendarToggles() {
    }

    public static void toggleVisibleSelector(MaterialCalendar<?> calendar) {
        calendar.toggleVisibleSelector();
    }
}
