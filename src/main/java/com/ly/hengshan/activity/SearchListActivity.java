/*
 * Hosts a search screen whose title bar holds a search box, a back arrow and a classify button,
 * with results shown by a SearchListFragment placed in frame_content. Each text change is passed
 * to the fragment as a search of the current type. The classify button opens a popup whose two
 * entries set the type to 0 or 1. Choosing one clears the fragment's list and the box, sets a new
 * hint and swaps in a fresh fragment built for that type. initView must run before any typing,
 * because every search goes through the fragment it creates.
 */
package com.ly.hengshan.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.SearchListFragment;

/**
 * 主页面搜索
 */

public class SearchListActivity extends BaseAppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Rebuilt on each classify click, so it refers only to the last popup shown; it is null until
     * the first click.
     */
    private PopupWindow mPopupWindow;
    private EditText mEditTextSearch;
    private TextView mTvClassify;
    /**
     * Mall title from the intent extra "mall_title". It is handed to every SearchListFragment this
     * screen creates and is null if the extra is absent.
     */
    private String mMallType;

    FragmentManager fm;
    /**
     * Current results fragment. changeFragment reassigns it on each type switch, so a reference to
     * an older instance goes stale.
     */
    private SearchListFragment mSearchListFragment;

    /**
     * 区分搜索类型 0搜索商家 1搜索商品
     */
    private int mSearchType = 0;

    @Override
    protected int bindLayoutId() {
        return R.layout.search_list_layout;
    }

    @Override
    protected void initTitleBar() {
        // Read here because initView builds the fragment from it, so this must happen before
        // initView.
        mMallType = getIntent().getStringExtra("mall_title");

        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        mEditTextSearch = (EditText) findViewById(R.id.search_view);
        mTvClassify = (TextView) findViewById(R.id.right_classify);

        mTvClassify.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        mEditTextSearch.setVisibility(View.VISIBLE);

        mTvClassify.setOnClickListener(this);
        mEditTextSearch.setOnClickListener(this);
        // Every edit reaches onTextChanged through this watcher, including the clears done in
        // onClick.
        mEditTextSearch.addTextChangedListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyWord = s.toString();

        // Searches with the whole current text on every change, not just the changed part; typing
        // "ab" searches "a" and then "ab".
        mSearchListFragment.search(mSearchType, keyWord);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void initView() {
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first fragment gets type 0, the field's initial value.
        mSearchListFragment = SearchListFragment.newInstance(mMallType, mSearchType);
        transaction.replace(R.id.frame_content, mSearchListFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_mall:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                // The type is set before the box is cleared. If the box held text, the clear fires
                // an empty-keyword search through onTextChanged, which already uses the new type
                // and runs on the old fragment just before it is replaced.
                mSearchType = 0;
                mSearchListFragment.clearAdapter();
                mEditTextSearch.getText().clear();
                mEditTextSearch.setHint("搜索商家");
                changeFragment();
                break;
            case R.id.popup_product:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                mSearchType = 1;
                mSearchListFragment.clearAdapter();
                mEditTextSearch.getText().clear();
                mEditTextSearch.setHint("搜索产品");
                changeFragment();
                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.right_classify:
                showPopupWindow();
                break;
        }
    }

    /**
     * Removes the current fragment and puts a new one for the current mSearchType into
     * frame_content in one transaction. The field points to the new fragment at once, while the
     * commit is applied later by the fragment manager.
     */
    private void changeFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(mSearchListFragment);
        mSearchListFragment = SearchListFragment.newInstance(mMallType, mSearchType);
        transaction.replace(R.id.frame_content, mSearchListFragment);
        transaction.commit();
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_layout, null);
        contentView.findViewById(R.id.popup_mall).setOnClickListener(this);
        contentView.findViewById(R.id.popup_product).setOnClickListener(this);

        // Focusable popup sized to its content at first; the width is then overridden from the
        // popup_width dimension.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Semi-transparent dark grey backdrop, alpha 200 of 255.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 60, 60, 60)));
        mPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        float width = getResources().getDimension(R.dimen.popup_width);
        mPopupWindow.setWidth((int) width);

        // Anchored directly below the classify button with no offset.
        mPopupWindow.showAsDropDown(mTvClassify, 0, 0);
    }
}
