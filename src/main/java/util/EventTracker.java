package util;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import app.core.AnalyticsLogger;

/**
 * Analytics of app-offer clicks. Events go to the app's analytics; the session describes this
 * run of the app to the offer networks.
 */
public class EventTracker {

    private static EventTracker instance;

    private final Context context;
    private final Session session = new Session();

    private EventTracker( Context context ) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EventTracker getInstance( Context context ) {
        if( instance == null ) {
            instance = new EventTracker( context );
        }
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public void logEvent( String event, Map<String, String> params ) {
        AnalyticsLogger.logEvent( context, event, params );
    }

    /**
     * One run of the app: an id made at its start and the time it started.
     */
    public static class Session {
        private final String id = UUID.randomUUID().toString();
        private final long startTime = System.currentTimeMillis();

        /**
         * The session as JSON (session id, start time and the placement, if any), Base64 (URL
         * safe) when encoded.
         */
        public String getImpressionData( String placement, boolean encoded ) {
            JSONObject data = new JSONObject();
            try {
                data.put( "session_id", id );
                data.put( "session_start", startTime );
                if( placement != null && !placement.isEmpty() ) {
                    data.put( "placement", placement );
                }
            } catch( JSONException e ) {
                // Only string and number values are put.
            }
            String json = data.toString();
            return encoded ? Base64.encodeToString( json.getBytes( StandardCharsets.UTF_8 ), Base64.URL_SAFE | Base64.NO_WRAP ) : json;
        }
    }
}
