/*
 * Holds a request UUID and its target as a CacheKey; equality is by instance.
 */
package app.categories

import java.util.UUID

class RequestKey(private val requestId: UUID, private val target: RequestTarget<*>) : CacheKey
