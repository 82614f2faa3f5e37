package com.ly.hengshan.sortlist;

/**
 * Told which letter of the SideBar is under the finger.
 */
public interface OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(String letter);
}
