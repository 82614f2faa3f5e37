/*
 * Small working replacement of xUtils 2's FinderLazyLoader, written for this project from its
 * callers; it is not the xUtils library. The code only declares fields of this type (@Finder), so
 * it holds nothing.
 */
package com.lidroid.xutils.db.sqlite;

public class FinderLazyLoader<T> {
}
