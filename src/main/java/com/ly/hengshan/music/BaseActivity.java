package com.ly.hengshan.music;

import com.ly.hengshan.activity.basic.BasicActivity;

/**
 * Base of the master's detail page: setting the content runs init (see BasicActivity).
 */
public abstract class BaseActivity extends BasicActivity {
}
