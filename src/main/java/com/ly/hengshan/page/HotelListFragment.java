package com.ly.hengshan.page;

import android.os.Bundle;

import com.ly.hengshan.R;

/**
 * The hotel list of HotelListActivity: NewMallListFragment for the hotel type (the first entry of
 * mall_title_arrays), which asks for its first page as soon as its list is set up, in the
 * server's default order.
 */
public class HotelListFragment extends NewMallListFragment {

    public HotelListFragment() {
        Bundle args = new Bundle();
        args.putInt("hotel", R.string.hotel);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getArguments().putString("mall_title", getString(getArguments().getInt("hotel")));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doAfterSuperInitView() {
        executeBySort("", null, null);
    }
}
