package com.ly.hengshan.activity.basic;

/**
 * Base of the home screen and the booking and payment screens it opens: an AppCompat screen with
 * the app at hand (see BasicAppCompatActivity).
 */
public abstract class BasicHomeAppCompatActivity extends BasicAppCompatActivity {
}
