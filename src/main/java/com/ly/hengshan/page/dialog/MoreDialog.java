/*
 * Shows a plain dialog holding a grid of items built from a JSON array string supplied at
 * construction. The text is parsed in `onCreate`, mapped to `HomeGridItemBean` objects and handed
 * with the context to `HomeGridAdapter`. Both constructors keep the data and context, and one also
 * takes a theme.
 */
package com.ly.hengshan.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.HomeGridAdapter;
import com.ly.hengshan.bean.HomeGridItemBean;

import java.util.List;

public class MoreDialog extends Dialog {

    public static final String MORE_LIST = "more_list";

    private Context mContext;
    private String mData;

    public MoreDialog(Context context,String data) {
        super(context);
        mContext = context;
        mData = data;
    }

    public MoreDialog(Context context, int themeResId,String data) {
        super(context, themeResId);
        mContext = context;
        mData = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more);
        GridView gridView = (GridView)findViewById(R.id.more_grid_view);
        // `mData` must be JSON array text; it is parsed once, re-serialized, then bound to the
        // bean class. Parsing happens only when the dialog is first created, not in the
        // constructor.
        JSONArray jsonArray = JSONArray.parseArray(mData);
        List<HomeGridItemBean> homeGridItemBeen = JSON.parseArray(jsonArray.toString(), HomeGridItemBean.class);
        HomeGridAdapter homeGridAdapter = new HomeGridAdapter(homeGridItemBeen,mContext);
        gridView.setAdapter(homeGridAdapter);
    }

}
