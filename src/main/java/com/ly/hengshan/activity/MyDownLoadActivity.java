/*
 * Shows the user's downloaded items. init loads FileBean rows from the local LYSS.db database into
 * fileList and sorts them with FileBeanComparator. It then sends their ids to the
 * parksource/versionMatch endpoint, and DownloadVersionHandler receives the reply. The handler is
 * cleared in onDestroy so queued replies are dropped once the screen is gone.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;
import com.ly.hengshan.adapter.DownLoadAdapter;
import com.ly.hengshan.bean.FileBean;
import com.ly.hengshan.data.FileBeanComparator;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.PathUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理
 */
public class MyDownLoadActivity extends BasicBackActivity {
	DownLoadAdapter adapter;
	ExpandableListView expandableList;
	List fileList;
	private Handler handler = new DownloadVersionHandler(this);

	private void checkVersion() {
		if (fileList != null) {
			String headNumberKan = null;
			// 初始值为 null，拼接后以 "null" 开头，下面用 substring(4) 去掉它和末尾的逗号
			for (int i = 0; i < fileList.size(); i++) {
				// Example: ids 3 and 7 give "null3,7,", which substring(4, length - 1) turns into
				// "3,7". With an empty list the loop never runs, the string stays null and no
				// request is sent.
				headNumberKan = headNumberKan
						+ ((FileBean) fileList.get(i)).getId() + ",";
			}
			if (headNumberKan != null) {
				headNumberKan = headNumberKan.substring(4,
						headNumberKan.length() - 1);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("parkidList", headNumberKan);

				ApiClient.request(handler, "parksource/versionMatch",
						params, MyDownLoadActivity.this);
			}
		}
	}

	/**
	 * 初始化下载数据
	 */
	private void loadDownloads() {
		DbUtils db = DbUtils.create(this, PathUtil.getPath(this, "DB") + "/",
				"LYSS.db");
		try {
			FileBeanComparator comparator = new FileBeanComparator();
			// The comparator sort below replaces the order the query returns.
			fileList = db.findAll(Selector.from(FileBean.class).orderBy("id",
					false));
			if (fileList != null) {
				Collections.sort(fileList, comparator);
			}
		} catch (DbException e) {
			Log.e("DbException", e.toString());
		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void init() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的足迹");
		loadDownloads();
		checkVersion();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("rr", "rrr");
	}
	

}
