/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by a
 * registry): the base and lookup of the layout binding classes, which are written by hand here.
 * This file: the binding component.
 */
package androidx.databinding;

/** Supplies the binding adapters a binding uses; this program's bindings use none. */
public interface DataBindingComponent {
}
