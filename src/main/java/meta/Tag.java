/*
 * Annotation holding one string, empty by default, that can be read through reflection at runtime.
 */
package meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    public String value() default "";
}
