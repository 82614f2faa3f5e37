/*
 * Confirmation screen for choosing a payment method. Each of the two rows toggles its own
 * SmoothCheckBox and clears the other one, so at most one box is checked at a time. No payment is
 * started here, and initData is empty.
 */
package com.ly.hengshan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.view.SmoothCheckBox;

public class PayOrderActivity extends BaseAppCompatActivity {
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getResources().getString(R.string.ensure_pay));
    }

    @Override
    protected void initView() {
        LinearLayout payByZhifubao = (LinearLayout) findViewById(R.id.pay_by_zhifubao);
        LinearLayout payByWeixin = (LinearLayout) findViewById(R.id.pay_by_weixin);
        final SmoothCheckBox checkBoxzhifubao = (SmoothCheckBox) findViewById(R.id.cb_pay_by_zhifubao);
        final SmoothCheckBox checkBoxWeixin = (SmoothCheckBox) findViewById(R.id.cb_pay_by_weixin);
        // The boxes ignore direct taps, so every change goes through the row listeners, which keep
        // the two choices exclusive.
        checkBoxzhifubao.setClickable(false);
        checkBoxWeixin.setClickable(false);
        payByZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row flips its box; tapping the row that is already checked unchecks it
                // and leaves neither method selected.
                boolean zhifubao = !checkBoxzhifubao.isChecked();
                checkBoxzhifubao.setChecked(zhifubao, true);
                // Clears the other method after this one changes; for example, tapping zhifubao
                // while weixin is checked leaves only zhifubao checked.
                if (checkBoxWeixin.isChecked()) {
                    checkBoxWeixin.setChecked(false, true);
                }
            }
        });
        payByWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean zhifubao = !checkBoxWeixin.isChecked();
                checkBoxWeixin.setChecked(zhifubao, true);
                if (checkBoxzhifubao.isChecked()) {
                    checkBoxzhifubao.setChecked(false, true);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
