/*
 * Backs a home screen grid of entry tiles from a list of HomeGridItemBean, one tile per bean,
 * showing its title and an image loaded from its pic URL. Each bind puts a new click listener on
 * the tile's container. That listener routes by comparing the bean's title against a fixed set of
 * literal titles and one string resource. Matching titles open their screens through UIHelper or
 * explicit intents, some with the title or JSON text as extras. Any title that matches none of
 * them falls through to MallListActivity, with the title passed as mall_title.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.MallListActivity;
import com.ly.hengshan.activity.MoreActivity;
import com.ly.hengshan.activity.NewMallListActivity;
import com.ly.hengshan.activity.NoDataMasterBookingActivity;
import com.ly.hengshan.activity.PovertyAlleviationActivity;
import com.ly.hengshan.activity.masterBooking.HomeAllGridViewActivity;
import com.ly.hengshan.bean.HomeGridItemBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.page.dialog.DownLoadDialog;
import com.ly.hengshan.utils.LoadUtil;
import com.ly.hengshan.utils.UIHelper;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    /**
     * The list is used as given by getCount, getItem and getView, so changes to it show once
     * notifyDataSetChanged redraws the grid.
     */
    private List<HomeGridItemBean> mList;
    private Context mContext;


    public HomeGridAdapter(List<HomeGridItemBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with no parent, so the root layout params in home_grid_item are not
            // applied.
            convertView = View.inflate(this.mContext, R.layout.home_grid_item, null);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.mItemIcon = (SimpleDraweeView) convertView.findViewById(R.id.grid_item_image);
            holder.liner_item = (LinearLayout) convertView.findViewById(R.id.liner_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final HomeGridItemBean homeGridItemBean = mList.get(position);
        // The title doubles as the routing key that the click listener compares below.
        final String type = homeGridItemBean.getTitle();
        holder.mItemTitle.setText(homeGridItemBean.getTitle());

        String url = homeGridItemBean.getPic();
        holder.mItemIcon.setImageURI(Uri.parse(url));

        // A new listener replaces the one left by the recycled tile's earlier bean, so a click
        // always uses the bean now shown.
        holder.liner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(type, "门票")) {
                    UIHelper.showTicketActivity(mContext);
                } else if (TextUtils.equals(type, "交通")) {
                    UIHelper.showTransportation(mContext);
                }else if (TextUtils.equals(type, "游览")){
                    UIHelper.showVisitActivity(mContext);
                } else if (TextUtils.equals(type, "导览")) {
                    // The context is cast to FragmentActivity to reach its support fragment
                    // manager, and the dialog is shown with an empty tag.
                    DownLoadDialog downLoadDialog = new DownLoadDialog();
                    downLoadDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),"");
                } else if (TextUtils.equals(type, "导游")) {
                    // The guide list opens only when LoadUtil.isLoad passes; otherwise
                    // LoadUtil.showDialog is shown instead.
                    if(!LoadUtil.isLoad(mContext))
                        LoadUtil.showDialog(mContext);
                    else {
                        UIHelper.showGuideList(mContext);
                    }
                } else if (TextUtils.equals(type, "全部")) {
                    // children is JSON array text; the all-tiles screen opens only when it has at
                    // least one element, and it receives the raw text under home_icon_str.
                    if (!JSONArray.parseArray(homeGridItemBean.getChildren()).isEmpty()) {
                        Intent intent = new Intent(mContext, HomeAllGridViewActivity.class);
                        intent.putExtra("home_icon_str", homeGridItemBean.getChildren());
                        mContext.startActivity(intent);
                    }
                } else if (TextUtils.equals(type, "投诉建议")) {
                    UIHelper.showTousuActivity(mContext);
                } else if (TextUtils.equals(type, "投诉咨询")) {
                    // Opens HuoDongActivity with a fixed page address under url and the tile's
                    // label under huodong.
                    final Intent intent1 = new Intent();
                    intent1.putExtra("url", "http://wap.scenic-app.example/folder_notify/_12345.html");
                    intent1.putExtra("huodong", "投诉咨询");
                    intent1.setClass(mContext, HuoDongActivity.class);
                    mContext.startActivity(intent1);
                } else if (TextUtils.equals(type, "公告")) {
                    Intent intent = new Intent(mContext, MoreActivity.class);
                    mContext.startActivity(intent);
                } else if(TextUtils.equals(type, "问卷调查")){
                    // questionnaireUrl is read from LoaderApp's shared data, and toString is
                    // called on whatever was stored there.
                    LoaderApp app = (LoaderApp) mContext.getApplicationContext();
                    UIHelper.showQuestion(mContext, app.getData("questionnaireUrl").toString());
                }else if(TextUtils.equals(type,"精准扶贫")) {
                    Intent intent = new Intent(mContext,PovertyAlleviationActivity.class);
                    mContext.startActivity(intent);
                }else if(TextUtils.equals(type,"高僧大德")){
                    Intent intent = new Intent(mContext,NoDataMasterBookingActivity.class);
                    mContext.startActivity(intent);
                }else if(TextUtils.equals(type,"特产")){
                    // These four titles share one path: NewMallListActivity with the tile title
                    // under mall_title.
                    Intent intent = new Intent(mContext, NewMallListActivity.class);
                    intent.putExtra("mall_title", homeGridItemBean.getTitle());
                    mContext.startActivity(intent);
                }else if(TextUtils.equals(type,"香铺")){
                    Intent intent = new Intent(mContext, NewMallListActivity.class);
                    intent.putExtra("mall_title", homeGridItemBean.getTitle());
                    mContext.startActivity(intent);
                }else if(TextUtils.equals(type,"美食")){
                    Intent intent = new Intent(mContext, NewMallListActivity.class);
                    intent.putExtra("mall_title", homeGridItemBean.getTitle());
                    mContext.startActivity(intent);
                }else if(TextUtils.equals(type,"酒店")){
                    Intent intent = new Intent(mContext, NewMallListActivity.class);
                    intent.putExtra("mall_title", homeGridItemBean.getTitle());
                    mContext.startActivity(intent);
                } else if(TextUtils.equals(type,mContext.getResources().getString(R.string.song_lu_jie))){
                    UIHelper.showSongLuJieActivity(mContext);
                } else {
                    // Fallback for every other title, including unknown ones.
                    Intent intent = new Intent(mContext, MallListActivity.class);
                    intent.putExtra("mall_title", homeGridItemBean.getTitle());
                    mContext.startActivity(intent);
                }


            }
        });


        return convertView;
    }

    /**
     * Cached tile views, stored in the tile's tag.
     */
    private class Holder {
        private TextView mItemTitle;
        private ImageView mItemIcon;
        private LinearLayout liner_item;
    }
}
