package com.ly.hengshan.activity.basic.wdp;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: closes the screen. */
class TitleBackListener implements View.OnClickListener {
    private final Activity activity;

    TitleBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
