/*
 * Small working replacement of xUtils 2's Selector, written for this project from its callers; it
 * is not the xUtils library. A query of all rows of one bean's table, in an optional order.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private String orderColumn;
    private boolean desc;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector orderBy(String columnName, boolean desc) {
        this.orderColumn = columnName;
        this.desc = desc;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public boolean isDesc() {
        return desc;
    }
}
