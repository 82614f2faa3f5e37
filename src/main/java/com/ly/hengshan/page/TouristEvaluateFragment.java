package com.ly.hengshan.page;

import android.os.Bundle;

/** Visitors' reviews of a guide (comment_url) in a WebView tab of GuideDetailActivity. */
public class TouristEvaluateFragment extends WebviewPage {

    public static TouristEvaluateFragment newInstance(String url) {
        TouristEvaluateFragment fragment = new TouristEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
