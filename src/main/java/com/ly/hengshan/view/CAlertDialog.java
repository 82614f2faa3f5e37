/*
 * Wraps an AlertDialog whose window shows a custom layout with a message and two text buttons, and
 * shows it as soon as the object is built. Setters return the same instance so they can be chained
 * after the constructor to fill in the message, button texts and click actions.
 */
package com.ly.hengshan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ly.hengshan.R;

public class CAlertDialog {
    Context context;
    TextView ok, msg, cancel;
    AlertDialog ad;
    
    public CAlertDialog(Context context) {
        super();
        this.context = context;
        // show() comes before setContentView because the AlertDialog builds its own content when
        // first shown, which would otherwise replace the custom layout.
        ad = (new AlertDialog.Builder(context)).create();
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.myalertdialog);
        // The views can only be looked up after the custom layout is set on the window.
        init(window);
       
    }

    /**
     * 取消
     * @param title
     * @param onClickListener
     * @return
     */
    public CAlertDialog setCancelButton( String title,final View.OnClickListener onClickListener) {
        cancel.setText(title);
        // This replaces the default close action from init, so the dialog stays open unless the
        // given listener dismisses it.
        cancel.setOnClickListener(onClickListener);
        return this;
    }
    
    /**
     * 确定
     * @param title
     * @param onClickListener
     * @return
     */
    public CAlertDialog setOkButton( String title,final View.OnClickListener onClickListener) {
        ok.setText(title);
        // The callback runs first, then the dialog closes.
        ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                ad.dismiss();
            }
            
        });
        
        return this;
    }

    public CAlertDialog setMsg( String title) {
        msg.setText(title);
        return this;
    }

    public void dismiss() {
        ad.dismiss();
    }
    
    private void init(Window window){
        ok = (TextView) window.findViewById(R.id.btn_ok);
        msg = (TextView) window.findViewById(R.id.msg);
        cancel = (TextView) window.findViewById(R.id.btn_cancel);
        
       
        // Default cancel button: it closes the dialog until setCancelButton replaces it.
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
            
        });
    }

}
