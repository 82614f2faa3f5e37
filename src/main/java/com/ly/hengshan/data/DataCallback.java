package com.ly.hengshan.data;

import java.util.ArrayList;

/**
 * Answer of a paging task (ListPageTask): the rows of the page asked for (org.json JSONObjects,
 * empty when there are no more), or the server's message on failure.
 */
public interface DataCallback {
    void success(ArrayList<?> result);

    void fail(String response);
}
