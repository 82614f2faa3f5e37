/*
 * Shows FindPage as the only content: onCreate sets the blank layout, and init puts a new FindPage
 * into its content container with replace, which removes any fragment already there.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ly.hengshan.R;
import com.ly.hengshan.page.FindPage;
import com.ly.hengshan.page.basic.BasicFragmentActivity;

public class FindActivity extends BasicFragmentActivity {

	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	
	@Override
	protected void init() {
		fragments = new Fragment[] {new FindPage()};
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content, fragments[0]);
		// Plain commit, unlike commitAllowingStateLoss, throws if it runs after the activity state
		// has been saved.
		transaction.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank);
	}

}
