/*
 * Pages through tour guide images, with one prebuilt ImageView per image source at the same index,
 * so imageViews must be at least as long as imageUrls. instantiateItem fills the view at a
 * position in one of two ways. When SwitchAppTool.isMessageIsSaoma() is true, it loads a remote
 * address through BitmapUtils; otherwise it loads a local file under the park's source folder. It
 * then attaches the view to the pager and returns that view as the page key.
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
 * Description: 导游图适配器
 */
public class TourGuidePagerAdapter extends PagerAdapter {
    private ImageView[] imageViews;
    private String[] imageUrls;
    private Context context;
    private String parkId;
    private BitmapUtils utils;

    public TourGuidePagerAdapter(ImageView[] imageViews, String[] imageUrls, String parkId, Context context) {
        this.imageViews = imageViews;
        this.imageUrls = imageUrls;
        this.context = context;
        this.parkId = parkId;
        utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // A null source array yields zero pages.
        return imageUrls == null ? 0 : imageUrls.length;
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
                String imageUrl =  album;
                utils.display(imageViews[position], imageUrl);
            } else {
                // The entry is appended to the park's folder path from ZipTool.getSrcPath to form
                // the file to decode.
                String imagePath = ZipTool.getSrcPath(context, parkId) + imageUrls[position];
                // The cast throws when context is not a TourGuideActivity. The catch then skips
                // attaching the view, which is still returned.
                TourGuideActivity activity = (TourGuideActivity) context;
                imageViews[position].setImageBitmap(TourGuideActivity.getLoacalBitmap(imagePath));
            }
            // A View can have only one parent, so it is detached from any earlier container before
            // being inserted at index 0.
            if (imageViews[position].getParent() == null) {
                container.addView(imageViews[position], 0);
            } else {
                ((ViewGroup) imageViews[position].getParent()).removeView(imageViews[position]);
                container.addView(imageViews[position], 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageViews[position];
    }
}
