/*
 * Holds the calendar and the list of calendar events for a feed item built with the integer 1.
 * Both fields are null until their setters run, and the setters keep the given references without
 * copying.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import java.util.Calendar;
import java.util.List;

import o.CalendarEvent;
import o.FeedContext;
import o.FeedItems;

public class CalendarV2AdapterItem extends FeedItems.AdapterItem
{
    private Calendar calendar;
    private List<CalendarEvent> events;

    public CalendarV2AdapterItem(FeedContext feedContext)
    {
        super(feedContext, 1);
    }

    public Calendar getCalendar()
    {
        return calendar;
    }

    public List<CalendarEvent> getEvents()
    {
        return events;
    }

    public void setCalendar(Calendar calendar)
    {
        this.calendar = calendar;
    }

    public void setEvents(List<CalendarEvent> events)
    {
        this.events = events;
    }
}
