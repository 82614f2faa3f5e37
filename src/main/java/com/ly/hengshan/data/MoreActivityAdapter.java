/*
 * Binds each JSON item of a list to a row showing its title, description and a thumbnail loaded by
 * xUtils BitmapUtils. Recycled rows are reused through a ViewHolder kept in each view's tag.
 */
package com.ly.hengshan.data;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BasicListViewAdapter;

import java.util.List;

import org.json.JSONObject;

public class MoreActivityAdapter extends BasicListViewAdapter {
    private LoaderApp app;
    private BitmapUtils utils;


    public MoreActivityAdapter(Context context, List<JSONObject> data, View.OnClickListener listener) {
        super(context, data, listener);
        app = (LoaderApp) context.getApplicationContext();
        utils = new BitmapUtils(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Any error while binding, such as a missing JSON field, is printed, and the row keeps
        // whatever was set before the error.
        try {
            JSONObject jo = data.get(position);
            Log.e("jo", jo+"");
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the layout_ attributes of the row's root are not
                // applied from the list.
                convertView = mInflater.inflate(R.layout.item_morehuodong, null);
                viewHolder.tv_titel = (TextView) convertView.findViewById(R.id.title1);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.content1);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.pic1);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_titel.setText(jo.getString("title"));
            viewHolder.tv_content.setText(jo.getString("description"));
            utils.display(viewHolder.iv_pic, jo.getString("album_thumb")+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag is set after binding, so a newly inflated row carries its holder for its next
        // reuse.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_titel;
        private ImageView iv_pic;
        private TextView tv_content;

    }
}
