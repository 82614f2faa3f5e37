package com.ly.hengshan.swipemenulistview;

/**
 * The menu of a swiped list row, handed to {@link SwipeMenuCreator#create(SwipeMenu)} to build on.
 */
public class SwipeMenu {
}
