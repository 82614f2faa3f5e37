/*
 * Supplies ViewPager pages from a fixed array of ImageViews indexed like the imageUrls array, so
 * the view array needs at least as many entries. When SwitchAppTool.isMessageIsSaoma() is true,
 * the entry is loaded as a remote address with BitmapUtils. Otherwise it is read as a file under
 * ZipTool.getSrcPath for the park and decoded by TourGuideActivity.getLoacalBitmap. Each page
 * object is the ImageView itself, which destroyItem removes again.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.activity.TourGuideActivity;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.ZipTool;

/**
 * @ClassName: TouristGuidePagerAdapter
 * @Description: 导航的ViewPage的适配器
 */

public class TouristGuidePagerAdapter extends PagerAdapter {
    private ImageView[] imageViews;
    private String[] imageUrls;
    private Context context;
    private String parkId;
    private BitmapUtils utils;

    public TouristGuidePagerAdapter(ImageView[] imageViews, String[] imageUrls, String parkId, Context context) {
        this.imageViews = imageViews;
        this.imageUrls = imageUrls;
        this.context = context;
        this.parkId = parkId;
        utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // A null source array gives an empty pager.
        return imageUrls==null?0:imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            String album = imageUrls[position];
            if (SwitchAppTool.isMessageIsSaoma()) {
                String imageUrl = album;
                utils.display(imageViews[position],imageUrl);
            } else {
                String imagePath = ZipTool.getSrcPath(context, parkId) + imageUrls[position];
                // context must be a TourGuideActivity here. Otherwise the cast throws, and the
                // catch leaves the page unattached.
                TourGuideActivity activity = (TourGuideActivity) context;
                imageViews[position].setImageBitmap(TourGuideActivity.getLoacalBitmap(imagePath));
            }
            // addView throws if the view still has a parent, so any earlier parent gives it up
            // first.
            if (imageViews[position].getParent() == null) {
                container.addView(imageViews[position], 0);
            } else {
                ((ViewGroup) imageViews[position].getParent()).removeView(imageViews[position]);
                container.addView(imageViews[position], 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned even after a failure, which matches the identity check in
        // isViewFromObject.
        return imageViews[position];
    }
}
