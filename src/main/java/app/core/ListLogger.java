/*
 * An SLF4J Logger that records instead of printing: each supported call becomes a LoggingEvent
 * appended to the list passed in, which the caller owns and can read back. Messages are stored
 * unformatted, with their arguments kept as an array, and the logger name is read from the context
 * once at construction.
 */
package app.core;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;

public class ListLogger implements Logger {
    LoggerContext context;
    String name;
    List events;

    public ListLogger(LoggerContext context, List events) {
        this.context = context;
        this.name = context.getName();
        this.events = events;
    }

    /**
     * Every level method routes through here, so the marker is always null in recorded events.
     */
    private void logEntry(Level level, String fmt, Object[] args, Throwable t) {
        addEvent( level, null, fmt, args, t);
    }

    private void addEvent(Level level, Marker marker, String msg, Object[] args, Throwable t) {
        LoggingEvent le = new LoggingEvent();
        // Timestamp and thread name are captured at the call, so they reflect the logging thread
        // rather than the time the list is read.
        le.setTimeStamp(System.currentTimeMillis());
        le.setLevel(level);
        le.setLogger(context);
        le.setLoggerName(name);
        le.setMessage(msg);
        le.setArgumentArray(args);
        le.setThrowable(t);
        le.setThreadName(Thread.currentThread().getName());
        events.add(le);
    }

    @Override
    public void debug(String s) {
        logEntry(Level.DEBUG, s, null, null);
    }
    @Override
    public void error(String s) {
        logEntry(Level.ERROR, s, null, null);
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public void warn(String s) {
        logEntry(Level.WARN, s, null, null);
    }

    @Override
    public void debug(String s, Object o) {
        // Single and paired arguments are wrapped in a fresh array; the varargs overload passes
        // its array on as is.
        logEntry(Level.DEBUG, s, new Object[] { o }, null);
    }

    @Override
    public void error(String s, Throwable throwable) {
        logEntry(Level.ERROR, s, null, throwable);

    }
    @Override
    public void warn(String s, Object o) {
        logEntry(Level.WARN, s, new Object[] { o }, null);
    }
    @Override
    public void debug(String s, Object o, Object o1) {
        logEntry(Level.DEBUG, s, new Object[] { o, o1 }, null);
    }

    @Override
    public void warn(String s, Throwable throwable) {
        logEntry(Level.WARN, s, null, throwable);
    }
    @Override
    public void debug(String s, Object... objects) {
        logEntry(Level.DEBUG, s, objects, null);
    }
    @Override
    public void debug(String s, Throwable throwable) {
        logEntry(Level.DEBUG, s, null, throwable);
    }

}
