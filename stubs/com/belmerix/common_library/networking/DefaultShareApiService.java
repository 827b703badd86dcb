/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the image-sharing web API client.
 */
package com.belmerix.common_library.networking;

import okhttp3.OkHttpClient;

/** Sends the image-sharing requests with the app's HTTP client. */
public class DefaultShareApiService implements ShareApiService {

    private final OkHttpClient client;

    public DefaultShareApiService(OkHttpClient client) {
        this.client = client;
    }
}
