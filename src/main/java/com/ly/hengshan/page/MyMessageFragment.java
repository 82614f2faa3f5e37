/*
 * Shows the my-message layout with no data or logic of its own, inflating the view without
 * attaching it to the container.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.R;

public class MyMessageFragment extends Fragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_message, container, false);
    }

}
