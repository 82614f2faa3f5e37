/*
 * Paged inbox list for the current user from user_folder/Message/InboxUser, ten per page, shown
 * through an adapter from InboxAdapter.create. initView only sets the pull mode and the item
 * listener. Loading starts in onResume through resetAndLoad, so each return to the fragment
 * restarts at page 1. loadPage rebuilds the URL from app.userId on every call and gives a
 * ListPageTask the current page before advancing it.
 */
package com.ly.hengshan.page;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.InboxAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.page.basic.BasicListFragment3;

public class UserMsgPage extends BasicListFragment3 {


    @Override
    protected void initView() {
        super.initView();
        // Initial value; loadPage rebuilds it with the current app.userId.
        inboxUrl = "user_folder/Message/InboxUser?limit=" + 10 + "&receiver_id=" + app.userId;
        // Both pull directions are on; gestures go to the refresh listener built from this
        // fragment.
        setMode(Mode.BOTH);
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(new UserMsgItemClickListener(this));

    }


    @Override
    public int getLayoutId() {
        return R.layout.page_msg_list;
    }


    @Override
    protected BaseListAdapter createAdapter() {
        return InboxAdapter.create(getActivity(), items, null);
    }

    @Override
    protected OnRefreshListener2 createRefreshListener() {
        return new UserMsgRefreshListener(this);
    }


    private int page;
    String inboxUrl;

    private DataCallback loadListener = new UserMsgLoadCallback(this);

    /**
     * Resets the counter so the next request is page 1, then loads it.
     */
    public void resetAndLoad() {
        page = 1;
        loadPage();
    }
    public void loadPage() {
        inboxUrl = "user_folder/Message/InboxUser?limit=" + 10 + "&receiver_id=" + app.userId;
        // Post-increment: after resetAndLoad the task requests page 1 and leaves 2 for the next
        // load-more.
        ListPageTask task = new ListPageTask(listView, adapter, page++);
        task.setCallback(loadListener).execute(inboxUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the inbox from page 1 on every resume, after the superclass call.
        resetAndLoad();
    }

    /**
     * Handler built on this fragment and kept for its lifetime.
     */
    Handler inboxHandler = new InboxHandler(this);

}
