/*
 * Small working replacement of xUtils 2's @Foreign, written for this project from its callers; it is
 * not the xUtils library. The field holds another bean; DbUtils stores that bean's `foreign`
 * column value in this table's `column`.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    String column();

    String foreign();
}
