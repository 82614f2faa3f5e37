/*
 * Shows the comments for one park in a pull-to-refresh list and lets the user post a new one.
 * initView reads the park id from the id extra and wires the input box. reload then fetches page 1
 * of park/queryComment, ten at a time, through ListPageTask, whose results go to
 * CommentDataCallback. The single action button reads 取消 while the box is empty and 发送 once it has
 * text. Sending requires a logged-in session and posts to park/saveComment, with the reply going
 * to CommentSubmitHandler.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.CommentAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.RequestCodes;

import java.util.HashMap;
import java.util.Map;

public class Comment4visitActivity extends BackListActivity implements
		TextWatcher, OnClickListener {
	String parkId;
	EditText contentEdit;
	private TextView cancelBtn, clearBtn;
	/**
	 * Next page to fetch; loadComments passes the current value and then advances it.
	 */
	private int page;
	private DataCallback listener = new CommentDataCallback(this);
	/**
	 * Starts over: page 1 is requested and page becomes 2, so the next loadComments call fetches
	 * page 2.
	 */
	final void reload() {
		page = 1;
		loadComments();
	}

	final void loadComments() {
		new ListPageTask(refreshListView, loadState, page++).setCallback(
				listener).execute(
				"park/queryComment?parkid=" + parkId + "&limit=10");
	}

	/**
	 * Sends the session's user id, the park id and the trimmed text; this method itself neither
	 * clears the box nor reloads the list.
	 */
	private void submitComment() {
		Map map = new HashMap();
		map.put("userid", userSession.userId);
		map.put("parkid", parkId);
		map.put("content", contentEdit.getText().toString().trim());
		ApiClient.request(handler, "park/saveComment", map,
				Comment4visitActivity.this);
	}
	Handler handler = new CommentSubmitHandler(this);

	@Override
	protected void initView() {
		parkId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.title)).setText("评论");
		contentEdit = (EditText) findViewById(R.id.et_comment);
		contentEdit.addTextChangedListener(this);
		cancelBtn = (TextView) findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(this);
		clearBtn = (TextView) findViewById(R.id.tv_clear);
		clearBtn.setOnClickListener(this);
		reload();
		setRefreshMode(Mode.BOTH);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new CommentAdapter(this, dataList, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new CommentRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// Whitespace-only text counts as empty, so the button only dismisses the soft
			// keyboard, matching the 取消 label that onTextChanged sets.
			if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
				View view = getWindow().peekDecorView();
		        if (view != null) {
		            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		        }
			}else{
			if (!userSession.isLogin) {
				Intent intent = new Intent();
				intent.setClass(Comment4visitActivity.this, UserLoginActivity.class);
				// When not logged in, the text stays in the box and the login screen opens for a
				// result under RequestCodes.LOGIN; this branch does not send the comment.
				startActivityForResult(intent, RequestCodes.LOGIN);
			} else {
				submitComment();
			}}
			break;
		case R.id.tv_clear:
			// Clearing fires onTextChanged, which hides this button again and turns the action
			// back to 取消.
			contentEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_visit);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole trimmed box rather than s, so typing only spaces keeps the 取消 state.
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			clearBtn.setVisibility(View.GONE);
			cancelBtn.setText("取消");
		} else {
			clearBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText("发送");
		}
	}
}
