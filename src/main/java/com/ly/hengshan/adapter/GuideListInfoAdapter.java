/*
 * Binds guide beans from the inherited mData list into item_list_guide rows. getView reuses a
 * Holder kept in the row's tag. It then rebuilds two chip strips from JSON array text: plain
 * colored TextViews for the guide's tags and BorderTextViews for its service parks. It also sets
 * the appointment icon from the can_appoint flag, the tips text, the head picture, the nickname
 * and a price line with its currency-prefixed amount highlighted. Both strips are cleared on every
 * bind, so a recycled row never keeps chips from the guide it showed before.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.utils.DisplayUtils;
import com.ly.hengshan.utils.TxtTool;
import com.ly.hengshan.view.BorderTextView;

public class GuideListInfoAdapter extends BaseListViewAdapter {

    private Context mContext;
    /**
     * Holds color resource ids, not resolved colors; each id goes through ContextCompat.getColor
     * when a park chip is drawn.
     */
    private int[] colorArray = {R.color.purple_red, R.color.purple_red, R.color.purple_red};

    public GuideListInfoAdapter(Context mContext)
    {
        this.mContext = mContext;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // mData comes from BaseListViewAdapter, and the cast assumes each element there is a
        // GuideInfoBean.
        GuideInfoBean guideInfoBean = (GuideInfoBean) mData.get(position);
        Holder holder;
        if (convertView == null)
        {
            // Inflating against parent without attaching lets the list supply the row's layout
            // params, and the Holder caches lookups so recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_guide, parent, false);
            holder = new Holder();
            holder.guideIcon = (SimpleDraweeView) convertView.findViewById(R.id.guide_icon);
            holder.guideName = (TextView) convertView.findViewById(R.id.guide_name);
            holder.needPay = (TextView) convertView.findViewById(R.id.pay);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.tag_array);
            holder.serviceCity = (LinearLayout) convertView.findViewById(R.id.service_city);
            holder.guideStatusIcon = (ImageView) convertView.findViewById(R.id.guide_status_image);
            holder.guideStatus = (TextView) convertView.findViewById(R.id.guide_status);
            convertView.setTag(holder);
        } else
        {
            holder = (Holder) convertView.getTag();
        }

        // guide_tag holds JSON array text; each element becomes one chip through toString, so a
        // non-string element shows its JSON form.
        JSONArray tag = JSONArray.parseArray(guideInfoBean.getGuide_tag());
        String[] tagArray = new String[tag.size()];



        // A recycled row still holds the previous guide's chips, so the strip is emptied before
        // new ones are added.
        holder.linearLayout.removeAllViews();

        // This one params object is shared by every tag chip; setMargins takes pixels, so each
        // chip gets a 10 px right gap.
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);

        for (int i = 0; i < tagArray.length; i++) {
            TextView borderTextView = new TextView(mContext);
            tagArray[i] = (String) tag.get(i).toString();
            borderTextView.setText(tagArray[i]);
            borderTextView.setTextSize(10);
            borderTextView.setLayoutParams(params);
            holder.linearLayout.addView(borderTextView);
            borderTextView.setTextColor(ContextCompat.getColor(mContext,R.color.tab_text_pr));
        }

        JSONArray tagPark = JSONArray.parseArray(guideInfoBean.getService_park());
        String[] tagParkArray = new String[tagPark.size()];

        // Cleared for the same reason as the tag strip, since park chips would otherwise pile up
        // across reuses.
        holder.serviceCity.removeAllViews();

        LinearLayout.LayoutParams paramsPark =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsPark.setMargins(0, 0, 11, 0);

        for (int i = 0; i < tagParkArray.length; i++) {
            // cycle through the available border colors
            int dex = i % colorArray.length;
            BorderTextView borderTextView = new BorderTextView(mContext);
            tagParkArray[i] = (String) tagPark.get(i).toString();
            borderTextView.setText(tagParkArray[i]);
            borderTextView.setLayoutParams(paramsPark);
            holder.serviceCity.addView(borderTextView);
            borderTextView.setShowColor(ContextCompat.getColor(mContext, colorArray[dex]), DisplayUtils.px2dip(mContext,14f));
        }

        // Only the exact text "1" shows the bookable image; null, "0" or any other value shows the
        // not-appointable one, because TextUtils.equals returns false when either side is null.
        if(TextUtils.equals(guideInfoBean.getCan_appoint(),"1")){
            holder.guideStatusIcon.setImageResource(R.drawable.can_appoint);
        }else{
            holder.guideStatusIcon.setImageResource(R.drawable.can_not_appoint);
        }

        holder.guideStatus.setText(guideInfoBean.getAppoint_tips());

        // Concatenating with an empty string turns a null pic_head into the text "null" instead of
        // handing null to Uri.parse.
        holder.guideIcon.setImageURI(Uri.parse("" + guideInfoBean.getPic_head()));
        holder.guideName.setText(guideInfoBean.getNickname());

        // The service price is placed into the guide_service_price format, and the highlight call
        // gets that whole text plus the ￥-prefixed price to color with tab_text_pr.
        String servicePrice = mContext.getString(R.string.guide_service_price,
                guideInfoBean.getService_price());
        SpannableString titleProductStr = TxtTool.highlight(servicePrice,
                "￥" + guideInfoBean.getService_price(),
                ContextCompat.getColor(mContext, R.color.tab_text_pr));
        holder.needPay.setText(titleProductStr);

        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    private class Holder {
        private SimpleDraweeView guideIcon;
        private TextView guideName;
        private TextView guideStatus;
        private TextView needPay;
        private LinearLayout linearLayout;
        private LinearLayout serviceCity;
        private ImageView guideStatusIcon;
    }
}
