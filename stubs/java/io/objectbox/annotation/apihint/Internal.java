/* Stand-in for ObjectBox 1.x's @Internal (not served by any registry): marks API meant for generated code. */
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
