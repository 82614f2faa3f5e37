/*
 * Confirmation screen shown after a booking is posted, offering two ways out. The left icon
 * finishes only this screen. The back-to-master button relaunches the master list with
 * FLAG_ACTIVITY_CLEAR_TOP, so when a list instance is already in the task, the screens stacked
 * above it are removed.
 */
package com.ly.hengshan.activity.masterBooking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;

public class BookingSuccessActivity extends BasicAppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_success);
        // initTitleBar looks up views in the inflated layout, so it has to run after
        // setContentView.
        initTitleBar();

        findViewById(R.id.back_to_master).setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvTitle.setText(getResources().getString(R.string.title_booking_success));

        ImageView imgArrow = (ImageView) findViewById(R.id.left_icon);
        imgArrow.setImageResource(R.drawable.back);
        imgArrow.setVisibility(View.VISIBLE);
        imgArrow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // One listener serves both clickable views, and they are told apart by id here.
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.back_to_master:
                Intent intent = new Intent(this, MasterBookingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
