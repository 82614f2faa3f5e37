/*
 * Small working replacement of xUtils 2's @Id, written for this project from its callers; it is not
 * the xUtils library. Marks the primary key field; an int/long id is auto-increment.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
