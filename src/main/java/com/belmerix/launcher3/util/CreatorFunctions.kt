package com.belmerix.launcher3.util

/**
 * Wraps a creator so that it can be handed on; the result calls the creator unchanged.
 */
fun ((Any?) -> Any?).wrapCreator(): (Any?) -> Any? = { input -> this(input) }

/**
 * Adapts a creator to the form a task base takes; the result calls the creator unchanged.
 */
fun ((Any?) -> Any?).adaptCreator(): (Any?) -> Any? = { input -> this(input) }
