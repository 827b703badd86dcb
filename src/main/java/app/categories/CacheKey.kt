package app.categories

/**
 * Key of a cached request.
 */
interface CacheKey
