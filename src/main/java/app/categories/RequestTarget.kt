package app.categories

/**
 * Where the result of a request of type T goes.
 */
interface RequestTarget<T>
