/*
 * Shows a placeholder in one of several states: a spinning loading indicator with text, an image
 * with a no-data or search message, a tappable login prompt, or nothing. The two-argument
 * constructor inflates empty_view_layout and keeps its text, LoadingView and image children.
 * setShowType switches their visibility, text, image and click listeners by state code, and
 * hideLoading fades the whole layout out before hiding the children. Both methods work on the same
 * three child references, so they can be called in any order once inflation has run.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.UIHelper;

public class EmptyLayoutView extends LinearLayout {


    /**
     * State codes passed to setShowType; each value is distinct, and only the codes that have a
     * switch case change the display.
     */
    public static final int NETWORK_LOADING = 0X01;
    public static final int NETWORK_ERROR = 0X02;
    public static final int NODATA = 0X03;
    public static final int HIDE_LAYOUT = 0X04;
    public static final int SEARCH_LAYOUT = 0X05;
    public static final int NO_LOGIN = 0X06;
    public static final int SEARCH_NO_DATA=0X07;
    private Context mContext;
    private TextView mTv;
    private LoadingView mLoadingView;
    private ImageView mImageView;

    public EmptyLayoutView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used for XML inflation; it stores the context, which is needed later
     * for login navigation and for loading the fade animation, before building the children.
     */
    public EmptyLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated with no parent and then added as this LinearLayout's single
        // child.
        View view = View.inflate(mContext, R.layout.empty_view_layout, null);
        mTv = (TextView) view.findViewById(R.id.tv_loading_show);
        mLoadingView = (LoadingView) view.findViewById(R.id.progress_loading);
        mImageView = (ImageView) view.findViewById(R.id.img_error_layout);
        addView(view);
    }

    /**
     * Each case sets the visibility of all three children itself, so the result does not depend on
     * the previous type; a value with no case leaves every child as it was.
     */
    public void setShowType(int type) {

        switch (type) {
            case NETWORK_LOADING:
                mImageView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mTv.setVisibility(VISIBLE);
                mTv.setText(getResources().getString(R.string.loading));
                break;
            case NODATA:
                mTv.setVisibility(VISIBLE);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.jijangshangjia);
                mLoadingView.setVisibility(View.GONE);
                mTv.setText(getResources().getString(R.string.no_data));
                // Clearing the listeners removes the login taps that NO_LOGIN attached, so a
                // no-data placeholder does nothing when pressed.
                mImageView.setOnClickListener(null);
                mTv.setOnClickListener(null);
                break;
            case NO_LOGIN:
                mTv.setVisibility(VISIBLE);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.jijangshangjia);
                mLoadingView.setVisibility(View.GONE);
                mTv.setText(getResources().getString(R.string.no_login_show));
                // The image and the text both open login. Only the no-data cases remove these
                // listeners, so they stay attached after other type changes.
                mImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showLoginActivity(mContext);
                    }
                });
                mTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showLoginActivity(mContext);
                    }
                });
                break;
            // Both this case and SEARCH_LAYOUT hide all three children, while the layout's own
            // visibility is left unchanged.
            case HIDE_LAYOUT:
                mImageView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mTv.setVisibility(View.GONE);
                break;
            case SEARCH_NO_DATA:
                mTv.setVisibility(VISIBLE);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.jijangshangjia);
                mLoadingView.setVisibility(View.GONE);
                mTv.setText("暂时没有找到相关商家或商品");
                mImageView.setOnClickListener(null);
                mTv.setOnClickListener(null);
                break;
            case SEARCH_LAYOUT:
                mTv.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs the fade-out animation on the whole layout and sets all three children GONE when it
     * ends; the layout's own visibility is not changed, so a later setShowType call can show the
     * children again.
     */
    public void hideLoading() {

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_to_hide);

        // hide all child views once the fade-out animation has finished
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mImageView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mTv.setVisibility(GONE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // startAnimation applies to this view together with its children, so the spinner, image
        // and text fade as one.
        startAnimation(animation);
    }
}
