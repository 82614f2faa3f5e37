package com.ly.hengshan.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.ly.hengshan.data.LoaderApp;

/**
 * Base of the app's services: the app and the notification manager at hand.
 */
public abstract class BaseService extends Service {

	protected LoaderApp app;
	protected NotificationManager mNotificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		app = (LoaderApp) getApplication();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * A pending intent that opens nothing, for a notification whose own views handle taps.
	 */
	public PendingIntent getDefalutIntent(int flags) {
		return PendingIntent.getActivity(this, 1, new Intent(), flags | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Removes every notification this app shows.
	 */
	public void clearAllNotify() {
		mNotificationManager.cancelAll();
	}
}
