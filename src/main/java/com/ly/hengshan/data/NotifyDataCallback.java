/*
 * Reports a page load's outcome: data, first page empty, or exhausted.
 */
package com.ly.hengshan.data;

public interface NotifyDataCallback {
    public void done(Object[] objs);

    public void empty();

    public void noMore();
}
