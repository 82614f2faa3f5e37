/*
 * Shows one booking handed over as a parcelable MasterBookingBean extra under the key
 * "MasterBookingBean", filling in the master name, booking date, content and a state label. The
 * base activity supplies the layout through bindLayoutId and invokes the title, view and data
 * hooks. initView is left empty because every view is looked up inside initData.
 */
package com.ly.hengshan.activity.masterBooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.MasterBookingBean;

public class BookingDetailActivity extends BaseAppCompatActivity {

    @Override
    protected void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.
                setTextColor(getResources().getColor(R.color.black));
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.booking_detail));
        // The back arrow only finishes this screen, which returns to whichever screen launched it.
        ImageView imgArrow = (ImageView) findViewById(R.id.back_arrow);
        imgArrow.setVisibility(View.VISIBLE);
        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_booking_detail;
    }

    @Override
    protected void initView(){

    }

    @Override
    protected void initData() {
        // When the extra is missing, no view is filled and the layout keeps its own defaults.
        MasterBookingBean beans = getIntent().getParcelableExtra("MasterBookingBean");
        if (beans!=null){
            TextView master_id = (TextView) findViewById(R.id.master_id);
            master_id.setText(beans.getMaster_name());
            TextView appoint_date = (TextView) findViewById(R.id.booking_time);
            appoint_date.setText(beans.getAppoint_date());
            TextView content = (TextView) findViewById(R.id.tv_content);
            content.setText(beans.getContent());
            final TextView state = (TextView) findViewById(R.id.tv_state);
            LinearLayout lin_master_content = (LinearLayout) findViewById(R.id.lin_master_content);
            int tag = Integer.parseInt(beans.getState());
            // The state string is read as an integer. A value of 1 shows the success label and
            // reveals the master's reply block. Values 2 and 3 show the failure or awaiting-reply
            // label and hide that block. Any other number leaves both the label and the block as
            // the layout sets them.
            switch (Integer.parseInt(beans.getState())){
                case 1:
                    state.setText("成功");
                    lin_master_content.setVisibility(View.VISIBLE);
                    // The reply text view is looked up and filled only in the success case,
                    // because only then is its container visible.
                    TextView master_content = (TextView) findViewById(R.id.master_content);
                    master_content.setText(beans.getMaster_content());
                    break;
                case 2:
                    state.setText("失败");
                    lin_master_content.setVisibility(View.GONE);
                    break;
                case 3:
                    state.setText("待回复");
                    lin_master_content.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void executeData() {
        super.executeData();

    }


}
