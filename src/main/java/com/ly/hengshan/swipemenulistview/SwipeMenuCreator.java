/*
 * Single-method callback that receives a SwipeMenu through create.
 */
package com.ly.hengshan.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);
}
