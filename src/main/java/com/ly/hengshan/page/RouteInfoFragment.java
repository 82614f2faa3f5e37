/*
 * Fragment with no setup: initView does nothing and getLayoutId returns 0.
 */
package com.ly.hengshan.page;

import com.ly.hengshan.page.basic.BasicFragment;

public class RouteInfoFragment extends BasicFragment {
    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
