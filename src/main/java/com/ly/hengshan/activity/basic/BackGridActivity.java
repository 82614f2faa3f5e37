/*
 * Adds a back control to the grid base: after each layout set by resource id, the TextView with id
 * back, which that layout must contain, gets a listener built from this activity.
 */
package com.ly.hengshan.activity.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ly.hengshan.R;

public abstract class BackGridActivity extends BasicGridActivity {
    View.OnClickListener backListener = new BackButtonListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ((TextView) findViewById(R.id.back)).setOnClickListener(backListener);
    }
}
