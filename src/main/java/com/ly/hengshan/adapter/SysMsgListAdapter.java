/*
 * Binds MessageBean items from the inherited mData list into item_sys_msg rows. Each row's three
 * TextViews are cached in a ViewHolder stored as the view's tag.
 */
package com.ly.hengshan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.MessageBean;

/**
 * Rows of the system inbox (SystemMsgPage): title, time and text of each MessageBean.
 */
public class SysMsgListAdapter extends BaseListViewAdapter {

    private Activity mActivity;

    public SysMsgListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view gets a holder stored as its tag, and a recycled view reads it back, so
        // findViewById runs only once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_sys_msg, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.msg_title);
            holder.time = (TextView) convertView.findViewById(R.id.msg_time);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mData must hold MessageBean objects; any other element fails this cast.
        MessageBean bean = (MessageBean) mData.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getInsert_time());
        holder.content.setText(bean.getContent());
        return convertView;
    }

    /**
     * Caches one row's title, time and content views.
     */
    private class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;
    }
}
