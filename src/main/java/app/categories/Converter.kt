package app.categories

/**
 * Converts values of type T to type V and back; implementations add the members.
 */
internal interface Converter<T : Any, V : Any>
