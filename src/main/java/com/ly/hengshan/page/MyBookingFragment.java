/*
 * Hosts booking-list child fragments and shows one at a time. initView builds the list of
 * children, holding one MyBookingDetailFragment for master bookings. changeFragment(0) then puts
 * that child into the home_content container.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ly.hengshan.R;

import java.util.ArrayList;

public class MyBookingFragment extends Fragment {
    private ArrayList<Fragment> mArrayList;
    private Fragment mCurrentFragment;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioBtnGuide;
    private RadioButton mRadioBtnMaster;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_booking, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mArrayList = new ArrayList<>();

        // After recreation the child manager may already hold this fragment under its class-name
        // tag, the same tag changeFragment uses when adding. Reusing it avoids adding a second
        // copy.
        Fragment fragmentGuideBooing = getChildFragmentManager().findFragmentByTag(MyBookingDetailFragment.class.getSimpleName());
        if (fragmentGuideBooing == null) {
            fragmentGuideBooing = MyBookingDetailFragment.newInstance(MyBookingDetailFragment.MASTER_BOOKING);
        }
        mArrayList.add(fragmentGuideBooing);

        changeFragment(0);
    }

    private void changeFragment(int index) {
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        Fragment fragment = mArrayList.get(index);
        // The previous child is hidden, not removed, so its state is kept. The new one is added on
        // first use and only shown afterwards.
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        mCurrentFragment = fragment;

        if (!fragment.isAdded()) {
            ft.add(R.id.home_content, fragment, fragment.getClass().getSimpleName());
        } else {
            ft.show(fragment);
        }
        ft.commit();

    }
}
