/*
 * Shows a seller list screen with four sort tabs (distance, credit, order count, evaluate) that
 * act as a single-choice group: clicking one selects it and clears the other three. The back arrow
 * finishes the activity. A main-thread Handler reads the integer "code" from a message bundle.
 * Code 0 parses the "value" string as JSON, and any other code goes to the application's
 * toastError.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.view.SortTab;

public class SellerListActivity extends BaseAppCompatActivity {

    /**
     * Tabs keyed 0 to 3 in display order. Because the keys run without gaps from 0, get(i) with a
     * loop index returns the i-th tab.
     */
    private SparseArray<SortTab> mToggleGroup;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_seller_list;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initView() {

        final SortTab tabDistance = (SortTab) findViewById(R.id.tab_distance);
        final SortTab tabCredit = (SortTab) findViewById(R.id.tab_credit);
        final SortTab tabOrderCount = (SortTab) findViewById(R.id.tab_order_count);
        final SortTab tabEvaluate = (SortTab) findViewById(R.id.tab_evaluate);

        //将Tab装入集合
        mToggleGroup = new SparseArray<>();
        mToggleGroup.append(0, tabDistance);
        mToggleGroup.append(1, tabCredit);
        mToggleGroup.append(2, tabOrderCount);
        mToggleGroup.append(3, tabEvaluate);

        //依次设置点击事件监听
        for (int i = 0; i < mToggleGroup.size(); i++) {
            // One listener per tab. It works from the clicked view and the shared group rather
            // than capturing its own tab.
            mToggleGroup.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SortTab sortTab = (SortTab) v;
                    //依次遍历Tab，只选中被点击的Tab
                    for (int i = 0; i < mToggleGroup.size(); i++) {
                        // Compares by identity, so only the clicked instance is selected and every
                        // other tab is set unselected; after any click exactly one tab is
                        // selected.
                        if (sortTab == mToggleGroup.get(i)) {
                            sortTab.setSelected(true);
                        } else {
                            mToggleGroup.get(i).setSelected(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Created as a field initializer, so it is bound to the main thread's looper and handleMessage
     * runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            switch (code) {
                case 0:
                    String value = bundle.getString("value");
                    // Parsed with fastjson; a "value" that is not valid JSON makes parseObject
                    // throw inside handleMessage.
                    JSONObject sellerListInfo = JSONObject.parseObject(value);
                    break;
                default:
                    // Any non-zero code hands the whole bundle to the application object, which
                    // builds the error message.
                    mBaseApp.toastError(code, bundle, SellerListActivity.this);
                    break;
            }
        }
    };
}
