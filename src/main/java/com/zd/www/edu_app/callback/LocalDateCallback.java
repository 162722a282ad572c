/*
 * Callback receiving a Joda-Time LocalDate, not a java.time LocalDate.
 */
package com.zd.www.edu_app.callback;

import org.joda.time.LocalDate;

public interface LocalDateCallback {
    void fun(LocalDate localDate);
}
