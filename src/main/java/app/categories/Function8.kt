/*
 * Eight-input function type, inputs contravariant and result covariant, all non-null, extending
 * ResultFunction.
 */
package app.categories

interface Function8<
        in P1 : Any,
        in P2 : Any,
        in P3 : Any,
        in P4 : Any,
        in P5 : Any,
        in P6 : Any,
        in P7 : Any,
        in P8 : Any,
        out R : Any,
        > : ResultFunction<R>
