// Stand-in for SmartTable's @SmartTable (com.bin.david.form.annotation), which no registry here
// serves: marks a bean class that SmartTable.setData turns into a table, with the table's name.
// count: a totals row, which this stand-in does not draw (the app sets it false).
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartTable {
    String name() default "";

    boolean count() default false;
}
