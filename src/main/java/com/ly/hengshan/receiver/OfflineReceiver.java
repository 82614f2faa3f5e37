/*
 * Shows a non-cancelable system-level alert for any broadcast it receives, telling the user the
 * account has been signed in elsewhere. Pressing OK opens the login screen in a new task.
 */
package com.ly.hengshan.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.ly.hengshan.activity.UserLoginActivity;

public class OfflineReceiver extends BroadcastReceiver {

	/**
	 * Action string that senders and registrations use to reach this receiver.
	 */
	public static final String ONFFINE_RECEIVER_ACTION = "com.ly.hengshan.offline_receiver";
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(false);;
		dialogBuilder.setMessage("您的账号在别处登录，请重新登录");
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				Intent intentRegister = new Intent(context,UserLoginActivity.class);
				// A receiver's context is not an Activity, so starting an activity from it needs
				// `FLAG_ACTIVITY_NEW_TASK`.
				intentRegister.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentRegister);
			}
		});
		AlertDialog alertDialog=dialogBuilder.create();
		// The system-alert window type lets the dialog show without an activity window, which is
		// why it can be raised from a receiver; Android requires the system alert window
		// permission for this type.
		alertDialog.getWindow().setType(WindowManager.LayoutParams. TYPE_SYSTEM_ALERT);  
		alertDialog.show();
	}

}
