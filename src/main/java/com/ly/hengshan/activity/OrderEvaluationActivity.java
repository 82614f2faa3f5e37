/*
 * Collects a star rating and a text review for one order and posts them to the comment endpoint.
 * The custom rating bar reports changes to onRatingChange, which stores the star count. The submit
 * button sends that count with the trimmed text and the "order_id" extra. A successful reply
 * notifies any registered order refresh listeners and closes the screen; other codes go to the
 * application's error toast.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderEvaluationActivity extends BasicAppCompatActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener,com.ly.hengshan.view.RatingBar.OnRatingChangeListener {

    private TextView back, title;
    private Button mBtnEvaluate;
    private EditText mEditTextContent;
    private com.ly.hengshan.view.RatingBar mRatingBar;
    /**
     * Stays 0 unless the user moves the rating, so an untouched bar submits 0 stars.
     */
    private float mStarCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        initView();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.title_bar_order_evaluation));

        mRatingBar = (com.ly.hengshan.view.RatingBar) findViewById(R.id.evaluation_star);
        // Only the custom bar's listener is registered, so the score arrives through
        // onRatingChange; onRatingChanged is not wired to any view here.
        mRatingBar.setOnRatingChangeListener(this);

        mBtnEvaluate = (Button) findViewById(R.id.evaluate);
        mBtnEvaluate.setOnClickListener(this);

        mEditTextContent = (EditText) findViewById(R.id.evaluate_content);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        //评分
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.evaluate://提交评价
                String order_id = getIntent().getExtras().getString("order_id");
                String content = mEditTextContent.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and no
                // request is sent.
                if(TextUtils.isEmpty(content)){
                    app.shortToast("请输入评价内容");
                }else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("order_id",order_id);
                    map.put("star",mStarCount);
                    map.put("content",content);
                    PostUtils.invoker(mHandler, "shop/order_new/comment",map,OrderEvaluationActivity.this);
                }
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                app.shortToast("评价成功");
                // Each refresh hook is optional and is called only when set.
                if (RefreshUtils.orderRefresh != null) {
                    RefreshUtils.orderRefresh.onOrderRefresh();
                }
                if (RefreshUtils.orderActivityRefresh != null) {
                    RefreshUtils.orderActivityRefresh.onOrderRefresh();
                }
                finish();
            } else {
                app.toastError(code, bundle, OrderEvaluationActivity.this);
            }
        }
    };

    /**
     * 评价星级改变
     *
     * @param RatingCount
     */
    @Override
    public void onRatingChange(float RatingCount) {
        mStarCount = RatingCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reply message, so a response that arrives after the screen closes does
        // not toast or call finish on it.
        mHandler.removeCallbacksAndMessages(null);
    }
}
