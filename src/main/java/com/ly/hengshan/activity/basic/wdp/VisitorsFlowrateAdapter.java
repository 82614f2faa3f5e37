/*
 * Binds a list of VisitorsFlowrateBean to rows showing attraction name, current people count,
 * congestion and maximum count. Rows are reused through a ViewHolder stored in each row's tag, so
 * the child views are looked up only when a row is first inflated.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;

import java.util.List;

public class VisitorsFlowrateAdapter extends BaseAdapter {
    private List<VisitorsFlowrateBean> mVisitorsFlowrateBeans;
    private Context mContext;
    private VisitorsFlowrateBean mVisitorsFlowrateBean;

    /**
     * Keeps the given list by reference, so getCount and getView reflect whatever that list holds
     * at the time they run.
     */
    public VisitorsFlowrateAdapter(List<VisitorsFlowrateBean> data, Context context){
        mVisitorsFlowrateBeans = data;
        mContext = context;
    }
    @Override
    public int getCount() {
        return mVisitorsFlowrateBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.visitors_flowrate_item,null);
            holder = new ViewHolder();
            holder.mAttractionName = (TextView) convertView.findViewById(R.id.tv_attractionname);
            holder.mPerCongestion = (TextView)convertView.findViewById(R.id.per_congestion);
            holder.mPeopleNum = (TextView) convertView.findViewById(R.id.people_num);
            holder.mPeopleMaxNumber = (TextView)convertView.findViewById(R.id.max_number);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so only the texts below need to change.
            holder = (ViewHolder) convertView.getTag();
        }
        VisitorsFlowrateBean visitorsFlowrateBean = mVisitorsFlowrateBeans.get(position);
        holder.mAttractionName.setText(visitorsFlowrateBean.getAttraction_name());
        String peopleNumber = visitorsFlowrateBean.getPeople_num();
        String perCongestion = visitorsFlowrateBean.getYjd();
        String peopleMaxNumber = visitorsFlowrateBean.getMax_num();

        // Each value goes through a string resource format. The congestion text also gets a
        // percent sign appended after formatting: a yjd of 35 shows the per_congestion text with
        // 35 filled in, followed by %.
        holder.mPeopleNum.setText(mContext.getResources().getString(R.string.people_num,peopleNumber));
        holder.mPerCongestion.setText(mContext.getResources().getString(R.string.per_congestion, perCongestion)+"%");
        holder.mPeopleMaxNumber.setText(mContext.getResources().getString(R.string.people_max_num, peopleMaxNumber));

        return convertView;
    }

    private class ViewHolder {
        private TextView mAttractionName;
        private TextView mPerCongestion;
        private TextView mPeopleNum;
        private TextView mPeopleMaxNumber;

    }
}
