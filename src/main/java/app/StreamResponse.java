package app;

import java.util.Map;

/**
 * The streams of one video by quality ("480p" to its URL) and the headers to request them with.
 */
public class StreamResponse {

    private final Map<String, String> streams;
    private final Map<String, String> headers;

    public StreamResponse(Map<String, String> streams, Map<String, String> headers) {
        this.streams = streams;
        this.headers = headers;
    }

    public Map<String, String> getStreams() {
        return streams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
