/*
 * Runtime-retained annotation with one boolean element, encoded, which defaults to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedFlag {
    @SuppressWarnings({"SameReturnValue", "unused"})
    boolean encoded() default false;
}
