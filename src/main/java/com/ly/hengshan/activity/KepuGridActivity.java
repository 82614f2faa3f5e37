/*
 * Shows knowledge entries for one park in a pull-to-refresh grid. start passes the park id and an
 * "animalKnowledge" flag. When that flag is "1", plant and animal tabs are shown. The plant
 * category (class_id 1) loads first. A tab tap recolours both tabs, clears the adapter, rebuilds
 * the query url and reloads from page 1. A grid tap opens HuoDongActivity with the entry's url and
 * title.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.KnowledgeAdapter;
import com.ly.hengshan.activity.basic.BackGridActivity;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.GoodListTask;

import org.json.JSONObject;

/**
 * 科普
 * 
 */

public class KepuGridActivity extends BackGridActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Both extras are strings. Only an animal value of exactly "1" makes the tabs visible.
	 */
	public static void start(Activity activity, String pindex, String animal) {
		Intent intent = new Intent(activity, KepuGridActivity.class);
		intent.putExtra("parkId", pindex);
		intent.putExtra("animalKnowledge", animal);
		activity.startActivity(intent);
	}

	private TextView tvAnimal, tvBotany, title, back;
	private PullToRefreshGridView gridview3;
	/**
	 * The query for the current category. Every loadPage reuses it until a tab tap replaces it.
	 */
	private String url;
	private int pageNo;

	@Override
	protected BaseListAdapter createAdapter() {
		return new KnowledgeAdapter(this, items, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new KnowledgeRefreshListener(this);
	}

	private DataCallback listener = new KnowledgeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_kepu);
	}

	@Override
	protected void onViewReady() {
		String animal = getExtra("animalKnowledge").toString();
		// 加载布局
		initViews();
		// Any value other than "1" hides the tab row, but the tab listeners are still attached.
		initTabs(animal.equals("1"));
		// 默认加载列表 0不加载动物 1要加载动物
		loadCategory(false);

	}

	private void initTabs(boolean showTabs) {
		((LinearLayout) findViewById(R.id.layoutGroup))
				.setVisibility(showTabs ? View.VISIBLE : View.GONE);
		tvBotany = (TextView) findViewById(R.id.tvBotany);
		tvAnimal = (TextView) findViewById(R.id.tvAnimal);
		tvBotany.setOnClickListener(this);
		tvAnimal.setOnClickListener(this);
	}

	private void initViews() {
		// 加载布局
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		gridview3 = (PullToRefreshGridView) findViewById(R.id.gridview);
		gridview3.setMode(PullToRefreshBase.Mode.BOTH);
		gridview3.setOnItemClickListener(this);
		// 设置事件
		back.setOnClickListener(this);
		title.setText("科普");
	}

	private void loadCategory(boolean animal) {
		// The animal tab maps to class_id 2 and plants map to 1. For example, park id "5" with
		// animals gives "knowledge/query?limit=20&park_id=5&class_id=2".
		int category = animal ? 2 : 1;
		url = "knowledge/query?limit=20" + "&park_id="
				+ getIntent().getStringExtra("parkId") + "&class_id=" + category;
		refresh();
	}

	private void updateTabColors(boolean isAnimal) {
		// The selected tab turns green and the other turns black6.
		tvAnimal.setTextColor(getTabColor(isAnimal));
		tvBotany.setTextColor(getTabColor(!isAnimal));
	}

	private int getTabColor(boolean isAnimal) {
		return getResources().getColor(isAnimal ? R.color.green : R.color.black6);
	}

	final void loadPage() {
		// Passes the current page number, then increments it for the next pull-up.
		GoodListTask task = new GoodListTask(gridView, adapter, pageNo++);
		task.setCallback(listener).execute(url);
	}

	final void refresh() {
		pageNo = 1;
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tvBotany:
			updateTabColors(false);
			// Clearing first keeps items from the previous category out of the new list.
			adapter.clear();
			loadCategory(false);
			break;
		case R.id.tvAnimal:
			updateTabColors(true);
			adapter.clear();
			loadCategory(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url;
		try {
			// Items are JSON objects. If "url" or "title" is missing, the JSONException is caught
			// and nothing opens.
			JSONObject obj = (JSONObject) items.get(position);
			Intent i = new Intent();
			url = obj.getString("url");
			i.putExtra("url", url);
			i.putExtra("huodong", obj.getString("title"));
			i.setClass(this, HuoDongActivity.class);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
