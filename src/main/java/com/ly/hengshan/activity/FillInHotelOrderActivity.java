/*
 * Sets up a hotel order form whose list of guest-name rows grows and shrinks as the AmountView
 * quantity changes. initView attaches PeopleNumAdapter over mList, seeds it with one row and
 * registers this activity as the amount listener. After that, add and reduce insert or remove rows
 * through the adapter. The back arrow in the title bar closes the screen.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.view.AmountView;

import java.util.ArrayList;

/**
 * 填写订单
 */

public class FillInHotelOrderActivity extends BaseAppCompatActivity implements AmountView.OnAmountChangeListener, View.OnClickListener {

    private ListView mListView;
    /**
     * Backing list handed to the adapter; add reads its size to decide where new rows go.
     */
    private ArrayList<Integer> mList = new ArrayList<>();
    private PeopleNumAdapter mAdapter;
    /**
     * List size saved by the most recent add call, and the index reduce removes at. It is 0 until
     * add runs once.
     */
    private int mCurrentSize;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_fill_in_hotel_order;
    }

    @Override
    protected void initTitleBar() {
        ImageView backArrow = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        backArrow.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("title");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.list_view);


        mAdapter = new PeopleNumAdapter(this, mList);
        // Seeds one empty row so the form shows a single name field before the quantity is ever
        // changed.
        mAdapter.addItem(0, "");
        mListView.setAdapter(mAdapter);

        AmountView amountView = (AmountView) findViewById(R.id.amount_view);
        // From here on every quantity change calls add or reduce on this activity.
        amountView.setOnAmountChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void add(int count, int amount) {
        // Example: with 1 row and count 2, mCurrentSize becomes 1 and addItem is called twice,
        // both times at index 1.
        mCurrentSize = mList.size();
        for (int i = mCurrentSize; i < mCurrentSize + count; i++) {
            mAdapter.addItem(mCurrentSize, "");
        }

    }

    @Override
    public void reduce(int count, int amount) {
        // Calls removeItem count times, each at the index saved by the latest add call; the loop
        // variable only bounds how many removals run.
        for (int i = mCurrentSize; i < mCurrentSize + count; i++) {
            mAdapter.removeItem(mCurrentSize);
        }
    }


    /**
     * Inflates list_item_book_hotel rows and keeps a ViewHolder in each row's tag, so a recycled
     * row reuses its EditText lookup instead of searching the view tree again.
     */
    private class PeopleNumAdapter extends BaseListViewAdapter {
        private Context mContext;
        private ArrayList<Integer> mArrayList;

        public PeopleNumAdapter(Context context, ArrayList<Integer> arrayList) {
            mContext = context;
            mArrayList = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // tagged; otherwise the stored holder is read back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_book_hotel, parent, false);
                viewHolder.mEditText = (EditText) convertView.findViewById(R.id.edit_text_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        private class ViewHolder {
            private EditText mEditText;
        }
    }
}
