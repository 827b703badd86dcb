package o;

/**
 * An event of the calendar card.
 */
public class CalendarEvent {
}
