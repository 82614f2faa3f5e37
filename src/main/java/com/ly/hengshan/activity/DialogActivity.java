/*
 * Asks for an identity number on a dialog-style screen. On OK it hashes a modified form of the
 * number with MD5Util and opens WebviewActivity with the hash under the web extra; cancel only
 * closes the screen.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.MD5Util;

public class DialogActivity extends Activity implements View.OnClickListener{
    private EditText msg;
    private TextView btn_cancel;
    private TextView btn_ok;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myalertdialog1);
        msg = (EditText) findViewById(R.id.msg);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                str();
                break;

            default:
                break;
        }

    }

    /**
     * Runs on each OK press. Any exception inside, not only one from a short input, ends in the
     * same input error, and no new screen opens.
     */
    public void str(){

            // The input needs at least 18 characters. A shorter one makes substring throw; the
            // user is then shown a message and nothing opens. Characters after the 18th are dropped before
            // hashing.
            try {  String str=msg.getText().toString();
                // 在身份证号第6位后插入固定串，再取MD5
                String cc=str.substring(0, 6)+"sYoZ"+str.substring(6, 18);
                String mw=MD5Util.md5(cc);
                Intent aa=new Intent(DialogActivity.this,WebviewActivity.class);
                // The receiving screen gets only the hash, not the typed text.
                aa.putExtra("web",mw);
                startActivity(aa);
            } catch (Exception e) {
                e.printStackTrace();
                msg.setError("请输入至少18位");
            }


    }
}
