/*
 * Small working replacement of xUtils 2's @Finder, written for this project from its callers; it is
 * not the xUtils library. Marks a FinderLazyLoader field (rows of another table whose targetColumn
 * equals this row's valueColumn); DbUtils stores nothing for it.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
    String valueColumn();

    String targetColumn();
}
