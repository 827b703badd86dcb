/*
 * Fetches a video page's player config with OkHttp and reports its progressive streams to a
 * StreamCallback, keyed by quality. One lazily created instance holds the single OkHttpClient, so
 * every resolve call shares its connection pool and dispatcher. The page URL is used as the
 * Referer header. It is sent with the config request and is also handed on in the StreamResponse
 * for the later stream requests.
 */
package app;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a video's page URL into its stream URLs: the page's player config is fetched off the main
 * thread and its progressive files (request.files.progressive: quality, url) are reported by
 * quality, with the headers the streams must be requested with. Any failure, an unreachable host
 * included, goes to onFailure.
 */
public final class StreamResolver {

    /**
     * Created on the first getInstance call. The synchronized method keeps concurrent first calls
     * from making two instances.
     */
    private static StreamResolver instance;

    private final OkHttpClient client = new OkHttpClient();

    private StreamResolver() {
    }

    public static synchronized StreamResolver getInstance() {
        if (instance == null) {
            instance = new StreamResolver();
        }
        return instance;
    }

    public void resolve(String url, Object extra, StreamCallback callback) {
        // Immutable one-entry map. The same map object goes into the request headers and into the
        // StreamResponse.
        Map<String, String> headers = Collections.singletonMap("Referer", url);
        Request request;
        try {
            request = new Request.Builder().url(url).headers(Headers.of(headers)).build();
        } catch (RuntimeException e) {
            // A URL that OkHttp cannot parse fails here while the request is being built. In that
            // case onFailure runs on the calling thread, before resolve returns.
            callback.onFailure(e);
            return;
        }
        // enqueue runs the call on OkHttp's dispatcher thread, and OkHttp then calls one of the
        // two methods below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the thrown error
                // just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("stream config answered " + response.code());
                    }
                    // A missing key or a wrong JSON type throws: getAsJsonObject returns null for
                    // an absent member, and the chained call then fails. The catch below turns
                    // that into onFailure.
                    JsonObject config = JsonParser.parseString(body.string()).getAsJsonObject();
                    Map<String, String> streams = new HashMap<>();
                    for (JsonElement file : config.getAsJsonObject("request").getAsJsonObject("files")
                            .getAsJsonArray("progressive")) {
                        JsonObject stream = file.getAsJsonObject();
                        // A repeated quality overwrites the earlier URL. For example, [{720p, a},
                        // {360p, b}] gives {720p=a, 360p=b}. An empty array still reaches
                        // onSuccess with an empty map.
                        streams.put(stream.get("quality").getAsString(), stream.get("url").getAsString());
                    }
                    callback.onSuccess(new StreamResponse(streams, headers));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
