/*
 * Abstract fragment base that only holds two initially empty raw lists, groups and children,
 * shared with its subclasses.
 */
package com.ly.hengshan.page.basic;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicExpandableListFragment extends BasicFragment {

    protected List groups = new ArrayList();
    protected List children = new ArrayList();

    protected BasicExpandableListFragment() {
    }

}
