/*
 * Contract for loading data of type T into a LoadResult, with a string key.
 */
package app.categories

interface DataLoader<T> {
    suspend fun load(pool: BitmapPool, data: T, size: Size, options: Options): LoadResult
    fun canHandle(data: T) = true
    fun getKey(data: T): String
}
