/*
 * Shows a dialog that cannot be cancelled, holding a swipeable pager with one image page per
 * advertisement from the fragment arguments. A row of dot indicators tracks the selected page.
 * onCreate must run before onCreateView, because it reads the advertisement list that building the
 * pages and dots depends on. onPageSelected keeps the dots in step as the user swipes. A tap on a
 * page comes back through onAdvertisementClick and opens HuoDongActivity for that item. onStart
 * widens the dialog window to the full screen width.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.AdvertisementClickListener;
import com.ly.hengshan.adapter.AdvertisementPagerAdapter;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.bean.AdvertisementBean;

import java.util.ArrayList;

public class AdvertisementDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener,AdvertisementClickListener{
	/**
	 * Holds one dot per advertisement, built in onCreateView. onPageSelected indexes it by page,
	 * so it must stay the same length as advertisements.
	 */
	private ImageView[] indicators; 
	/**
	 * An untyped list from the arguments; each element is cast to AdvertisementBean where it is
	 * read.
	 */
	private ArrayList advertisements;
	
	@Override
	public void onAdvertisementClick(int position) {
		Intent intent = new Intent();
		intent.putExtra("url", ((AdvertisementBean) advertisements.get(position)).getWebsite());
		intent.putExtra("huodong", ((AdvertisementBean) advertisements.get(position)).getTitle());
		intent.setClass(getActivity(), HuoDongActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and touches outside do not dismiss the dialog, so the close image is the
		// shown way out.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.advertisement_style);
		// The fragment must be created with arguments holding a parcelable list under this key, or
		// the later size() calls have no list to read.
		advertisements = getArguments().getParcelableArrayList("advertisement_bean_bundle");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_adertisement_dialog, container, false);
		ImageView close = (ImageView)v.findViewById(R.id.close);
		close.setOnClickListener(new CloseClickListener(this));
		ViewPager advertisement_viewpager = (ViewPager)v.findViewById(R.id.advertisement_viewpager);
		LinearLayout group = (LinearLayout)v.findViewById(R.id.viewGroup);
		int length = advertisements.size();
		indicators = new ImageView[length];
		// one page indicator dot per advertisement, the first one highlighted
		for(int i=0;i<advertisements.size();i++){  
	           ImageView img_point = new ImageView(getActivity());  
	           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
	                   ViewGroup.LayoutParams.WRAP_CONTENT,  
	                   ViewGroup.LayoutParams.WRAP_CONTENT);  
	           // setMargins takes pixels, so the dot spacing does not scale with screen density.
	           params.setMargins(10, 10, 10, 10);  
	           img_point.setLayoutParams(params);
	           indicators[i] = img_point;
	           if (i == 0) {
	        	   indicators[i].setImageResource(R.drawable.ic_focus);
	           } else {
	        	   indicators[i].setImageResource(R.drawable.ic_normal); 
	           }
	           group.addView(indicators[i]);  
		 }
		LayoutInflater mInflater = LayoutInflater.from(getActivity());  
		 ArrayList advertises = new ArrayList();
		 // One page per advertisement in list order, which keeps page index, list index and dot
		 // index aligned.
		 for(int i=0;i < advertisements.size();i++){
			 View view = mInflater.inflate(R.layout.fragment_advertise_detail, container, false);
			 ImageView advertisement_image = (ImageView)view.findViewById(R.id.advertisement_image);
			 BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
			 // The image address is a fixed prefix joined to the bean's pic value.
			 bitmapUtils.display(advertisement_image, "http://upload.example/"+((AdvertisementBean) advertisements.get(i)).getPic());
			 advertises.add(view);
		 }
		 AdvertisementPagerAdapter adapter = new AdvertisementPagerAdapter(advertises);
		 adapter.setClickListener(this);
		 advertisement_viewpager.setAdapter(adapter);
		 // Registering this fragment is what makes onPageSelected move the highlighted dot.
		 advertisement_viewpager.addOnPageChangeListener(this);
		return v;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// With three ads and arg0 equal to 2, dots 0 and 1 get ic_normal and dot 2 gets ic_focus.
		for(int i=0;i < advertisements.size();i++){
			if(i == arg0){
				indicators[i].setImageResource(R.drawable.ic_focus);
			}else{
				indicators[i].setImageResource(R.drawable.ic_normal); 
			}
		}
		
	}
	
	@Override
    public void onStart() {
        super.onStart();  
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is set to the full display width in pixels, while the height passes through
        // whatever the window already had.
        getDialog().getWindow().setLayout((int) (dm.widthPixels), getDialog().getWindow().getAttributes().height);
    }
}
