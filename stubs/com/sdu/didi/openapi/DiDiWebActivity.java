/*
 * Plain stand-in for the DiDi open SDK's DiDiWebActivity, written for this project from its
 * callers; it is not the DiDi SDK. showDDPage opens this activity, which only says that the DiDi
 * ride page is not available here.
 */
package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;

public class DiDiWebActivity extends Activity {

    public static void showDDPage(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, DiDiWebActivity.class);
        if (params != null) {
            intent.putExtra("params", params);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 32, 32, 32);
        text.setText("DiDi stand-in: the DiDi ride page is not available in this build.");
        setContentView(text);
    }
}
