/*
 * Abstract suspending sink for values; emitAllFrom just passes a SuspendIterable's iterator to
 * emitAll.
 */
package app.categories

public abstract class Emitter<T : Any> {
    public abstract suspend fun emit(value: T)

    public abstract suspend fun emitAll(iterator: Iterator<T>)

    public suspend fun emitAllFrom(iterable: SuspendIterable<T>) {
        return this.emitAll(iterable.iterator())
    }
}
