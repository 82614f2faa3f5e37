/*
 * Small working replacement of xUtils 2's HttpHandler, written for this project from its callers;
 * it is not the xUtils library. The handle of a running download: cancel() stops it, and no
 * callback follows.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
