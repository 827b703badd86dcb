/*
 * Declares an interface that joins Converter and Marker and adds no members of its own.
 */
package app.categories

internal interface BidirectionalConverter<T : Any, V : Any> : Converter<T, V>, Marker
