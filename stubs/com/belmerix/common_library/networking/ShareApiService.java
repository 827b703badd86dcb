/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the image-sharing web API.
 */
package com.belmerix.common_library.networking;

/** The image-sharing requests. */
public interface ShareApiService {
}
