/*
 * Small working replacement of xUtils 2's DbException, written for this project from its callers;
 * it is not the xUtils library. Thrown by DbUtils when SQLite or the bean mapping fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
