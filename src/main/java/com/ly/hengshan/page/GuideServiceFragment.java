package com.ly.hengshan.page;

import android.os.Bundle;

/** The guide's service page (service_content_url) in a WebView tab of GuideDetailActivity. */
public class GuideServiceFragment extends WebviewPage {

    public static GuideServiceFragment newInstance(String url) {
        GuideServiceFragment fragment = new GuideServiceFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
