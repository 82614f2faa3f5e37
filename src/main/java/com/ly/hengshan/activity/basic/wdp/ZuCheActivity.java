/*
 * Shows the activity_zu_che layout and nothing more; no other setup runs when the activity is
 * created.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.app.Activity;
import android.os.Bundle;

import com.ly.hengshan.R;

public class ZuCheActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zu_che);
    }
}
