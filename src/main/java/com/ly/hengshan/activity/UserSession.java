package com.ly.hengshan.activity;

import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppUtils;

/**
 * The signed-in user as the earlier version's screens read it (UserSession.userId): the same
 * session AppUtils holds, filled from the app when a screen is created.
 */
public class UserSession extends AppUtils {

	public UserSession(LoaderApp app) {
		super(app);
	}
}
