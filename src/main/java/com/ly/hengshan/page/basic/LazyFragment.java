/*
 * Fragment base that tracks whether the user can see it, driven by setUserVisibleHint. Turning
 * visible sets userVisible and runs loadData through onVisible. Turning hidden clears the flag and
 * calls the empty onInvisible hook.
 */
package com.ly.hengshan.page.basic;

import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {

    protected boolean userVisible;

    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();

    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }
}
