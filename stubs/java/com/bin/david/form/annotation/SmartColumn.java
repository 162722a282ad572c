// Stand-in for SmartTable's @SmartColumn (com.bin.david.form.annotation), which no registry here
// serves: marks a field of a bean as a column, ordered by id, titled name; fixed keeps it at the
// left, autoMerge joins equal neighbouring cells. autoCount (totals) is not drawn by this
// stand-in (the app sets it false).
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    int id() default 0;

    String name() default "";

    boolean autoMerge() default false;

    boolean fixed() default false;

    boolean autoCount() default false;
}
