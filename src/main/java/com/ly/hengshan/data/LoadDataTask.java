/*
 * Loads one page of list items from a URL in the background and adds them to a shared
 * BasicListViewAdapter. It then ends the pull-to-refresh gesture on whichever grid or list view it
 * was built with. Page 1 replaces the adapter's items and later pages append to them. An optional
 * NotifyDataCallback learns whether the page brought data, was empty on the first page, or ran out
 * on a later page. A page with no rows also changes the view's refresh mode.
 */
package com.ly.hengshan.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.utils.PostUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadDataTask extends AsyncTask<String, Void, String> {
    private PullToRefreshGridView mPullToRefreshGridView;
    private PullToRefreshListView mPullToRefreshListView;
    private BasicListViewAdapter adapter;
    private Context context;
    /**
     * Set in the background step and read afterwards on the UI thread; true makes onPostExecute
     * clear the adapter before adding rows.
     */
    private boolean clear = false;
    private int page = 1;
    /**
     * Guards every callback call, so the task also runs with no callback set.
     */
    private boolean hasNotifyDataCallback =false;
    private NotifyDataCallback notifyDataCallback;
    public LoadDataTask(PullToRefreshGridView mPullToRefreshGridView,
                        BasicListViewAdapter adapter, int page) {
        super();
        this.mPullToRefreshGridView = mPullToRefreshGridView;
        this.adapter = adapter;
        this.page = page;
    }

    public LoadDataTask(PullToRefreshListView mPullToRefreshListView,
                        BasicListViewAdapter adapter, int page) {
        super();
        this.mPullToRefreshListView = mPullToRefreshListView;
        this.adapter = adapter;
        this.page = page;
    }

    public NotifyDataCallback getNotifyDataCallback() {
        return notifyDataCallback;
    }

    /**
     * Returns this so the call can be chained before execute().
     */
    public LoadDataTask setNotifyDataCallback(NotifyDataCallback notifyDataCallback) {
        hasNotifyDataCallback = true;
        this.notifyDataCallback = notifyDataCallback;
        return this;
    }

    @Override
    protected String doInBackground(String... params) {
        // With no URL no request is made: the adapter is still cleared and the result counts as
        // empty.
        if (params.length == 0) {
            clear = true;
            return null;
        }
        if (page == 1) {
            clear = true;
        }

        String url = params[0];
        // The page is joined with &, so the given URL is expected to carry a query part already,
        // e.g. ...?x=1 with page 3 becomes ...?x=1&page=3.
        url += "&page="+page;
        Log.e("url_loadDataTask", url);
        String result = PostUtils.postData(url);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        int len = 0;
        boolean isEmpty = false;
        JSONObject resultJSON = null;
        try {
            if (clear) {
                adapter.getData().clear();
            }
            if (result == null) {
                isEmpty = true;
            } else {
                resultJSON = new JSONObject(result);
                JSONArray ja = new JSONArray();
                // code 1 marks the page as empty, yet any rows in the same reply are still added
                // to the adapter.
                if (resultJSON.getInt("code") == 1) {
                    isEmpty = true;
                }
                // Rows come from "rows", else from "data"; with neither key the empty array leaves
                // len at 0.
                if (resultJSON.has("rows")) {
                    ja = resultJSON.getJSONArray("rows");
                } else if (resultJSON.has("data")) {
                    ja = resultJSON.getJSONArray("data");
                }
                len = ja.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        adapter.getData().add(ja.getJSONObject(i));
                    }
                } else {
                    isEmpty = true;
                }
            }

        } catch (JSONException e) {
            // Malformed JSON, a missing code field or a wrong field type all count as an empty
            // page.
            isEmpty = true;
            Log.v("RESULT", e.getMessage());
        }
        if (isEmpty) {
            if (hasNotifyDataCallback) {
                // Empty on page 1 means there is nothing at all (empty); empty on a later page
                // means the end was reached (noMore).
                if (page == 1) {
                    notifyDataCallback.empty();
                } else {
                    notifyDataCallback.noMore();
                }
            }
        } else {
            if (hasNotifyDataCallback)
            notifyDataCallback.done(new Object[]{resultJSON});
        }
        // Runs even when the load failed, so a cleared adapter is redrawn.
        adapter.notifyDataSetChanged();
        // Only one of the two views is set, depending on which constructor built the task.
        PullToRefreshBase<?> refreshView = mPullToRefreshListView != null
                ? mPullToRefreshListView : mPullToRefreshGridView;
        refreshView.onRefreshComplete();
        super.onPostExecute(result);
        // With no rows, pull-up is switched off for an end-only view and a start-only view is
        // emptied. A two-way view caught mid pull-up is limited to pull-down.
        if (len < 1) {

            if (refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else if (refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                adapter.getData().clear();
            } else if (refreshView.getMode() == PullToRefreshBase.Mode.BOTH) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    refreshView
                            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }
}
