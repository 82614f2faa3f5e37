package com.ly.hengshan.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.utils.KeyUrl;
import com.ly.hengshan.utils.PostUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a list: execute(url) with a path and its query (e.g. "park/queryComment?
 * parkid=3&limit=10") asks KeyUrl.URL + url + "&page=N" and hands the callback the page's rows
 * ("rows", else "data"; an empty list when there are none) or the answer's msg on failure, then
 * ends the pull-to-refresh and refreshes the adapter. A BasicListViewAdapter gets the rows: page 1
 * replaces its rows, a later page adds to them.
 */
public class ListPageTask extends AsyncTask<String, Void, Bundle> {
    private final PullToRefreshBase<?> view;
    private final BaseAdapter adapter;
    private final int page;
    private DataCallback callback;

    public ListPageTask(PullToRefreshBase<?> view, BaseAdapter adapter, int page) {
        this.view = view;
        this.adapter = adapter;
        this.page = page;
    }

    public ListPageTask setCallback(DataCallback callback) {
        this.callback = callback;
        return this;
    }

    public ListPageTask setListener(DataCallback callback) {
        return setCallback(callback);
    }

    @Override
    protected Bundle doInBackground(String... params) {
        String url = params[0] + (params[0].contains("?") ? "&" : "?") + "page=" + page;
        return PostUtils.call(url.startsWith("http") ? url : KeyUrl.URL + url, null, true);
    }

    @Override
    protected void onPostExecute(Bundle data) {
        ArrayList<JSONObject> rows = new ArrayList<JSONObject>();
        String msg = null;
        try {
            JSONObject body = new JSONObject(data.getString("value"));
            if (data.getInt("code") == 0 || data.getInt("code") == 1) {
                JSONArray array = body.has("rows") ? body.optJSONArray("rows") : body.optJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    rows.add(array.getJSONObject(i));
                }
            } else {
                msg = body.optString("msg");
            }
        } catch (JSONException e) {
            msg = e.toString();
        }
        if (msg == null && adapter instanceof BasicListViewAdapter) {
            // page 1 replaces the rows, a later page adds to them (as LoadDataTask does)
            List<JSONObject> list = ((BasicListViewAdapter) adapter).getData();
            if (page == 1) {
                list.clear();
            }
            list.addAll(rows);
        }
        if (callback != null) {
            if (msg == null) {
                callback.success(rows);
            } else {
                callback.fail(msg);
            }
        }
        if (view != null) {
            view.onRefreshComplete();
        }
        notifyAdapter();
    }

    protected void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
