/*
 * Lets the user pick a date and a 24-hour time, both preset from intent extras, and returns them
 * as one text under catchTime with result SELECT_TIME_SUCCESS. Missing extras fall back to fixed
 * defaults.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.StaticCode;

public class DataTimePicker extends Activity{
    private DatePicker datePicker;//日期选择器控件
    private TimePicker timePicker;//时间选择器控件
    private Button btnOK;
    private String data;
    private String time;
    private String catchTime;
    int year;
    /**
     * Month index in the form DatePicker uses, counted from 0, so it is passed to init unchanged.
     */
    int mounth;
    int date;
    int hour;
    int minute;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datatimepicker);

        datePicker = (DatePicker) findViewById(R.id.dpPicker);
        timePicker = (TimePicker) findViewById(R.id.tpPicker);
        btnOK = (Button) findViewById(R.id.btnOK);

        Intent intent = getIntent();
        year = intent.getIntExtra("year", 2015);
        mounth = intent.getIntExtra("mounth", 3);
        date = intent.getIntExtra("date", 13);
        hour= intent.getIntExtra("hour", 0);
        minute= intent.getIntExtra("minute", 0);
        // No change listener is set; the values are read only when OK is pressed.
        datePicker.init(year, mounth, date, null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Adding 1 turns the zero-based month into a calendar month. Parts are not
                // zero-padded, so year 2015, index 3, day 5 at 9:05 yields "2015-4-5 9:5".
                data = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                time = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                Intent intent = new Intent();
                catchTime = data+" "+time;
                intent.putExtra("catchTime", catchTime);
                setResult(StaticCode.SELECT_TIME_SUCCESS, intent);
                finish();
            }
        });
    }
}
