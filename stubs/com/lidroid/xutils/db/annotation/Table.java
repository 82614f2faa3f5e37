/*
 * Small working replacement of xUtils 2's @Table, written for this project from its callers; it is
 * not the xUtils library. Names the SQLite table DbUtils maps the bean to.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
