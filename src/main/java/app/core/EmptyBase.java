/*
 * Abstract class with no members, so it gives subclasses nothing to inherit.
 */
package app.core;

public abstract class EmptyBase
{
}
