package app;

import java.util.Map;

import cn.jzvd.JZDataSource;

/**
 * One stream URL for the Jzvd player, requested with the given headers.
 */
public class VideoStream extends JZDataSource {

    public VideoStream(String url, Map<String, String> headers) {
        super(url);
        if (headers != null) {
            headerMap.putAll(headers);
        }
    }
}
